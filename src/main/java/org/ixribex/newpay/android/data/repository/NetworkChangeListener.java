package org.ixribex.newpay.android.data.repository;

import org.ixribex.newpay.android.data.entity.common.NetworkInfo;

/**
 * Told by NetworkRepository whenever the current network is set, on the thread that set it.
 */
public interface NetworkChangeListener {

    void onNetworkChanged(NetworkInfo networkInfo);
}
