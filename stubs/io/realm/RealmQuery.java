// Stand-in for Realm Java's io.realm.RealmQuery, written for this app: filters the objects of one
// class in a Realm. Conditions compare the objects' fields, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose String field {@code fieldName} equals {@code value}. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of "
                    + clazz.getSimpleName() + " is not a String");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The first matching object (the stored instance itself), or null when none matches. */
    public E findFirst() {
        for (E row : rows()) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    /** Every matching object, in insertion order. */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : rows()) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(found);
    }

    private List<E> rows() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.store.table(clazz)) {
            rows.add(clazz.cast(row));
        }
        return rows;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.read(fields.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
