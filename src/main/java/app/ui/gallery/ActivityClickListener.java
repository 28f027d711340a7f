/*
 * Click listener bound to a jpFACE_CreateActivity; a click only checks that the activity reference
 * is non-null and throws NullPointerException if it is null.
 */
package app.ui.gallery;

import android.view.View;

import java.util.Objects;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

public class ActivityClickListener implements View.OnClickListener {
    public final jpFACE_CreateActivity activity;

    public ActivityClickListener(jpFACE_CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
    }
}
