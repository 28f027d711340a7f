/*
 * Stand-in for the app's missing native library "native-lib", which hides the server addresses.
 * Nothing is decoded and no address is written here: each native method returns the base address
 * in the environment variable CONTENT_SERVER_URL (read at each call; unset: a plain localhost
 * default) followed by a path of this stand-in's folder layout, served by standin.ContentServer
 * (README, "Content server"). Built by the pom with gcc into target/native/libnative-lib.so.
 *
 * Agent_OnLoad lets the same file be given to the JVM as -agentpath: the JVM then finds these
 * functions for classes of every class loader (Robolectric loads the app once per sandbox, and a
 * library that System.loadLibrary bound to one loader is refused to the next).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring address(JNIEnv *env, const char *path) {
    const char *base = getenv("CONTENT_SERVER_URL");
    char url[4096];
    if (base == NULL || *base == '\0') {
        base = "http://localhost:18080";
    }
    size_t len = strlen(base);
    if (len > 0 && base[len - 1] == '/') {
        len--;
    }
    snprintf(url, sizeof url, "%.*s%s", (int) len, base, path);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return JNI_OK;
}

/* boo tab: the category list, and the template lists with the category id appended */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpBooVideo_jpBooMainActivity_GetCategoryUrlBOO(JNIEnv *env, jclass cls) {
    return address(env, "/boo/category.json");
}

JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpBooVideo_jpBooMainActivity_GetVideoData(JNIEnv *env, jclass cls) {
    return address(env, "/boo/templates/");
}

/* lyrical tab: the callers append "/Get_Main_Category.php" and "/Get_Category_Magical.php/<id>" */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpmagicFragment_jpMagicHomeFragment_GetMainUrlLyrical(JNIEnv *env, jclass cls) {
    return address(env, "/lyrical");
}

/* magic tab: the callers append "/Magi/..." */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpvideomagic_hpmagiclib_jpmagiAppConst_GETMAGICURL(JNIEnv *env, jclass cls) {
    return address(env, "/magic");
}

/* face tab: the face template list */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpface_jpFACEAllVideoFragment_GetMainUrlFaceThumb(JNIEnv *env, jclass cls) {
    return address(env, "/face/list.json");
}

/* more apps: {"items":[...]} for jpMoreScreen, a plain array for jpMagicMoreAppActivity */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpBooVideo_jpMoreScreen_GetMoreApps(JNIEnv *env, jclass cls) {
    return address(env, "/more/items.json");
}

JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpmagicactivity_jpMagicMoreAppActivity_GetMoreAppUrl(JNIEnv *env, jclass cls) {
    return address(env, "/more/apps.json");
}

/* mbit tab: the category list, and the theme lists with the category id appended */
JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpmagicFragment_jpmagicMainFragment_GetCategoryUrlMBIT(JNIEnv *env, jclass cls) {
    return address(env, "/mbit/category.json");
}

JNIEXPORT jstring JNICALL Java_brarimex_lipsync_wombo_hpmagicFragment_jpmagicMainFragment_GetThemeUrlMBIT(JNIEnv *env, jclass cls) {
    return address(env, "/mbit/themes/");
}
