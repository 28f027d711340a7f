package brarimex.lipsync.wombo.hpvideomagic.hpmagiclib;

/**
 * These fields are set once at class load. If native-lib is missing, class initialisation fails
 * with UnsatisfiedLinkError.
 */
public class jpmagiAppConst {
    public static boolean enabled;
    public static boolean storageFlag;
    public static String magicUrl;
    public static boolean debugMode;

    static {
        System.loadLibrary("native-lib"); // load the library

        // URL supplied by the native library
        magicUrl = GETMAGICURL();
        debugMode = false;
    }

    public native static String GETMAGICURL();
}
