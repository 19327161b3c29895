// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNetClient, written for this
// app: SafetyNet is not part of this build, so verifyWithRecaptcha answers a task that has already
// failed with an ApiException (API_NOT_CONNECTED); it never yields a token.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "SafetyNet reCAPTCHA is not available in this build")));
    }
}
