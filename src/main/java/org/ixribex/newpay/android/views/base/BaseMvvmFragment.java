/*
 * A base class for fragments that own a view model of type T. Its fields are injected in onAttach.
 * It inflates and binds the subclass layout and sets an optional title. It then runs the subclass
 * hooks onViewReady and initViews, in that order, once the view exists. It keeps at most one
 * loading dialog at a time and clears the view model and the view bindings when the view is
 * destroyed.
 */
package org.ixribex.newpay.android.views.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;

public abstract class BaseMvvmFragment<T extends BaseViewModel> extends Fragment {

    protected TextView titleView;
    protected View rootView;
    protected Unbinder unbinder;
    protected Context context;
    private AlertDialog loadingDialog;
    protected T viewModel;

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so injected fields, the view model factory
        // included, are ready before any other lifecycle step.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        LayoutInflater lf = LayoutInflater.from(context);
        rootView = lf.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);

        titleView = rootView.findViewById(R.id.centerTitle);

        // A title resource of -1 means no title. A layout without centerTitle is skipped in the
        // same way.
        int titleRes = getTitleRes();
        if (titleView != null && titleRes != -1) {
            titleView.setText(titleRes);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so no dialog outlives the fragment's view.
        dismissLoading();
        super.onDestroyView();

        if (unbinder != null){
            unbinder.unbind();
        }
        // The fragment calls onCleared itself when its view is destroyed.
        if (viewModel != null) viewModel.onCleared();

    }

    protected void showLoadingWithTitle(boolean shouldShow, String title) {
        // Any dialog already showing is closed first, so repeated calls never stack dialogs.
        // Calling with false only hides the current one.
        dismissLoading();

        if (shouldShow) {
            // A null title falls back to the default sending title.
            if (title == null) {
                title = getString(R.string.title_dialog_sending);
            }

            loadingDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(new ProgressBar(context))
                    .setCancelable(true)
                    .create();
            loadingDialog.show();
        }
    }

    protected void showLoading(boolean shouldShow) {
        dismissLoading();

        if (shouldShow) {
            loadingDialog = new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.title_dialog_sending))
                    .setView(new ProgressBar(context))
                    .setCancelable(true)
                    .create();
            loadingDialog.show();
        }
    }

    protected void showError(Throwable throwable){
        // Shows the throwable's message as a short toast. No other handling is done.
        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * An optional hook that runs before initViews. The base version does nothing.
     */
    protected void onViewReady() {

    }

    protected abstract void initViews();

    @StringRes
    protected abstract int getTitleRes();

}
