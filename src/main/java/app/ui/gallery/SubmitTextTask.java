package app.ui.gallery;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

import java.util.concurrent.Callable;

/**
 * Stores only the text; the activity argument is dropped.
 */
public class SubmitTextTask implements Callable<Integer> {
    public final String text;

    public SubmitTextTask(jpFACE_CreateActivity activity, String text) {
        this.text = text;
    }
}
