/*
 * Application subclass with one constant, DEFAULT_MODE = 0, and no overrides.
 */
package app.gallery2;

import android.app.Application;

public class AppApplication extends Application {
    public static final int DEFAULT_MODE = 0;

}
