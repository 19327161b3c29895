/*
 * Contract for the set of RPC networks: list or rebuild them, read, switch or auto-pick the
 * current one, and register change listeners.
 */
package org.ixribex.newpay.android.data.repository;

import org.ixribex.newpay.android.data.entity.common.NetworkInfo;

public interface NetworkRepository {

    NetworkInfo getCurrentNetwork();
    void setCurrentNetwork(NetworkInfo networkInfo);
    void addListener(NetworkChangeListener listener);
    NetworkInfo[] getNetworks();
    void selectFastestNetwork();
    void refreshNetworks();
}
