/*
 * Lets the main activity be handed to PhotoPickerAdapter as its PickerListener, keeping a final
 * reference to that activity.
 */
package app.qualetra;

import app.music.list.PhotoPickerAdapter;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public final class MainProgressCallback implements PhotoPickerAdapter.PickerListener {
    public final jpmagicMainActivity activity;
    public MainProgressCallback(jpmagicMainActivity activity) {
        this.activity = activity;
    }
}
