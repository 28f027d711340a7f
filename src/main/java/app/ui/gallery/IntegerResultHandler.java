package app.ui.gallery;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

/**
 * Keeps neither the activity nor the result code.
 */
public class IntegerResultHandler implements g.a.i.b_2<Integer> {

    public IntegerResultHandler(jpFACE_CreateActivity activity) {
    }

    @Override
    public void a(Integer returnCode) {
    }
}
