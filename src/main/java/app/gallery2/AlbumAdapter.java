/*
 * Shows saved videos from a raw list of VideoItem objects, binding each row's duration, Glide
 * thumbnail, date and title. Each bind attaches two listeners that hold the row's position. A row
 * click opens the share screen through ShareClickListener. The delete area starts
 * VideoDeleteDialogListener, whose confirm step removes the row from items and notifies this
 * adapter. The list is held by reference, so changes those listeners make are what getItemCount
 * and later binds see.
 */
package app.gallery2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ads.AppStorage;
import app.model.VideoItem;
import common.text.StringHelper;

import brarimex.lipsync.wombo.R;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public int selectedPosition;
    /**
     * Raw list; every element is cast to VideoItem during binding and by the click listeners, so
     * any other element type throws ClassCastException there.
     */
    public ArrayList items;

    public AlbumAdapter(Activity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.activity = activity;
        Log.d("jordan", StringHelper.builder("hpadapter ").append(arrayList.size()).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new AlbumViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.hpmagic_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;

        viewHolder.durationText.setText(AppStorage.formatDuration(((VideoItem) this.items.get(i)).duration));

        Glide.with(this.activity).load(((VideoItem) this.items.get(i)).path).into(viewHolder.thumbnail);

        // This File and the SimpleDateFormat result below are only logged. The visible date comes
        // from VideoItem.dateTaken.
        File file = new File(String.valueOf(this.items.get(i)));
        Log.d("file", "String------" + file);
        Log.d("arrykistpath", "arrykistpath--" + this.items.get(i));
        long lastModified = file.lastModified();
        Date date = new Date(lastModified);

        String format = new SimpleDateFormat("MMM dd, yyyy").format(date);
        DateFormat dateFormat = DateFormat.getDateInstance();

        // DateFormat.format treats a Long as epoch milliseconds, so VideoItem.dateTaken must hold
        // milliseconds and is shown in the default locale's date style.
        viewHolder.dateText.setText(dateFormat.format(Long.valueOf(((VideoItem) this.items.get(i)).dateTaken)));
        viewHolder.nameText.setText(((VideoItem) this.items.get(i)).title);
        Log.d("date", "date" + format);
        Log.d("date", "file name" + file.getName());


        // Both listeners keep the bind-time position i; after a deletion, notifyItemRangeChanged
        // rebinds the later rows so their listeners get the shifted positions.
        viewHolder.itemLayout.setOnClickListener(new ShareClickListener(this, i));
        viewHolder.deleteButton.setOnClickListener(new VideoDeleteDialogListener(this, i));
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public TextView durationText, nameText, dateText;
        public LinearLayout deleteButton;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            // The ids belong to the hpmagic_album_item layout; a missing id leaves its field null
            // and the bind throws on first use.
            itemLayout = itemView.findViewById(R.id.viewItems);
            thumbnail = itemView.findViewById(R.id.imgVideos);
            deleteButton = itemView.findViewById(R.id.imgdelete);
            durationText = itemView.findViewById(R.id.txtDuration);
            nameText = itemView.findViewById(R.id.txtName);
            dateText = itemView.findViewById(R.id.txtDate);
        }
    }

}
