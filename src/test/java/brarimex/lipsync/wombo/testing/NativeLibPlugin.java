package brarimex.lipsync.wombo.testing;

import java.lang.reflect.Field;
import java.util.Set;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Lets every Robolectric sandbox load native-lib (stubs/native-lib.c). Robolectric loads the app's
 * classes once per sandbox class loader, and each of them calls System.loadLibrary("native-lib");
 * the JDK refuses a library to a second class loader while its name stays in the set of loaded
 * libraries. Before each test this forgets that name, so a new sandbox loads the same file again
 * (the system returns the same handle) and binds it to its own class loader. Needs
 * --add-opens java.base/jdk.internal.loader=ALL-UNNAMED (surefire argLine).
 */
public class NativeLibPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field field = Class.forName("jdk.internal.loader.NativeLibraries").getDeclaredField("loadedLibraryNames");
            field.setAccessible(true);
            Set<?> names = (Set<?>) field.get(null);
            synchronized (names) {
                names.removeIf(name -> name.toString().endsWith("/libnative-lib.so"));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot let this sandbox load native-lib", e);
        }
    }
}
