/*
 * Both tabs share one RecyclerView in a three-column grid and switch by swapping adapters.
 * showList picks the adapter from the saved tab's selection and shows the empty text when that
 * adapter's list has no items. onResume refills both lists from disk and then calls showList, so
 * setting the adapter again redraws the fresh data. The saved list is the shared
 * MediaCache.savedItems, and its adapter is published in MediaCache.savedAdapter while this screen
 * lives; onDestroy clears that field only if it still points at this instance's adapter.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.ads.media.BaseMediaActivity;
import app.ads.media.MediaCache;
import app.ads.model.MediaItem;

import brarimex.lipsync.wombo.R;

/**
 * WhatsApp status saver. The Status tab lists the images and videos WhatsApp keeps in its
 * .Statuses folder, newest first; the Saved tab lists the ones saved before to
 * <app_name>/WDownload (MediaCache.savedItems). A tap opens the status viewer, which can save,
 * or the saved viewer, which can delete, at that item. Both lists are read again on every resume.
 */
public class jpWhatsStatusSaverActivity extends BaseMediaActivity {
    /** WhatsApp's status folders under the external storage, before and after Android 11. */
    public static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    /**
     * Filled in onResume from both status folders. statusAdapter holds this same list, so clearing
     * and refilling it changes what that adapter shows.
     */
    public ArrayList<MediaItem> statusItems = new ArrayList<>();
    public StatusAdapter statusAdapter, savedAdapter;
    public RecyclerView statusList;
    public TextView statusTab, savedTab, emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpactivity_whats_status);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        statusTab = findViewById(R.id.tabStatus);
        savedTab = findViewById(R.id.tabSaved);
        emptyText = findViewById(R.id.emptyText);
        statusList = findViewById(R.id.statusList);
        statusList.setLayoutManager(new jpCustomGridlayoutManager(this, 3));
        // The adapters keep the list references, not copies, so they see the refills done in
        // onResume.
        statusAdapter = new StatusAdapter(statusItems, false);
        savedAdapter = new StatusAdapter(MediaCache.savedItems, true);
        // the viewers refresh it after a save
        MediaCache.savedAdapter = savedAdapter;
        // The status tab starts selected, so the first showList call shows the status list.
        statusTab.setSelected(true);
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selections are set from the tapped view, so exactly one of the two tabs is
                // selected afterwards.
                statusTab.setSelected(v == statusTab);
                savedTab.setSelected(v == savedTab);
                showList();
            }
        };
        statusTab.setOnClickListener(tabClick);
        savedTab.setOnClickListener(tabClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing folder adds nothing, so whichever of the two exists fills the list. If both
        // exist, each folder is sorted on its own and the second folder's files follow the
        // first's.
        statusItems.clear();
        for (String folder : STATUS_FOLDERS) {
            addFiles(statusItems, new File(Environment.getExternalStorageDirectory(), folder), false);
        }
        // Cleared and refilled in place, because savedAdapter and MediaCache.savedAdapter both
        // hold this list object.
        MediaCache.savedItems.clear();
        addFiles(MediaCache.savedItems, new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name) + "/WDownload"), true);
        showList();
    }

    /** Adds the folder's files, newest first; names starting with a dot (.nomedia) are left out. */
    public void addFiles(ArrayList<MediaItem> items, File folder, boolean saved) {
        // listFiles returns null when the path is not a readable directory; in that case nothing
        // is added.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed so that the larger lastModified comes first: a file
                // with 2000 sorts before one with 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Subfolders and files whose names start with a dot are skipped.
            if (file.isFile() && !file.getName().startsWith(".")) {
                items.add(new MediaItem(file.getAbsolutePath(), saved));
            }
        }
    }

    public void showList() {
        StatusAdapter adapter = savedTab.isSelected() ? savedAdapter : statusAdapter;
        statusList.setAdapter(adapter);
        emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Another instance may have published its own adapter since, so only this instance's own
        // adapter is cleared.
        if (MediaCache.savedAdapter == savedAdapter) {
            MediaCache.savedAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * The match is on the exact, case-sensitive ending, so a path ending in ".MP4" does not count
     * as a video.
     */
    public static boolean isVideo(String path) {
        return path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp");
    }

    /** Grid of thumbnails; a video gets a play mark. */
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        public final ArrayList<MediaItem> items;
        public final boolean saved;

        public StatusAdapter(ArrayList<MediaItem> items, boolean saved) {
            this.items = items;
            this.saved = saved;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hpitem_whats_status, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            String path = items.get(position).path;
            // Glide loads the file path with a center crop. Loading into a recycled holder's
            // ImageView replaces that view's earlier request.
            Glide.with(jpWhatsStatusSaverActivity.this).load(path).centerCrop().into(holder.thumb);
            // The mark is chosen from the file extension alone. It is set visible or gone on every
            // bind, so a recycled holder never keeps an old mark.
            holder.play.setVisibility(isVideo(path) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a status can be saved (wtype true), a saved one deleted
                    Intent intent = new Intent(jpWhatsStatusSaverActivity.this,
                            saved ? jpWhatsStatusShowImageActivity1.class : jpWhatsStatusShowImageActivity.class);
                    // The viewer gets a copy of the whole list plus the tapped position, so it can
                    // page through all items starting from that one.
                    intent.putParcelableArrayListExtra("array", new ArrayList<>(items));
                    intent.putExtra("wposition", position);
                    intent.putExtra("wtype", !saved);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView thumb, play;

            public Holder(View view) {
                super(view);
                thumb = view.findViewById(R.id.statusThumb);
                play = view.findViewById(R.id.statusPlay);
            }
        }
    }
}
