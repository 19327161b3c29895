/*
 * The activity holds one pending CompletionHandler per request kind for the page. IntroJsBridge
 * calls login, pay or proof, and each stores its handler. It then starts AuthorizeV2Activity with
 * request code 1000, 1001 or 1002 and posts the parsed request as a sticky EventBus message of
 * type 18, 19 or 20. onActivityResult maps the request code back to the stored handler and
 * completes it with SignatureCodec's error or success JSON.
 */
package org.ixribex.newpay.android.views.intro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.support.annotation.RawRes;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.hepnode.ErrorCode;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewAuthProof;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.bridge.SignatureCodec;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Browses a web DApp (extras TITLE and URL) in a DSBridge web view, with the bundled hep script
 * added to every page. The page's login, pay and proof requests go to AuthorizeV2Activity, and
 * its answer goes back to the page's callback.
 */
public class DWebActivity extends BaseImplActivity implements IntroJsBridge.BridgeHandler {
    /**
     * Read in readIntentExtras and loaded in initData, so it must be set before initData runs.
     */
    private String url;

    @BindView(R.id.webView)
    DWebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Gson gson = ResourceUtils.getGson();

    /**
     * Only one handler is kept per kind. A second login before the first result replaces the
     * earlier handler, so only the latest call is answered.
     */
    private CompletionHandler<JSONObject> loginCallback;
    private CompletionHandler<JSONObject> payCallback;
    private CompletionHandler<JSONObject> proofCallback;

    @Override
    protected int getTitleRes() {
        // No title resource here; the title comes from the TITLE extra through setTitleText.
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dweb;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
        LogUtils.d("dweb url:" + url);

        setTitleText(title);
    }

    @Override
    protected void initViews() {
        final String js = ResourceUtils.getUserAgentSuffix();
        LogUtils.d(js);
        // Appends the suffix to the web view's existing user agent instead of replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + js);
        // Pages are always fetched from the network and never served from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks progress until 100, then hides. Nothing here makes it visible
                // again for later pages.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the web view load every navigation itself instead of
                // passing it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The page load waits on the handler until the user picks confirm, which proceeds,
                // or cancel, which aborts.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.confirm, (dialog, which) -> handler.proceed());
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    handler.cancel();
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Inject the bundled bridge script into the page as a base64-encoded script tag
                String base64JS = "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('" + Base64.encodeToString(loadBridgeScript().getBytes(), Base64.NO_WRAP) + "');parent.appendChild(script)})()";
                // Runs after every finished page, including in-page navigations, so each new
                // document gets the script. The script is read and base64-encoded with NO_WRAP so
                // that quotes or newlines in it cannot break the single-quoted literal, and
                // window.atob decodes it in the page.
                webView.loadUrl(base64JS);
            }
        });

        // Registers the bridge object with no namespace. Its JavaScript calls reach login, pay and
        // proof through the BridgeHandler interface.
        webView.addJavascriptObject(new IntroJsBridge(this), null);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true); //显示缩放工具
    }

    private String loadBridgeScript() {
        return readRawResource(this.context, R.raw.hep);
    }
    /**
     * Sizes the buffer from available() and reads the resource in one call. Any exception is
     * logged and swallowed, so a resource that cannot be opened yields an empty string.
     */
    private String readRawResource(Context context, @RawRes int idResource) {
        InputStream in = null;
        byte[] buffer = new byte[0];
        try {
            in = context.getResources().openRawResource(idResource);
            int length = in.available();
            buffer = new byte[length];
            if (in.read(buffer) < 1) {
                // A read of fewer than 1 byte is treated as failure and goes to the catch. If the
                // buffer was already allocated, its content is still returned.
                throw new IOException("Nothing is read.");
            }
        } catch (Exception ex) {
            Log.d("READ_JS_TAG", "Ex", ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Decodes with the platform's default charset.
        return new String(buffer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no intent returns here, which also skips the cancel toast and leaves the
        // stored handler uncompleted.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            int errorCode = data.getIntExtra("ERROR_CODE", 0);
            String errorMessage = data.getStringExtra("ERROR_MESSAGE");

            // Any code other than SUCCESS sends ERROR_MESSAGE as an error to the handler matching
            // the request code. The method then returns, so no success is also sent.
            if (errorCode != ErrorCode.SUCCESS) {
                switch (requestCode) {
                    case 1000:
                        loginCallback.complete(SignatureCodec.buildError(errorMessage));
                        break;
                    case 1001:
                        payCallback.complete(SignatureCodec.buildError(errorMessage));
                        break;
                    case 1002:
                        proofCallback.complete(SignatureCodec.buildError(errorMessage));
                        break;
                }
                return;
            }

            // On success, each request code reads its own signed extra and hands it to the
            // matching handler.
            switch (requestCode) {
                case 1000:
                    String profileSign = data.getStringExtra("SIGNED_PROFILE");
                    loginCallback.complete(SignatureCodec.buildSuccess(profileSign));
                    break;
                case 1001:
                    String paySign = data.getStringExtra("SIGNED_PAY");
                    payCallback.complete(SignatureCodec.buildSuccess(paySign));
                    break;
                case 1002:
                    String proofSign = data.getStringExtra("SIGNED_PROOF");
                    proofCallback.complete(SignatureCodec.buildSuccess(proofSign));
                    break;
                default:
                    break;
            }
        }

        // A cancel that came with an intent shows a toast, and no handler is completed.
        if (resultCode == RESULT_CANCELED) {
            showToast(R.string.cancel);
        }
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the web history first. The activity handles it only once no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The intent carries no extras. AuthorizeV2Activity gets the request details from the sticky
     * event posted right after this call, and stickiness lets the event reach it even if it
     * subscribes later.
     */
    private void startAuthorizeActivity(int requestCode) {
        Intent intent = new Intent(this, AuthorizeV2Activity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, detaches child views and destroys the web view before the base class
        // tears down.
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void login(Object args, CompletionHandler<JSONObject> loginCallback) {
        this.loginCallback = loginCallback;

        // The bridge arguments are parsed from their toString form as JSON into the request type.
        NewNetAuth newAuth = gson.fromJson(args.toString(), NewNetAuth.class);
        startAuthorizeActivity(1000);
        EventMessage message = new EventMessage<>(18, newAuth);
        // Posted sticky, so the event stays available until something removes it.
        EventBus.getDefault().postSticky(message);
    }

    @Override
    public void pay(Object args, CompletionHandler<JSONObject> payCallback) {
        this.payCallback = payCallback;

        NewNetPay newAuth = gson.fromJson(args.toString(), NewNetPay.class);
        startAuthorizeActivity(1001);
        EventMessage message = new EventMessage<>(19, newAuth);
        EventBus.getDefault().postSticky(message);
    }

    @Override
    public void proof(Object args, CompletionHandler<JSONObject> proofCallback) {
        this.proofCallback = proofCallback;

        NewAuthProof newAuth = gson.fromJson(args.toString(), NewAuthProof.class);
        startAuthorizeActivity(1002);
        EventMessage message = new EventMessage<>(20, newAuth);
        EventBus.getDefault().postSticky(message);
    }
}
