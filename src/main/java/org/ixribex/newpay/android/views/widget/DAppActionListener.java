package org.ixribex.newpay.android.views.widget;

import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;

/**
 * The two taps of a DApp row: its open button, and the row itself for its details.
 */
public interface DAppActionListener {

    void onOpenDApp(DAppProfile2 dApp);

    void onShowDetail(DAppProfile2 dApp);
}
