/*
 * Dialog content that inflates the backup layout into itself and exposes the text typed into its
 * password field. It focuses that field whenever the view is attached to a window.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.ixribex.newpay.android.R;

public class BackupView extends FrameLayout {
    private EditText passwordField;

    public BackupView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_backup, this, true);
        passwordField = (EditText) findViewById(R.id.password);
    }

    public String getPassword() {
        return passwordField.getText().toString();
    }

    public void focusPassword() {
        passwordField.requestFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, not just the first, so the password field is focused again
        // each time the view is added to a window.
        focusPassword();
    }
}
