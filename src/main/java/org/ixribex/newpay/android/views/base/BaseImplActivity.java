package org.ixribex.newpay.android.views.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.ixribex.newpay.android.R;

/**
 * Base of the screens: injects, reads the intent, sets the layout and its title, binds the views,
 * then lets the subclass set up its views and view model, in that order. viewModel is set by the
 * subclass in initViewModel.
 */
public abstract class BaseImplActivity<T> extends AppCompatActivity {

    protected T viewModel;
    protected Context context;
    private Unbinder unbinder;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
        context = this;
        readIntentExtras();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // A title resource of -1, or a layout without centerTitle, shows no title.
        TextView titleView = findViewById(R.id.centerTitle);
        int titleRes = getTitleRes();
        if (titleView != null && titleRes != -1) {
            titleView.setText(titleRes);
        }
        initViews();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @StringRes
    protected int getTitleRes() {
        return -1;
    }

    protected void injectDependencies() {
    }

    protected void readIntentExtras() {
    }

    protected void initViews() {
    }

    protected void initViewModel() {
    }

    protected void showLoading(boolean isLoading) {
        showProgress(isLoading, null);
    }

    // A null title shows the progress dialog without one.
    protected void showProgress(boolean shouldShow, String title) {
        dismissProgress();
        if (shouldShow) {
            progressDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
            progressDialog.show();
        }
    }

    protected void showError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
