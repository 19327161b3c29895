// Stand-in for RxCache's io.rx_cache2.EvictDynamicKey, written for this app: when true, the call
// skips the cache, loads afresh and drops the provider's entries under the call's dynamic key.
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
