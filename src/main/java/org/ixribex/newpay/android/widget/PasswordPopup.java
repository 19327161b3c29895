/*
 * Asks for a password in a single step. The constructor wires the close button, the confirm button
 * and the keyboard's done key. showAtLocation opens the keyboard once the popup is on screen.
 * submit trims the entry, refuses it when empty, and otherwise hides the keyboard, dismisses and
 * then calls the listener, in that order.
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

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;

/**
 * A bottom panel asking for the wallet password. Confirm (or the keyboard's done key) hands the
 * trimmed password to the listener and closes the panel; an empty password is refused in place.
 */
public class PasswordPopup extends PopupWindow {

    private final EditText passwordEditText;
    private final PasswordCompleteListener listener;

    public PasswordPopup(Context context, PasswordCompleteListener listener) {
        // Focusable, so the password field can receive keyboard input inside the popup.
        super(LayoutInflater.from(context).inflate(R.layout.popup_password, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View content = getContentView();
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Resizing makes room for the keyboard so the panel sits above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        passwordEditText = content.findViewById(R.id.passwordEditText);
        content.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.confirmButton).setOnClickListener(v -> submit());
        // The done key runs the same check as confirm and is consumed. Other editor actions return
        // false.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The keyboard is requested only after the window is shown. Only this way of showing the
        // popup opens it; showAsDropDown does not.
        super.showAtLocation(parent, gravity, x, y);
        KeyboardUtils.showKeyboard(passwordEditText);
    }

    private void submit() {
        // A password of only spaces trims to "" and gets the field error instead of closing the
        // popup.
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(passwordEditText.getContext().getString(R.string.password_required));
            return;
        }
        KeyboardUtils.hideKeyboard(passwordEditText);
        // Dismissing before the callback lets the listener open another screen or popup without
        // this one still on top.
        dismiss();
        if (listener != null) listener.onPasswordComplete(password);
    }
}
