package org.ixribex.newpay.android.views.widget;

/**
 * Receives the wallet password typed into a password or confirmation popup.
 */
public interface PasswordCompleteListener {

    void onPasswordComplete(String password);
}
