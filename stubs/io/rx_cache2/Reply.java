// Stand-in for RxCache's io.rx_cache2.Reply, written for this app: the data a provider returned,
// with where it came from (cache memory or the loader, "cloud") and whether it was encrypted.
package io.rx_cache2;

public final class Reply<T> {

    private final T data;
    private final Source source;
    private final boolean isEncrypted;

    public Reply(T data, Source source, boolean isEncrypted) {
        this.data = data;
        this.source = source;
        this.isEncrypted = isEncrypted;
    }

    public T getData() {
        return data;
    }

    public Source getSource() {
        return source;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    @Override
    public String toString() {
        return "Reply{data=" + data + ", source=" + source + ", isEncrypted=" + isEncrypted + '}';
    }
}
