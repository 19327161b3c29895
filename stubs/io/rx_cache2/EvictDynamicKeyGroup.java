// Stand-in for RxCache's io.rx_cache2.EvictDynamicKeyGroup, written for this app: when true, the
// call skips the cache, loads afresh and drops the provider's entry for the call's key and group.
package io.rx_cache2;

public class EvictDynamicKeyGroup extends EvictDynamicKey {

    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}
