package org.ixribex.newpay.android.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web captcha page: loads the "jsurl" extra in a WebView. The page reports its result by
 * calling window.jsBridge.getData(json) with json {"ret": 0, "ticket": ..., "randstr": ...};
 * ret 0 returns RESULT_OK with the extras "ticket" and "randstr", any other ret (the user closed
 * the captcha) returns RESULT_CANCELED. Leaving with back also cancels.
 */
public class VerifyPopupActivity extends BaseImplActivity {

    public static final String EXTRA_JS_URL = "jsurl";
    public static final String EXTRA_TICKET = "ticket";
    public static final String EXTRA_RANDSTR = "randstr";

    private String jsUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_popup;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_verify_popup;
    }

    @Override
    protected void readIntentExtras() {
        jsUrl = getIntent().getStringExtra(EXTRA_JS_URL);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initViews() {
        WebView webView = findViewById(R.id.verifyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new CaptchaBridge(), "jsBridge");
        if (jsUrl != null) {
            webView.loadUrl(jsUrl);
        }
    }

    private void onCaptchaResult(String json) {
        try {
            JSONObject result = new JSONObject(json);
            if (result.optInt("ret", -1) == 0) {
                Intent data = new Intent();
                data.putExtra(EXTRA_TICKET, result.optString("ticket"));
                data.putExtra(EXTRA_RANDSTR, result.optString("randstr"));
                setResult(Activity.RESULT_OK, data);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        } catch (JSONException e) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    // Called by the page from the WebView's thread; the result is handled on the main thread.
    private class CaptchaBridge {
        @JavascriptInterface
        public void getData(String json) {
            runOnUiThread(() -> onCaptchaResult(json));
        }
    }
}
