/*
 * Dialog button callback that closes the songs list activity. It ignores which button was pressed,
 * so any button it is attached to finishes the screen.
 */
package app.ui.screens;

import android.content.DialogInterface;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class SongsListExitClickListener implements DialogInterface.OnClickListener {
    public final jpMagicSongsListActivity activity;
    public SongsListExitClickListener(jpMagicSongsListActivity activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) { this.activity.finish(); }
}
