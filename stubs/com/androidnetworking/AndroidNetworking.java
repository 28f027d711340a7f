package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.internal.InternalNetworking;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Stand-in for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking
 * is not served); the requests run on OkHttp 3 (see ANRequest).
 */
public class AndroidNetworking {

    /** Gives every later request an OkHttp client with a 10 MiB cache in "cache_an" and 60 s timeouts. */
    public static void initialize(Context context) {
        InternalNetworking.sHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
