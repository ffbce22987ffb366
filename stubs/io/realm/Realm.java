// Stand-in for Realm 4.x (not served here; Realm 10 has another API and Android-only native code).
// An in-memory object store per configuration file name, shared by every Realm instance of that
// configuration in the process. Stored objects are instances of the model classes themselves
// ("managed" objects: changes to their fields are changes to the store); copyFromRealm hands out
// detached deep copies. Objects are keyed by their @PrimaryKey field, found by reflection. Writes
// need a write transaction (one at a time per store); cancelling one restores the objects added,
// updated or deleted through this API since it began. A configuration's asset file is read when
// its store is first opened: a JSON object naming, for each model class of the configuration's
// modules by its simple name, an array of its objects (fields by their @SerializedName).
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object DEFAULT_MODULE = new Object();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            if (configuration.getAssetFilePath() != null) {
                loadAsset(configuration, store);
            }
            STORES.put(configuration.getRealmFileName(), store);
        }
        return new Realm(configuration, store);
    }

    private static void loadAsset(RealmConfiguration configuration, Store store) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before opening an asset file.");
        }
        JsonObject tables;
        try (Reader reader = new InputStreamReader(applicationContext.getAssets()
                .open(configuration.getAssetFilePath()), StandardCharsets.UTF_8)) {
            tables = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the asset file " + configuration.getAssetFilePath(), e);
        }
        Gson gson = new Gson();
        store.begin();
        for (Object module : configuration.getModules()) {
            RealmModule schema = module.getClass().getAnnotation(RealmModule.class);
            for (Class<?> clazz : schema == null ? new Class<?>[0] : schema.classes()) {
                if (tables.has(clazz.getSimpleName())) {
                    for (JsonElement row : tables.getAsJsonArray(clazz.getSimpleName())) {
                        store.put(gson.fromJson(row, clazz), new IdentityHashMap<>());
                    }
                }
            }
        }
        store.end(false);
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return STORES.remove(configuration.getRealmFileName()) != null;
    }

    // ---------------------------------------------------------------- transactions

    public void beginTransaction() {
        checkOpen();
        if (inTransaction || store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        if (configuration.isReadOnly()) {
            throw new IllegalStateException("Write transactions cannot be used when a Realm is marked as read-only.");
        }
        store.writeLock.lock();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.end(false);
        inTransaction = false;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.end(true);
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ---------------------------------------------------------------- reads and writes

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (Model.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.put(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.put(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---------------------------------------------------------------- the store

    /** The persisted fields of one model class, found by reflection. */
    static final class Model {
        private static final Map<Class<?>, Model> MODELS = new HashMap<>();

        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;
        private final Constructor<?> constructor;

        private Model(Class<?> clazz) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || byName.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(clazz + " must have a no-argument constructor.", e);
            }
        }

        static synchronized Model of(Class<?> clazz) {
            Model model = MODELS.get(clazz);
            if (model == null) {
                model = new Model(clazz);
                MODELS.put(clazz, model);
            }
            return model;
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Field '" + name + "' does not exist.");
            }
            return field;
        }

        Object newInstance() {
            try {
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + constructor.getDeclaringClass(), e);
            }
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        /** Objects of each class by key: the primary key value, or an object of its own. */
        private final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
        /** The key of every managed object. */
        private final IdentityHashMap<Object, Object> keys = new IdentityHashMap<>();
        /** Bumped by every change, so results know when to look again. */
        private long version;
        /** Tables as they were when the transaction began (copied on first change). */
        private Map<Class<?>, LinkedHashMap<Object, Object>> savedTables;
        /** Field values of updated objects as they were before the update. */
        private List<Object[]> savedValues;

        synchronized long version() {
            return version;
        }

        synchronized boolean isManaged(Object object) {
            return keys.containsKey(object);
        }

        synchronized void begin() {
            savedTables = new HashMap<>();
            savedValues = new ArrayList<>();
        }

        synchronized void end(boolean rollback) {
            if (rollback) {
                for (int i = savedValues.size() - 1; i >= 0; i--) {
                    Object[] saved = savedValues.get(i);
                    List<Field> fields = Model.of(saved[0].getClass()).fields;
                    for (int f = 0; f < fields.size(); f++) {
                        Model.set(fields.get(f), saved[0], saved[f + 1]);
                    }
                }
                for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> saved : savedTables.entrySet()) {
                    for (Object object : table(saved.getKey()).values()) {
                        keys.remove(object);
                    }
                    tables.put(saved.getKey(), saved.getValue());
                    for (Map.Entry<Object, Object> entry : saved.getValue().entrySet()) {
                        keys.put(entry.getValue(), entry.getKey());
                    }
                }
            }
            savedTables = null;
            savedValues = null;
            version++;
        }

        private LinkedHashMap<Object, Object> table(Class<?> clazz) {
            LinkedHashMap<Object, Object> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }

        private LinkedHashMap<Object, Object> tableToChange(Class<?> clazz) {
            LinkedHashMap<Object, Object> table = table(clazz);
            if (!savedTables.containsKey(clazz)) {
                savedTables.put(clazz, new LinkedHashMap<>(table));
            }
            version++;
            return table;
        }

        synchronized <E> List<E> all(Class<E> clazz) {
            List<E> objects = new ArrayList<>();
            LinkedHashMap<Object, Object> table = tables.get(clazz);
            if (table != null) {
                for (Object object : table.values()) {
                    objects.add(clazz.cast(object));
                }
            }
            return objects;
        }

        synchronized void delete(Object object) {
            if (keys.containsKey(object)) {
                tableToChange(object.getClass()).remove(keys.remove(object));
            }
        }

        /** Adds the object (and the objects it refers to), or updates the one with its primary key. */
        @SuppressWarnings("unchecked")
        synchronized <E> E put(E object, IdentityHashMap<Object, Object> done) {
            if (keys.containsKey(object)) {
                return object;
            }
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            Model model = Model.of(object.getClass());
            LinkedHashMap<Object, Object> table = tableToChange(object.getClass());
            Object key = model.primaryKey == null ? new Object() : Model.get(model.primaryKey, object);
            Object target = model.primaryKey == null ? null : table.get(key);
            if (target == null) {
                target = model.newInstance();
                table.put(key, target);
                keys.put(target, key);
            } else {
                Object[] saved = new Object[model.fields.size() + 1];
                saved[0] = target;
                for (int f = 0; f < model.fields.size(); f++) {
                    saved[f + 1] = Model.get(model.fields.get(f), target);
                }
                savedValues.add(saved);
            }
            done.put(object, target);
            for (Field field : model.fields) {
                Model.set(field, target, copy(Model.get(field, object), done, true));
            }
            return (E) target;
        }

        /** A deep copy of a managed object that the store does not know. */
        @SuppressWarnings("unchecked")
        synchronized <E> E detach(E object, IdentityHashMap<Object, Object> done) {
            if (done.containsKey(object)) {
                return (E) done.get(object);
            }
            Model model = Model.of(object.getClass());
            Object copy = model.newInstance();
            done.put(object, copy);
            for (Field field : model.fields) {
                Model.set(field, copy, copy(Model.get(field, object), done, false));
            }
            return (E) copy;
        }

        private Object copy(Object value, IdentityHashMap<Object, Object> done, boolean toStore) {
            if (value instanceof RealmModel) {
                return toStore ? put(value, done) : detach(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(copy(element, done, toStore));
                }
                return list;
            } else if (value instanceof byte[]) {
                return ((byte[]) value).clone();
            }
            return value;
        }
    }
}
