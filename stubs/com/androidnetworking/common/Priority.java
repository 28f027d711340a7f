package com.androidnetworking.common;

/**
 * Stand-in for Fast Android Networking's Priority (com.amitshekhar.android:android-networking is
 * not served). OkHttp runs requests in the order they are made, so the stand-in orders nothing by it.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
