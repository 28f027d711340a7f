/*
 * Feeds a RecyclerView with one row per MusicItem and keeps the playback state that all rows
 * share. selectedPosition marks the single row drawn with the pause icon and a visible use label,
 * player holds the one MediaPlayer for the whole list, and playingLabel holds the use label last
 * shown. Each bind attaches a PlayClickListener and a TrimMusicClickListener, which read and write
 * these public fields. notifyDataSetChanged re-binds the rows so their icons follow
 * selectedPosition, and releasePlayer tears down the shared player.
 */
package app.music.list;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import common.text.StringHelper;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;

public class MusicListAdapter2  extends RecyclerView.Adapter {

    public jpmagicListMusicActivity activity;


    public List<MusicItem> items;
    /**
     * -1 means no row is selected, so every row binds with the play icon and a hidden use label.
     */
    public int selectedPosition = -1;
    public MediaPlayer player;
    /**
     * PlayClickListener sets this to the use label of the row it last started or began
     * downloading.
     */
    public TextView playingLabel = null;
    public MusicListAdapter2(){

    }

    public MusicListAdapter2(jpmagicListMusicActivity activity, List<MusicItem> items) {
        this.items = items;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row uses the same holder and layout.
        return 0;
    }


    @Override
    public MusicListAdapter2.MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // this.new is needed because MusicViewHolder is an inner class, and it uses the adapter's
        // activity as the Context for thumbLayout.
        return this.new MusicViewHolder( StringHelper.inflate(parent, R.layout.hpactmagiitem_music_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MusicViewHolder myHolder = (MusicViewHolder)holder;

        Log.d("helooo","helooo-- "+ items.get(position).link);


        // Both branches set the icon and label explicitly because holders are reused; otherwise a
        // reused holder would keep the pause state it showed for another row.
        if (this.selectedPosition == position)
        {
            myHolder.playIcon.setImageResource(R.drawable.btn_pause1);
            myHolder.useText.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.playIcon.setImageResource(R.drawable.btn_play1);
            myHolder.useText.setVisibility(View.GONE);
        }

        // The listeners are rebuilt on every bind so they capture this bind's position and holder.
        myHolder.useText.setOnClickListener(new TrimMusicClickListener(this, position, myHolder));
        myHolder.itemLayout.setOnClickListener(new PlayClickListener(this, position, myHolder));

        String name="";
        if (items.get(position).title!=null&&!items.get(position).title.equals("")) {
            // A title longer than 35 characters is cut to its first 35 and gets two dots, so a
            // 40-character title shows 35 characters followed by "..".
            if (items.get(position).title.length() > 35) {
                name = items.get(position).title.substring(0, 35) + "..";
            } else {
                name = items.get(position).title;
            }
            myHolder.nameText.setText(name);
        }
        else
        {
            myHolder.nameText.setText("#unny Video");
        }
        // With no duration, timeText is left as the holder last set it, for example the Loading...
        // text from the constructor.
        if (items.get(position).duration!=null&&!items.get(position).duration.equals("")) {
            myHolder.timeText.setText(items.get(position).duration);
        }

    }

    /**
     * Reads the duration metadata, in milliseconds, from a local path. Any failure, including
     * missing metadata that makes parseInt receive null, yields 0. The retriever is released on
     * every path, and an exception from release is ignored.
     */
    public int getDuration(String filePath)
    {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try
        {
            mmr.setDataSource(filePath);
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            try { mmr.release(); } catch (Exception e) { }
        }
    }

    /**
     * Finds the row's views once and sets the state a row shows before it is bound: the play icon,
     * a hidden use label and Loading... in both texts.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder  {

        public TextView nameText;
        public TextView timeText;

        public FrameLayout itemLayout;
        public ImageView playIcon;
        public FrameLayout thumbLayout;

        public TextView useText;

        public MusicViewHolder(View itemView) {
            super(itemView);
            itemLayout=(FrameLayout)itemView.findViewById(R.id.layout_item);
            nameText =(TextView)itemView.findViewById(R.id.txtName);

            RelativeLayout card = (RelativeLayout) itemView.findViewById(R.id.card_view);

            timeText =(TextView)itemView.findViewById(R.id.txtTime);
            playIcon = (ImageView)itemView.findViewById(R.id.imgAudio);
            useText = (TextView)itemView.findViewById(R.id.txtUse);



            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            frameLayoutParams.leftMargin=(int)(jpMagicHomeFragment.screenHeight*0.11);
            frameLayoutParams.topMargin=(int)(jpMagicHomeFragment.screenHeight*0.02);

            nameText.setText("Loading...");

            thumbLayout = new FrameLayout(activity);

            // thumbLayout is a square whose side is 9% of jpMagicHomeFragment.screenHeight, for
            // example 177 px for a height of 1970. Its left margin is 2% of the screen width and
            // its top margin is 2% of the height.
            frameLayoutParams = new FrameLayout.LayoutParams((int)(jpMagicHomeFragment.screenHeight*0.09f),(int)(jpMagicHomeFragment.screenHeight*0.09f));
            frameLayoutParams.leftMargin=(int)(jpMagicHomeFragment.screenWidth*0.02);
            frameLayoutParams.topMargin=(int)(jpMagicHomeFragment.screenHeight*0.02);
            frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            thumbLayout.setLayoutParams(frameLayoutParams);

            useText.setVisibility(View.GONE);
            playIcon.setImageResource(R.drawable.btn_play1);

            timeText.setText("Loading...");
        }

    }

    /**
     * Does nothing when there is no player. If stop() throws, release() still runs. If release()
     * throws, the exception is swallowed and the field keeps its value.
     */
    public void releasePlayer(){
        if (this.player != null){
            try{
                this.player.stop();
            }
            catch (Exception e)
            {

            }
            try{
                this.player.release();
                this.player = null;
            }
            catch (Exception e)
            {

            }
        }
    }
}
