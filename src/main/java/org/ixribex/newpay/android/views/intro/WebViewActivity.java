package org.ixribex.newpay.android.views.intro;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * Shows one web page inside the app: the extra "URL" is loaded and the extra "TITLE" is the
 * title. Links open in the same view.
 */
public class WebViewActivity extends BaseImplActivity {

    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initViews() {
        TextView titleView = findViewById(R.id.centerTitle);
        titleView.setText(title);

        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
