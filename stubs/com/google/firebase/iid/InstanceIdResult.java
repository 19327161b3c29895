// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult, written for this app: the id
// and FCM token a successful FirebaseInstanceId.getInstanceId() task would carry.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
