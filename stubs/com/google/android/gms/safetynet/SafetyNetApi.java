// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNetApi, written for this app:
// holds the reCAPTCHA response type that SafetyNetClient.verifyWithRecaptcha's task would carry.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
