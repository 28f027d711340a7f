package app.ui.gallery;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

/**
 * Stores only the text; the activity argument is dropped.
 */
public class SubmitTextTask implements g.a.c_2<Integer> {
    public final String text;

    public SubmitTextTask(jpFACE_CreateActivity activity, String text) {
        this.text = text;
    }
}
