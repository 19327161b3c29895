// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNet, written for this app:
// gives the SafetyNetClient, whose reCAPTCHA check always fails in this build.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
