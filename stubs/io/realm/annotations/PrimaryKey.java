// Stand-in for Realm Java's io.realm.annotations.PrimaryKey, written for this app: marks the field
// that identifies a RealmObject; Realm.createObject(Class, Object) sets it and refuses duplicates.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
