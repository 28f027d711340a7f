/*
 * Handles a tap on a row's "use" text in MusicListAdapter2 by sending the track to
 * jpmagicTrimMusicActicity once it is long enough. It follows the same two-source check as
 * MusicItemClickListener, but reads the adapter's items, playIcon and useText. It checks the link
 * as a file path, then the downloaded copy's path from StoragePaths.getOnlineMusicPath. For each
 * file that exists, it resets the row and compares its duration with SelectionState.durationMs. It
 * then either releases the player and starts the trim screen with request code 16, or shows "Music
 * too short".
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

public class TrimMusicClickListener implements View.OnClickListener
{
    public final int position;
    public final MusicListAdapter2.MusicViewHolder holder;
    public final MusicListAdapter2 adapter;

    public TrimMusicClickListener(MusicListAdapter2 adapter, int position, MusicListAdapter2.MusicViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // notifyDataSetChanged only schedules a rebind, so the holder changes below can be
        // replaced by what MusicListAdapter2 binds next.
        adapter.notifyDataSetChanged();
        // First source: the link taken as a local file path. This branch does not return, so the
        // second check still runs.
        if (FileUtils.fileExists(adapter.items.get(position).link)) {
            Log.d("heloooooooo","helooooo if");
            holder.useText.setVisibility(View.GONE);
            holder.playIcon.setImageResource(R.drawable.btn_play1);

            // An unreadable file returns duration 0 and counts as too short unless durationMs is 0
            // or less.
            if (adapter.getDuration(adapter.items.get(position).link) >= SelectionState.durationMs) {
                adapter.releasePlayer();
                Intent intent = new Intent(adapter.activity, jpmagicTrimMusicActicity.class);
                intent.putExtra("link_music", adapter.items.get(position).link);
                intent.putExtra("name_music", adapter.items.get(position).title);
                adapter.activity.startActivityForResult(intent, 16);

            } else {
                Toast.makeText(adapter.activity, "Music too short", Toast.LENGTH_LONG).show();
                Log.d("heloooooooo","helooooo else");

            }

        }

        // Second source: the downloaded copy of the link.
        if (FileUtils.fileExists(StoragePaths.getOnlineMusicPath(adapter.items.get(position).link))) {
            holder.useText.setVisibility(View.GONE);
            holder.playIcon.setImageResource(R.drawable.btn_play1);
            Log.d("heloooooooo","helooooo if second");
            if (adapter.getDuration(StoragePaths.getOnlineMusicPath(adapter.items.get(position).link)) >= SelectionState.durationMs) {
                adapter.releasePlayer();
                Intent intent = new Intent(adapter.activity, jpmagicTrimMusicActicity.class);
                intent.putExtra("link_music", StoragePaths.getOnlineMusicPath(adapter.items.get(position).link));
                intent.putExtra("name_music", adapter.items.get(position).title);
                adapter.activity.startActivityForResult(intent, 16);
                // Returning skips the toast, which is reached only when the downloaded copy is
                // shorter than durationMs.
                return;
            }
            Log.d("heloooooooo","helooooo if bar");
            Toast.makeText(adapter.activity, "Music too short", Toast.LENGTH_LONG).show();

        }
    }
}
