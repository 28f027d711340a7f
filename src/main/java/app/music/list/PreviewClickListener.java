/*
 * Toggles preview playback for a tapped music row, using the adapter's single shared MediaPlayer.
 * A tap on the selected row stops and releases a live player, or, when there is none, builds one
 * and starts it again. A tap on another row first moves playingPosition and redraws every row,
 * then releases the old player and builds one for the new link. A new player is prepared
 * synchronously, set to loop at 0.6 volume on both channels, and started. If preparing fails,
 * abandonPlayer clears it and puts the row back in its play state.
 */
package app.music.list;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.io.IOException;

import brarimex.lipsync.wombo.R;

public class PreviewClickListener implements View.OnClickListener
{
    public final int position;
    public final MusicListAdapter.MusicItemHolder holder;
    public final MusicListAdapter adapter;

    public PreviewClickListener(MusicListAdapter adapter, int position, MusicListAdapter.MusicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (adapter.playingPosition == position) {
            // Same item: stop the playing music, or start it again
            if (adapter.player != null) {
                // stop() is called only while the player is playing. release() and the null reset
                // run either way, which ends the preview.
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                }
                adapter.player.release();
                adapter.player = null;
                holder.iconView.setImageResource(R.drawable.btn_play1);
                holder.useView.setVisibility(View.GONE);
                return;
            } else {
                // The icons switch before preparing begins. abandonPlayer switches them back if
                // preparing fails.
                holder.iconView.setImageResource(R.drawable.btn_pause1);
                holder.useView.setVisibility(View.VISIBLE);

                // In this branch player is already null, so both checks pass and a new player is
                // built.
                if (adapter.player == null || !adapter.player.isPlaying()) {
                    if (adapter.player == null) {
                        boolean prepared = false;
                        try {
                            adapter.player = new MediaPlayer();
                            adapter.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // The link is parsed as a Uri and passed with the activity as the
                            // Context.
                            adapter.player.setDataSource(adapter.activity, Uri.parse(adapter.musicList.get(position).link));
                            adapter.player.prepare();
                            prepared = true;

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Any of the four caught exceptions leaves prepared false. playingPosition
                        // stays on this row even though its icons revert.
                        if (!prepared) {
                            abandonPlayer();
                            return;
                        }
                        adapter.player.setLooping(true);
                        adapter.player.setVolume(0.6f, 0.6f);
                    }

                }
            }
            // Reached only with a player that has just been prepared, since every failure path
            // returns above.
            adapter.player.start();

        } else {
            // Setting the position first means notifyDataSetChanged redraws the old row with play
            // and this row with pause.
            adapter.playingPosition = position;
            adapter.notifyDataSetChanged();

            // The old row's player is released before this row's player replaces it.
            if (adapter.player != null) {
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                }
                adapter.player.release();
                adapter.player = null;
            }

            if (adapter.player == null || !adapter.player.isPlaying()) {
                if (adapter.player == null) {
                    boolean prepared = false;
                    try {
                        adapter.player = new MediaPlayer();
                        adapter.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        adapter.player.setDataSource(adapter.activity, Uri.parse(adapter.musicList.get(position).link));
                        adapter.player.prepare();
                        prepared = true;

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Same failure handling as the same-row branch. Returning here skips start()
                    // on the released player.
                    if (!prepared) {
                        abandonPlayer();
                        return;
                    }
                    adapter.player.setLooping(true);
                    adapter.player.setVolume(0.6f, 0.6f);
                }

            }
            adapter.player.start();

        }
    }

    /**
     * Releases the half-built player and sets it to null, so the next tap starts over, then resets
     * this row's icon and "use" view.
     */
    private void abandonPlayer() {
        adapter.player.release();
        adapter.player = null;
        holder.iconView.setImageResource(R.drawable.btn_play1);
        holder.useView.setVisibility(View.GONE);
    }
}
