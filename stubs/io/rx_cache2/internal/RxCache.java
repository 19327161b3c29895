// Stand-in for RxCache's io.rx_cache2.internal.RxCache, written for this app: turns a provider
// interface (methods taking a loader Observable, optional DynamicKey/DynamicKeyGroup and
// EvictProvider/EvictDynamicKey/EvictDynamicKeyGroup, annotated @ProviderKey and @LifeCache) into a
// working cache. A call answers from the cache (Source.MEMORY) while the entry for its provider,
// key and group is younger than its @LifeCache and no evict flag is set; otherwise it subscribes to
// the loader, stores each value and answers it as Source.CLOUD. If the loader fails and
// useExpiredDataIfLoaderNotAvailable(true) was set, an expired or evicted entry is answered
// instead. Entries live in memory for the life of this RxCache (none are written to disk).
// Methods whose Observable is not of Reply<T> get the bare data.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.Reply;
import io.rx_cache2.RxCacheException;
import io.rx_cache2.Source;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RxCache {

    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Map<Key, Record> records = new ConcurrentHashMap<>();

    private RxCache(Builder builder) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new Handler());
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        /**
         * Both arguments are only checked for null. Nothing is read from or written to
         * cacheDirectory, and jolyglot is never used, unlike RxCache, which keeps its records on
         * disk through them.
         */
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("File cache directory can not be null");
            }
            if (jolyglot == null) {
                throw new IllegalArgumentException("JolyglotGenerics can not be null");
            }
            return new RxCache(this);
        }
    }

    private final class Handler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "RxCache provider " + method.getDeclaringClass().getName();
                }
            }
            return call(method, args == null ? new Object[0] : args);
        }
    }

    private Observable<Object> call(Method method, Object[] args) {
        Observable<?> loader = null;
        String dynamicKey = "";
        String group = "";
        EvictProvider evict = new EvictProvider(false);
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<?>) arg;
            } else if (arg instanceof DynamicKey) {
                dynamicKey = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof DynamicKeyGroup) {
                dynamicKey = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName()
                    + " requires an Observable loader as an argument");
        }
        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final String provider = providerKey != null ? providerKey.value() : method.getName();
        final long lifeMillis = lifeCache != null
                ? lifeCache.timeUnit().toMillis(lifeCache.duration()) : -1;
        final boolean wantsReply = returnsReply(method);
        final Key key = new Key(provider, dynamicKey, group);
        final Observable<?> source = loader;
        final EvictProvider evictProvider = evict;

        return Observable.defer(() -> {
            Record record = records.get(key);
            boolean expired = record != null && lifeMillis >= 0
                    && System.currentTimeMillis() - record.savedAt >= lifeMillis;
            if (record != null && !expired && !evictProvider.evict()) {
                return Observable.just(answer(wantsReply, record.data, Source.MEMORY));
            }
            if (expired && !useExpiredDataIfLoaderNotAvailable) {
                records.remove(key, record);
                record = null;
            }
            final Record fallback = record;
            return source.map(data -> {
                evictIfAsked(evictProvider, key);
                records.put(key, new Record(data));
                return answer(wantsReply, data, Source.CLOUD);
            }).onErrorResumeNext((Throwable error) -> {
                evictIfAsked(evictProvider, key);
                if (useExpiredDataIfLoaderNotAvailable && fallback != null) {
                    return Observable.just(answer(wantsReply, fallback.data, Source.MEMORY));
                }
                return Observable.error(new RxCacheException("The Loader provided did not return"
                        + " any data and there is not data to load from the Cache " + provider, error));
            });
        });
    }

    private void evictIfAsked(EvictProvider evict, Key key) {
        if (!evict.evict()) {
            return;
        }
        if (evict instanceof EvictDynamicKeyGroup) {
            records.remove(key);
        } else if (evict instanceof EvictDynamicKey) {
            records.keySet().removeIf(k -> k.provider.equals(key.provider)
                    && k.dynamicKey.equals(key.dynamicKey));
        } else {
            records.keySet().removeIf(k -> k.provider.equals(key.provider));
        }
    }

    /**
     * isEncrypted is always false in this stub, and Source.PERSISTENCE is never given. RxCache
     * marks data from providers annotated for encryption as encrypted, and answers PERSISTENCE for
     * data read back from disk.
     */
    private static Object answer(boolean wantsReply, Object data, Source source) {
        return wantsReply ? new Reply<>(data, source, false) : data;
    }

    private static boolean returnsReply(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            return arg == Reply.class;
        }
        return false;
    }

    private static final class Record {
        final Object data;
        final long savedAt = System.currentTimeMillis();

        Record(Object data) {
            this.data = data;
        }
    }

    private static final class Key {
        final String provider;
        final String dynamicKey;
        final String group;

        Key(String provider, String dynamicKey, String group) {
            this.provider = provider;
            this.dynamicKey = dynamicKey;
            this.group = group;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key k = (Key) o;
            return provider.equals(k.provider) && dynamicKey.equals(k.dynamicKey)
                    && group.equals(k.group);
        }

        @Override
        public int hashCode() {
            return (provider.hashCode() * 31 + dynamicKey.hashCode()) * 31 + group.hashCode();
        }
    }
}
