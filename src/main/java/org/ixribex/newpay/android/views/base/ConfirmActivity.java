/*
 * Reads its two strings in readIntentExtras, which BaseImplActivity calls before setContentView,
 * and writes them into the views in initViews, once the layout is bound.
 */
package org.ixribex.newpay.android.views.base;

import android.content.Intent;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

/**
 * A plain notice screen: shows the title EXTRA_CONFIRM_TITLE and the text EXTRA_CONFIRM_CONTENT;
 * its OK button closes it.
 */
public class ConfirmActivity extends BaseImplActivity {

    /**
     * Callers put both as string extras; a missing one gives null, which the TextView shows as
     * empty text.
     */
    public static final String EXTRA_CONFIRM_TITLE = "EXTRA_CONFIRM_TITLE";
    public static final String EXTRA_CONFIRM_CONTENT = "EXTRA_CONFIRM_CONTENT";

    private String title;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_CONFIRM_TITLE);
        content = intent.getStringExtra(EXTRA_CONFIRM_CONTENT);
    }

    @Override
    protected void initViews() {
        // getTitleRes is not overridden, so the base writes no title and this text is the only one
        // in centerTitle.
        TextView titleView = findViewById(R.id.centerTitle);
        titleView.setText(title);
        TextView contentView = findViewById(R.id.confirmContentTextView);
        contentView.setText(content);
        findViewById(R.id.confirmOkButton).setOnClickListener(v -> finish());
    }
}
