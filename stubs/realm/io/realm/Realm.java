// Stand-in for Realm Java's io.realm.Realm: an in-memory object store shared by every instance in the process.
// Writes need an open transaction (one writer at a time); copies are field by field, keyed by @PrimaryKey when present.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        // Needs no Realm.init and is not confined to a thread here; Realm Java throws before
        // Realm.init(Context) and when an instance is used from another thread.
        return new Realm();
    }

    /**
     * Does nothing, so a closed instance keeps working; Realm Java throws when a closed Realm is
     * used.
     */
    public void close() {
    }

    public void beginTransaction() {
        // The lock is reentrant, so a nested beginTransaction on the same thread succeeds and then
        // needs one commit per begin; Realm Java throws when a write transaction is already open.
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        WRITE_LOCK.unlock();
    }

    /** Commits when execute returns; when it throws, the stored objects go back to what they were and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        Map<Class<?>, List<RealmObject>> before = new HashMap<>();
        synchronized (TABLES) {
            TABLES.forEach((type, objects) -> before.put(type, new ArrayList<>(objects)));
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            synchronized (TABLES) {
                TABLES.clear();
                TABLES.putAll(before);
            }
            WRITE_LOCK.unlock();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public <E extends RealmObject> E createObject(Class<E> type) {
        // Classes with a @PrimaryKey are accepted here; Realm Java's createObject(Class) throws
        // for them and wants the key value as an argument.
        checkInTransaction();
        E object = newInstance(type);
        synchronized (TABLES) {
            TABLES.computeIfAbsent(type, t -> new ArrayList<>()).add(object);
        }
        return object;
    }

    /** Stores a copy; throws if an object with the same primary key is already stored. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** Stores a copy, or updates the stored object with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // A class without @PrimaryKey is simply stored as new here; Realm Java throws
        // IllegalArgumentException for it.
        return copy(object, true);
    }

    public void insert(RealmObject object) {
        copy(object, false);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, boolean update) {
        checkInTransaction();
        if (source.isManaged()) {
            return source;
        }
        Class<E> type = (Class<E>) source.getClass();
        E target = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(field, source);
                for (E stored : stored(type)) {
                    if (sameValue(read(field, stored), key)) {
                        target = stored;
                    }
                }
                if (target != null && !update) {
                    // Realm Java throws RealmPrimaryKeyConstraintException here, not
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Primary key value already exists: " + key);
                }
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(type);
        }
        for (Field field : fields(type)) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>(this);
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copy((RealmObject) item, update) : item);
                }
                value = list;
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (isNew) {
            synchronized (TABLES) {
                TABLES.computeIfAbsent(type, t -> new ArrayList<>()).add(target);
            }
        }
        return target;
    }

    static void delete(RealmObject object) {
        checkInTransaction();
        if (!isStored(object)) {
            throw new IllegalStateException("Object is not managed by Realm");
        }
        synchronized (TABLES) {
            TABLES.get(object.getClass()).removeIf(o -> o == object);
            for (List<RealmObject> objects : TABLES.values()) {
                for (RealmObject owner : objects) {
                    for (Field field : fields(owner.getClass())) {
                        if (read(field, owner) instanceof RealmList) {
                            ((RealmList<?>) read(field, owner)).removeIf(o -> o == object);
                        }
                    }
                }
            }
        }
    }

    static boolean isStored(RealmObject object) {
        synchronized (TABLES) {
            List<RealmObject> objects = TABLES.get(object.getClass());
            return objects != null && objects.stream().anyMatch(o -> o == object);
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> stored(Class<E> type) {
        synchronized (TABLES) {
            return new ArrayList<>((List<E>) (List<?>) TABLES.getOrDefault(type, new ArrayList<>()));
        }
    }

    static Object fieldValue(RealmObject object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName());
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    private static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
