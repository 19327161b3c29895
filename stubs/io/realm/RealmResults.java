// Stand-in for Realm Java's io.realm.RealmResults, written for this app: the read-only list of
// objects that RealmQuery.findAll() matched, taken when the query ran (the real class is live).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
