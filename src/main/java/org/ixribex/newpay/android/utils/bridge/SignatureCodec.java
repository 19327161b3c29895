package org.ixribex.newpay.android.utils.bridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The answers a DWeb page gets for its hep login, pay and proof calls, in the envelope of the
 * backend: error_code 1 with the signed object as result, or error_code 0 with error_message.
 */
public class SignatureCodec {

    public static JSONObject buildSuccess(String signedJson) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("error_code", 1);
            answer.put("result", signedJson == null ? JSONObject.NULL : new JSONTokener(signedJson).nextValue());
        } catch (JSONException e) {
            return buildError(e.getMessage());
        }
        return answer;
    }

    public static JSONObject buildError(String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("error_code", 0);
            answer.put("error_message", message == null ? "" : message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }
}
