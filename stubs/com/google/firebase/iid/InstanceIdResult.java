// Stand-in for Firebase's InstanceIdResult (Google service, not rebuilt).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
