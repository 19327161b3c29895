/*
 * Dialog fragment that shows a title, a list of text items from StakingSelectAdapter, and continue
 * and cancel buttons. The setters must be called before the view is bound, since bindView reads
 * the stored values once to set the title, button text, background and enabled state. After that,
 * the adapter's selection callback turns the continue button on or off, and each button calls its
 * optional listener before dismissing.
 */
package org.ixribex.newpay.android.widget;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseDialogFragment;
import org.ixribex.newpay.android.views.base.ViewHolder;
import org.ixribex.newpay.android.views.widget.adapter.StakingSelectAdapter;

public class SecurityInformationDialog extends BaseDialogFragment {

    /**
     * A value of -1 marks an unset resource id, and bindView then leaves the title from the
     * layout.
     */
    @StringRes
    int titleResId = -1;
    RecyclerView recyclerView;
    /**
     * Created with the fragment, so setItems and setContinueEnabled can be called before bindView
     * creates the views.
     */
    private StakingSelectAdapter adapter = new StakingSelectAdapter();
    Button continueButton;
    /**
     * When set, the continue button gets this background with white text and is enabled at bind
     * time, even if checkboxes are shown.
     */
    @DrawableRes
    private int iconResId = -1;
    @StringRes
    private int continueTextResId = -1;
    /**
     * True means the adapter shows checkboxes, and setContinueEnabled keeps this flag and the
     * adapter in step.
     */
    private boolean continueEnabled = true;
    private ContinueListener continueListener;
    private CancelListener cancelListener;

    @Override
    public void bindView(ViewHolder holder, BaseDialogFragment baseDialogFragment) {
        recyclerView = ((RecyclerView) holder.findView(R.id.recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // From here on, each selection change sets the continue button's state, overriding
        // whatever was set at bind time, including the icon case.
        adapter.setSelectionListener((isSelected) -> updateContinueButton(isSelected));
        recyclerView.setAdapter(adapter);

        continueButton = ((Button) holder.findView(R.id.continueButton));

        // Without checkboxes (setContinueEnabled(false)) continue can be pressed at once; with them
        // it stays disabled, as the layout starts it, until every box is checked.
        if (!continueEnabled)
            continueButton.setEnabled(true);

        TextView titleTextView = (TextView) holder.findView(R.id.titleTextView);
        if (titleResId != -1) {
            titleTextView.setText(titleResId);
        }
        if (iconResId != -1) {
            continueButton.setBackgroundResource(iconResId);
            continueButton.setTextColor(Color.WHITE);
            continueButton.setEnabled(true);
        }
        if (continueTextResId != -1) {
            continueButton.setText(continueTextResId);
        }

        holder.setOnClickListener2(R.id.continueButton, view -> onContinueClick(view));
        holder.setOnClickListener2(R.id.cancelButton, view -> onCancelClick(view));
    }

    private void updateContinueButton(boolean isSelected) {
        if (isSelected) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
    }

    /**
     * Continue and cancel both call their listener if one is present, and both always dismiss.
     */
    private void onContinueClick(View view) {
        if (continueListener != null) {
            continueListener.onContinue();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    public void setTitleResId(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    public void setContinueTextResId(@StringRes int continueTextResId) {
        this.continueTextResId = continueTextResId;
    }

    /**
     * Passes the items straight to the adapter, which already exists before bindView.
     */
    public void setItems(ArrayList<String> items) {
        adapter.addItems(items);
    }

    public void setContinueEnabled(boolean enabled) {
        continueEnabled = enabled;
        // Must be called before the dialog is shown, since bindView reads the flag only once.
        adapter.setShowCheckbox(enabled);
    }

    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    public void setContinueListener(ContinueListener continueListener) {
        this.continueListener = continueListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_security_information;
    }

    public interface ContinueListener {
        void onContinue();
    }

    public interface CancelListener {
        void onCancel();
    }
}
