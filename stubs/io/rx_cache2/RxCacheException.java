// Stand-in for RxCache's io.rx_cache2.RxCacheException, written for this app: the error a provider
// emits when its loader failed and there is no cached data to fall back on.
package io.rx_cache2;

public class RxCacheException extends RuntimeException {

    public RxCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
