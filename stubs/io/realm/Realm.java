// Stand-in for Realm Java's io.realm.Realm, written for this app: an object store kept in memory.
// Each configuration name has one store for the whole process, so two Realm.getInstance(config)
// calls with the same name see the same objects. Writes (createObject, deleteFromRealm, setters on
// stored objects) belong inside executeTransaction, which runs one writer at a time per store and
// undoes the transaction's changes when it throws.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** Must be called once (the app does it in Application.onCreate) before any Realm is opened. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /**
     * Each call returns a new Realm over the shared store, with no per-thread cache or reference
     * count. No instance checks which thread uses it, unlike Realm, which throws
     * IllegalStateException when an instance is used from a thread other than the one that opened
     * it.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store(configuration.getSchemaVersion());
            STORES.put(configuration.getRealmFileName(), store);
        } else if (store.schemaVersion != configuration.getSchemaVersion()) {
            if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                store.tables.clear();
                store.schemaVersion = configuration.getSchemaVersion();
            } else if (configuration.getSchemaVersion() < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version "
                        + configuration.getSchemaVersion() + " is less than last set version "
                        + store.schemaVersion + ".");
            } else {
                store.schemaVersion = configuration.getSchemaVersion();
            }
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction as one write: everything it changed is undone if it throws. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        store.begin();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.rollback();
            throw e;
        } finally {
            store.end();
        }
    }

    /** Creates and stores an object whose primary key is {@code primaryKeyValue}. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        store.checkInTransaction("createObject");
        Field key = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has no primary key defined");
        }
        for (RealmObject row : store.table(clazz)) {
            if (Objects.equals(read(key, row), primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: "
                        + primaryKeyValue + " .");
            }
        }
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
            key.set(object, primaryKeyValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
        object.store = store;
        store.table(clazz).add(object);
        return object;
    }

    /**
     * Only this instance is marked closed; the store and its objects stay usable. Realm instead
     * counts getInstance references and releases the Realm when close() brings that count to zero.
     */
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The instance fields of a RealmObject subclass, accessible, the class's own first. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        FIELDS.put(clazz, list);
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one named Realm, by class, and its write lock. */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        long schemaVersion;
        // What the open transaction started from, so that a failed one can be undone.
        private Map<Class<?>, List<RealmObject>> savedRows;
        private Map<RealmObject, Object[]> savedValues;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
        }

        /**
         * Only createObject and deleteFromRealm pass through this check. Field setters on stored
         * objects are never checked, unlike Realm, which throws IllegalStateException when a
         * managed object is changed outside a write transaction.
         */
        void checkInTransaction(String what) {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException(what
                        + " can only be called inside a write transaction (executeTransaction).");
            }
        }

        void begin() {
            if (writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            writeLock.lock();
            savedRows = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedRows.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), row);
                    }
                    savedValues.put(row, values);
                }
            }
        }

        void rollback() {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.store = null;
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> table : savedRows.entrySet()) {
                for (RealmObject row : table.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = savedValues.get(row);
                    try {
                        for (int i = 0; i < values.length; i++) {
                            fields.get(i).set(row, values[i]);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    row.store = this;
                }
                table(table.getKey()).addAll(table.getValue());
            }
        }

        void end() {
            savedRows = null;
            savedValues = null;
            writeLock.unlock();
        }
    }
}
