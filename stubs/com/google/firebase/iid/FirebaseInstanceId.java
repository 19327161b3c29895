// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, written for this app:
// Firebase is not part of this build, so getInstanceId() answers a task that has already failed
// (never a token), and the caller takes its no-Firebase path.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new FirebaseApiNotAvailableException(
                "Firebase Instance ID is not available in this build"));
    }
}
