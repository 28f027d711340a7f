package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Fast Android Networking's InternalNetworking (com.amitshekhar.android:android-networking
 * is not served): holds the OkHttp client that requests run on; AndroidNetworking.initialize
 * replaces it.
 */
public class InternalNetworking {
    public static OkHttpClient sHttpClient = new OkHttpClient();
}
