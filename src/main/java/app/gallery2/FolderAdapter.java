/*
 * Lists folders by name; clicking a name hands the folder to FolderClickListener, which fills the
 * song screen of jpMagicStatusAllSongListActivity with that folder's tracks. Entries are stored by
 * reference and turned into strings with toString.
 */
package app.gallery2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class FolderAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList folders = new ArrayList();

    public FolderAdapter(Activity activity, ArrayList arrayList) {
        jpMagicMyApplication application = jpMagicMyApplication.instance;
        this.activity = activity;
        this.folders = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.hpadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        // Each entry's string is treated as a path and only its last segment is shown, e.g. an
        // entry "a/b/Pop" shows "Pop".
        File file = new File(this.folders.get(i).toString());
        viewHolder.nameText.setText(file.getName());

        // Only the name TextView is clickable, and the listener keeps both the position and the
        // File used for the title.
        viewHolder.nameText.setOnClickListener(new FolderClickListener(this, i, file));
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.text);
        }
    }
}
