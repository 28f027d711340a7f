/*
 * Handles a tap on a music row's "use" view by sending the track to jpmagicTrimMusicActicity once
 * it is long enough. It tries two sources in turn: the item's link as a file path, then the path
 * StoragePaths.getOnlineMusicPath maps that link to. For each file that exists, it resets the row
 * to its play state and compares the adapter's getDuration result with SelectionState.durationMs.
 * It either releases the shared preview player and starts the trim screen with request code 16, or
 * shows "Music too short".
 */
package app.music.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.qualetra.SelectionState;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicTrimMusicActicity;

/**
 * Trim Music Button Click Listener
 */

public class MusicItemClickListener implements View.OnClickListener
{
    /**
     * This is the row index captured when the adapter bound the row, and it indexes
     * adapter.musicList. The adapter makes a new listener on each bind.
     */
    public final int position;
    public final MusicListAdapter.MusicItemHolder holder;
    public final MusicListAdapter adapter;

    public MusicItemClickListener(MusicListAdapter adapter, int position, MusicListAdapter.MusicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // First source: the link taken as a local file path.
        if (FileUtils.fileExists(adapter.musicList.get(position).link)) {
            Log.d("heloooooooo","helooooo if");
            holder.useView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.btn_play1);

            // getDuration returns 0 when the metadata can't be read, so an unreadable file takes
            // the "too short" branch unless durationMs is 0 or less.
            if (adapter.getDuration(adapter.musicList.get(position).link) >= SelectionState.durationMs) {
                // The preview player is released first, so its audio stops before the trim screen
                // opens.
                adapter.releasePlayer();
                Intent intent = new Intent(adapter.activity, jpmagicTrimMusicActicity.class);
                intent.putExtra("link_music", adapter.musicList.get(position).link);
                intent.putExtra("name_music", adapter.musicList.get(position).title);
                adapter.activity.startActivityForResult(intent, 16);

            } else {
                Toast.makeText(adapter.activity, "Music too short", Toast.LENGTH_LONG).show();
                Log.d("heloooooooo","helooooo else");

            }


        }

        // Second source: the downloaded copy of the link. This check still runs after the first
        // branch, because that branch does not return.
        if (FileUtils.fileExists(StoragePaths.getOnlineMusicPath(adapter.musicList.get(position).link))) {
            holder.useView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.btn_play1);
            Log.d("heloooooooo","helooooo if second");
            if (adapter.getDuration(StoragePaths.getOnlineMusicPath(adapter.musicList.get(position).link)) >= SelectionState.durationMs) {
                adapter.releasePlayer();
                Intent intent = new Intent(adapter.activity, jpmagicTrimMusicActicity.class);
                intent.putExtra("link_music", StoragePaths.getOnlineMusicPath(adapter.musicList.get(position).link));
                intent.putExtra("name_music", adapter.musicList.get(position).title);
                adapter.activity.startActivityForResult(intent, 16);
                // Returning skips the toast below, which is reached only when the downloaded copy
                // is shorter than durationMs.
                return;
            }
            Toast.makeText(adapter.activity, "Music too short", Toast.LENGTH_LONG).show();

        }
    }
}
