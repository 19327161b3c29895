package org.ixribex.newpay.android.views.widget.adapter;

import org.ixribex.newpay.android.data.entity.common.Wallet;

/**
 * The actions of a wallet row with actions (WalletActionView): make it the default wallet,
 * delete it, export it.
 */
public class WalletActionListeners {

    public interface OnSetDefaultListener {
        void onSetDefault(Wallet wallet);
    }

    public interface OnDeleteListener {
        void onDelete(Wallet wallet);
    }

    public interface OnExportListener {
        void onExport(Wallet wallet);
    }
}
