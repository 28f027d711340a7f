package app.editor.fragments;

import android.app.Dialog;

/**
 * Implemented by the screen that shows AudioPlayerDialog: "create" hands it the downloaded song.
 */
public interface AudioActionHandler {
    void onAudioReady(Dialog dialog, String audioPath, String cachedPath);
}
