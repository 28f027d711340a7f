package common.config;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard helper of the search screens. */
public class AppConfig {
    /** Hides the soft keyboard from the activity's focused view, if there is one. */
    public static void hideKeyboard(Activity activity) {
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
