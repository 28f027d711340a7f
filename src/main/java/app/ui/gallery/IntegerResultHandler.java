/*
 * RxJava Consumer of an Integer return code, constructed with a jpFACE_CreateActivity.
 */
package app.ui.gallery;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;
import io.reactivex.functions.Consumer;

public class IntegerResultHandler implements Consumer<Integer> {

    public IntegerResultHandler(jpFACE_CreateActivity activity) {
    }

    @Override
    public void accept(Integer returnCode) {
    }
}
