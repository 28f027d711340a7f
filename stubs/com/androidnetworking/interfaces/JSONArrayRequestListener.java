package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

/**
 * Stand-in for Fast Android Networking's JSONArrayRequestListener (com.amitshekhar.android:android-networking
 * is not served); called on the main thread.
 */
public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
