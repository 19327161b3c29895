// Stand-in for Realm Java's io.realm.RealmObject, written for this app: the base class of stored
// objects. An object made by Realm.createObject is "managed": it is the very instance the store
// keeps, so setters called inside a transaction change the stored data, and deleteFromRealm()
// removes it from its store.
package io.realm;

public abstract class RealmObject {

    /** The store that holds this object, or null while it is unmanaged or after deletion. */
    transient Realm.Store store;

    /** Removes this object from its Realm. Allowed only inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.Store s = store;
        if (s == null) {
            throw new IllegalStateException(
                    "This object is not managed by a Realm or has already been deleted.");
        }
        s.checkInTransaction("deleteFromRealm");
        s.table(getClass()).remove(this);
        store = null;
    }
}
