// Stand-in for RxCache's io.rx_cache2.ProviderKey, written for this app: the name a provider's
// data is cached under (the method name when absent).
package io.rx_cache2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderKey {
    String value();
}
