/*
 * Switches jpMagicStatusAllSongListActivity from its folder view to its song view for one folder.
 * It works on that activity's static lists: allSongItems holds FolderEntry pairs, and allSongs is
 * refilled with the audio paths whose folder name equals the clicked entry. A new VideoAdapter
 * over allSongs then drives the song list, and the folder's last path segment becomes the title.
 */
package app.gallery2;

import android.view.View;

import java.io.File;

import common.text.StringHelper;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusAllSongListActivity;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final File folder;


    public FolderClickListener(FolderAdapter folderAdapter, int i, File file) {
        this.adapter = folderAdapter;
        this.position = i;
        this.folder = file;
    }

    @Override
    public final void onClick(View view) {
        // The match key is the adapter's full entry string, not the file name shown in the row, so
        // a FolderEntry must store its folder name in that same form.
        String folderName = this.adapter.folders.get(this.position).toString();

        if (jpMagicStatusAllSongListActivity.allSongs != null)
            jpMagicStatusAllSongListActivity.allSongs.clear();
        jpMagicStatusAllSongListActivity.allSongs.clear();

        for (int i = 0; i < jpMagicStatusAllSongListActivity.allSongItems.size(); i++) {
            FolderEntry folderEntry = jpMagicStatusAllSongListActivity.allSongItems.get(i);

            if (folderEntry.folderName.equals(folderName)) {
                jpMagicStatusAllSongListActivity.allSongs.add(folderEntry.audioPath);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("folder-");
                stringBuilder.append(folderEntry.folderName);
                stringBuilder.append("   audiopath----");
                StringHelper.logPair(stringBuilder, folderEntry.audioPath, "audiopath");
            }
        }

        // Only the song layout stays on screen.
        jpMagicStatusAllSongListActivity.musicList.setVisibility(View.VISIBLE);
        // VideoAdapter keeps this same list object, so the next folder click, which clears and
        // refills allSongs, changes its contents too.
        VideoAdapter videoAdapter = new VideoAdapter(jpMagicStatusAllSongListActivity.instance, jpMagicStatusAllSongListActivity.allSongs);
        jpMagicStatusAllSongListActivity.musicList.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        jpMagicStatusAllSongListActivity.folderLayout.setVisibility(View.GONE);
        jpMagicStatusAllSongListActivity.songLayout.setVisibility(View.VISIBLE);
        jpMagicStatusAllSongListActivity.iconImage.setImageResource(R.drawable.new_bg);
        jpMagicStatusAllSongListActivity.folderTitle.setText(this.folder.getName());
    }
}
