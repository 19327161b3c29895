/*
 * Builds the popup from its inflated layout and fills the info panel once, at construction.
 * Control runs from nextButton to showPasswordPanel, which swaps the info panel for the password
 * panel. From there, confirmButton or the keyboard's done key runs submit. The three view fields
 * are shared by those two methods. The listener is called only after a non-empty password passes
 * submit.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;

/**
 * A bottom panel that shows a transaction before it is signed: from, to, amount, the order number
 * of a payment when there is one, and the most it can cost in gas (price times limit). "Confirm"
 * slides in the password panel; its confirm hands the trimmed password to the listener and
 * closes the popup.
 */
public class ConfirmTransactionPopup extends PopupWindow {

    private final View infoLayout;
    private final View passwordLayout;
    private final EditText passwordEditText;
    private final PasswordCompleteListener listener;

    public ConfirmTransactionPopup(Context context, String from, String to, String amount,
                                   GasSettings gasSettings, PasswordCompleteListener listener) {
        // Passing null as the order number hides the order row, since TextUtils.isEmpty(null) is
        // true.
        this(context, from, to, amount, null, gasSettings, listener);
    }

    public ConfirmTransactionPopup(Context context, String from, String to, String amount, String orderNumber,
                                   GasSettings gasSettings, PasswordCompleteListener listener) {
        // The last argument makes the popup focusable, which its password field needs before it
        // can take keyboard input.
        super(LayoutInflater.from(context).inflate(R.layout.popup_confirm_transaction, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View content = getContentView();
        // A fully transparent background (color 0), so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Resizing the window makes room for the keyboard, so the password panel is not covered
        // when the keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        infoLayout = content.findViewById(R.id.transactionInfoLayout);
        passwordLayout = content.findViewById(R.id.passwordLayout);
        passwordEditText = content.findViewById(R.id.passwordEditText);

        ((TextView) content.findViewById(R.id.fromTextView)).setText(from);
        ((TextView) content.findViewById(R.id.toTextView)).setText(to);
        ((TextView) content.findViewById(R.id.amountTextView)).setText(withUnit(amount));
        ((TextView) content.findViewById(R.id.feeTextView)).setText(feeOf(gasSettings));
        // Null or "" hides the whole row. The text is still set below, and null shows as empty.
        content.findViewById(R.id.orderNumberLayout).setVisibility(TextUtils.isEmpty(orderNumber) ? View.GONE : View.VISIBLE);
        ((TextView) content.findViewById(R.id.orderNumberTextView)).setText(orderNumber);

        content.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.nextButton).setOnClickListener(v -> showPasswordPanel());
        content.findViewById(R.id.confirmButton).setOnClickListener(v -> submit());
        // The done key takes the same path as the confirm button. Returning true consumes it, and
        // any other action falls through to default handling.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
    }

    private void showPasswordPanel() {
        // The password field is made visible before the keyboard is requested for it.
        infoLayout.startAnimation(AnalyticsUtils.createHideAnimation());
        infoLayout.setVisibility(View.GONE);
        passwordLayout.startAnimation(AnalyticsUtils.createShowAnimation());
        passwordLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(passwordEditText);
    }

    private void submit() {
        // Leading and trailing spaces are dropped: "  abc " becomes "abc". A password of only
        // spaces becomes empty and is refused.
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(passwordEditText.getContext().getString(R.string.password_required));
            return;
        }
        // The keyboard is hidden while the field is still attached, and the listener runs only
        // after the popup has closed.
        KeyboardUtils.hideKeyboard(passwordEditText);
        dismiss();
        if (listener != null) listener.onPasswordComplete(password);
    }

    // A plain number gets the NEW unit; text that names its unit is shown as it is.
    private static String withUnit(String amount) {
        if (amount == null) return "";
        // "1.5" and "1,000" get " NEW" appended. "1.5 ETH" fails the pattern and is shown
        // untrimmed. "" fails too, since the pattern needs at least one character.
        return amount.trim().matches("[0-9.,]+") ? amount.trim() + " NEW" : amount;
    }

    private static String feeOf(GasSettings gasSettings) {
        // Any missing part leaves the fee text empty rather than showing a partial cost.
        if (gasSettings == null || gasSettings.gasPrice == null || gasSettings.gasLimit == null) return "";
        // The product is the most the transaction can spend in wei. For example, 20,000,000,000 ×
        // 21,000 = 420,000,000,000,000 is handed to fromWei for display.
        return AmountUtils.fromWei(gasSettings.gasPrice.multiply(gasSettings.gasLimit)) + " NEW";
    }
}
