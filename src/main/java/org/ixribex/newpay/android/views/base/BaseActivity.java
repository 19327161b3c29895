package org.ixribex.newpay.android.views.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import org.ixribex.newpay.android.R;

/**
 * Base of the screens that set their own layout: adds the layout's toolbar as the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // The layout's R.id.toolbar becomes the action bar with an up button.
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    // The keyboard stays hidden until the page asks for it.
    protected void hideKeyboardPlaceholder() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
