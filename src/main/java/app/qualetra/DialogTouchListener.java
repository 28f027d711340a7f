/*
 * Gives the same press feedback as CancelTouchListener, pink on press and white on release, but
 * the release only dismisses the dialog; the encoder argument is taken but not kept.
 */
package app.qualetra;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class DialogTouchListener implements View.OnTouchListener {

    public final FrameLayout layout;
    public final Dialog dialog;

    public DialogTouchListener(jpmagicSaveActivityMediaEncoder encoder, FrameLayout frameLayout, Dialog dialog){
        this.layout = frameLayout;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            layout.setBackgroundColor(Color.parseColor("#faedfc"));

        } else if (action == MotionEvent.ACTION_UP) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            dialog.dismiss();
        }
        // Consuming every event keeps the gesture's ACTION_UP coming to this listener, so the
        // dismiss on release can run.
        return true;
    }

}
