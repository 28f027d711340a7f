/*
 * Handles a tap on one music row, using the adapter's shared state to decide between switching
 * rows, stopping and reloading. A tap on a new row makes it the selectedPosition and re-binds the
 * list. It then loads the item's link as a local file if that exists, otherwise the music_online
 * copy if one was downloaded earlier. Failing both, it downloads the file into music_online behind
 * a progress dialog and loads it when the dialog closes after a finished download. A tap on the
 * selected row stops a playing player or else builds a new one, and every path that builds a
 * player releases the previous one first.
 */
package app.music.list;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.qualetra.FileDownloadTask;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;

import common.text.StringHelper;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;

public class PlayClickListener implements View.OnClickListener{
    /**
     * The adapter's public fields hold the state shared by the listeners of all rows, so this
     * listener changes them directly.
     */
    public final MusicListAdapter2 adapter;
    /**
     * The position is fixed at bind time; each bind creates a new listener with the row's current
     * position.
     */
    public final int position;
    public final MusicListAdapter2.MusicViewHolder holder;

    @Override
    public void onClick(View v) {
        if (this.adapter.selectedPosition!=this.position)
        {
            this.adapter.selectedPosition = this.position;
            // Re-binding redraws every row from selectedPosition, so the chosen row shows pause
            // and the others show play. The direct view changes below affect this holder
            // immediately.
            this.adapter.notifyDataSetChanged();

            // No label has been recorded before the first tap, so this row's own label serves as
            // the starting point.
            if (this.adapter.playingLabel==null) {
                this.adapter.playingLabel = holder.useText;
                Log.d("heloooooooo","helooooo if root");
            }

            // A visible recorded label means another row was shown as active. That label is hidden
            // and the shared player is released before this row is loaded.
            if (this.adapter.playingLabel.getVisibility() == View.VISIBLE)
            {
                this.adapter.playingLabel.setVisibility(View.GONE);
                holder.playIcon.setImageResource(R.drawable.btn_play1);
                this.adapter.releasePlayer();

                Log.d("heloooooooo","helooooo if root second");
            }
            // The link is first tried as a path on disk; if that file exists, it is used directly.
            if(FileUtils.fileExists(this.adapter.items.get(this.position).link)) {
                holder.useText.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.btn_pause1);

                Log.d("heloooooooo", "helooooo if root third");

                this.adapter.playingLabel = holder.useText;

                if (this.adapter.player != null){
                    this.adapter.player.release();
                }
                this.adapter.player = null;


                // prepare() is synchronous, so a bad path or an unsupported format fails here and
                // falls into the catch.
                this.adapter.player = new MediaPlayer();
                try {
                    this.adapter.player.setDataSource(this.adapter.items.get(this.position).link);
                    this.adapter.player.prepare();
                    this.adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            adapter.player.start();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the selection is cleared and the row goes back to play, so the
                    // next tap on it counts as a new selection, because -1 never equals a row
                    // position.
                    this.adapter.selectedPosition = -1;
                    holder.useText.setVisibility(View.GONE);
                    holder.playIcon.setImageResource(R.drawable.btn_play1);
                }

            }
            else if (!FileUtils.fileExists(StoragePaths.getOnlineMusicPath(this.adapter.items.get(this.position).link)))
            {
                holder.useText.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.btn_pause1);
                Log.d("heloooooooo","helooooo if root four else");
                this.adapter.playingLabel = holder.useText;

                final ProgressDialog mProgressDialog;
                mProgressDialog = new ProgressDialog(this.adapter.activity);
                mProgressDialog.setMessage("Downloading file. Please wait...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The dialog can be cancelled, and its dismiss listener is the only place the
                // download result is acted on.
                mProgressDialog.setCancelable(true);

                String urlDownload = StringHelper.appendAll(new StringBuilder(), jpmagiAppConst.magicUrl,"/Magi/music/",this.adapter.items.get(this.position).link).replace(" ",  "%20");
                String downloadFileName = this.adapter.items.get(this.position).link;
                final FileDownloadTask task = new FileDownloadTask(this.adapter.activity, mProgressDialog, urlDownload, downloadFileName);
                task.execute();

                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                       // An unfinished task is flagged as cancelled and a toast is shown. A
                       // finished task leads to loading only if the music_online file now exists.
                       if (!task.completed) {
                           task.cancelled = true;
                           Toast.makeText(adapter.activity, "Download is canceled", Toast.LENGTH_SHORT).show();
                       }
                       else if(FileUtils.fileExists(StoragePaths.getOnlineMusicPath(adapter.items.get(position).link)))
                       {
                           holder.useText.setVisibility(View.VISIBLE);
                           holder.playIcon.setImageResource(R.drawable.btn_pause1);
                           Log.d("heloooooooo","helooooo if root four else 2");
                           adapter.playingLabel = holder.useText;

                           if (adapter.player != null){
                               adapter.player.release();
                           }
                           adapter.player = null;


                           adapter.player = new MediaPlayer();
                           try {
                               adapter.player.setDataSource(StoragePaths.getOnlineMusicPath(adapter.items.get(position).link));
                               adapter.player.prepare();
                               adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                   @Override
                                   public void onPrepared(MediaPlayer mp) {
                                       adapter.player.start();
                                   }
                               });
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                    }
                });
            }
            else
            {
                // The music_online copy already exists, so it is loaded without downloading.
                holder.useText.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.btn_pause1);
                Log.d("heloooooooo","helooooo if root four");
                this.adapter.playingLabel = holder.useText;

                if (this.adapter.player != null){
                    this.adapter.player.release();
                }
                this.adapter.player = null;
                this.adapter.player = new MediaPlayer();
                try {
                    this.adapter.player.setDataSource(StoragePaths.getOnlineMusicPath(this.adapter.items.get(this.position).link));
                    this.adapter.player.prepare();
                    this.adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            adapter.player.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        else
        {
                // Tapping the selected row while it plays stops it and shows the play icon. A
                // stopped MediaPlayer must be prepared again before it can play, so the else
                // branch builds a fresh player instead of restarting this one.
                if (this.adapter.player != null && this.adapter.player.isPlaying())
                {
                    Log.d("heloooooooo","eeeeee");
                    this.adapter.player.stop();
                    holder.playIcon.setImageResource(R.drawable.btn_play1);
                }
                else
                {
                    // Not playing, or there is no player: a fresh player is built from the
                    // local path, or else the music_online path, for this row's link.
                    Log.d("heloooooooo", "rrrrrrr");

                    if (this.adapter.player != null){
                        this.adapter.player.release();
                    }
                    this.adapter.player = null;
                    this.adapter.player = new MediaPlayer();
                    try {
                        String path = this.adapter.items.get(this.position).link;
                        if (!FileUtils.fileExists(path)) {
                            path = StoragePaths.getOnlineMusicPath(path);
                        }
                        this.adapter.player.setDataSource(path);
                        this.adapter.player.prepare();
                        this.adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                Log.d("heloooooooo", "rrrrrrr" + StoragePaths.getOnlineMusicPath(adapter.items.get(position).link));
                                adapter.player.start();
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    holder.playIcon.setImageResource(R.drawable.btn_pause1);
                    Log.d("heloooooooo","helooooo if out of second");
                }



            }

    }

    /**
     * onBindViewHolder creates one of these for each row bind.
     */
    public PlayClickListener(MusicListAdapter2 adapter, int position, MusicListAdapter2.MusicViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
