// Stand-in for RxCache's io.rx_cache2.EvictProvider, written for this app: when true, the call
// skips the cache, loads afresh and drops every cached entry of the provider.
package io.rx_cache2;

public class EvictProvider {

    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
