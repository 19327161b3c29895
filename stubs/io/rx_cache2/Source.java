// Stand-in for RxCache's io.rx_cache2.Source, written for this app: where a Reply's data came from.
package io.rx_cache2;

public enum Source {
    MEMORY, PERSISTENCE, CLOUD
}
