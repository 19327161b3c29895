package org.ixribex.newpay.android.data.entity.common;

/**
 * Sticky EventBus event that hands a DappInfo to the DApp web view and its about screen.
 */
public class DappEvent {

    public DappInfo info;

    public DappEvent(DappInfo info) {
        this.info = info;
    }
}
