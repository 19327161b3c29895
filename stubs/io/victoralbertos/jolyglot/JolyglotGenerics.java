// Stand-in for Jolyglot's io.victoralbertos.jolyglot.JolyglotGenerics, written for this app: the
// JSON converter RxCache is given for its persistence layer.
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src);

    <T> T fromJson(String json, Type typeOfT);
}
