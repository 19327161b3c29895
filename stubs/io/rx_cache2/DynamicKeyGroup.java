// Stand-in for RxCache's io.rx_cache2.DynamicKeyGroup, written for this app: splits one provider's
// cache into entries by a key and, under it, a group (both compared by toString()).
package io.rx_cache2;

public class DynamicKeyGroup {

    private final Object dynamicKey;
    private final Object group;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        this.dynamicKey = dynamicKey;
        this.group = group;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }

    public Object getGroup() {
        return group;
    }
}
