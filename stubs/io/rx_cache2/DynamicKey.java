// Stand-in for RxCache's io.rx_cache2.DynamicKey, written for this app: splits one provider's cache
// into entries by a key (compared by its toString()).
package io.rx_cache2;

public class DynamicKey {

    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
