package org.ixribex.newpay.android.views.widget;

import android.view.View;

import org.ixribex.newpay.android.data.entity.common.Wallet;

/**
 * The backup button of the backup warning, with the wallet it warns about.
 */
public interface BackupClickListener {

    void onBackupClick(View view, Wallet wallet);
}
