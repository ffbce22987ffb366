/*
 * Routes each schema, creation, copy, insert and JSON operation for five model classes
 * (RealmDouble, RealmFloat, RealmInt, RealmLong, RealmString) to a static method on the matching
 * generated proxy class. Every method compares a class against these five in turn. Methods that
 * receive a class object call checkClass first. Methods that receive an object work out the model
 * class from it, taking the superclass when the object is a RealmObjectProxy. The only shared
 * state is the immutable MODEL_CLASSES set. newInstance sets a per-context object context before
 * it builds a proxy and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dispatch method repeats the same chain of equals checks in the same order. A class outside
 * the five falls through to the throw of getMissingProxyClassException, so adding a model class
 * means adding a branch to every chain, to MODEL_CLASSES and to the schema map.
 */
@RealmModule
class ApiLibModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static initializer and then only read, so every call to getModelClasses
     * returns this same instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(us.tallerio.zus.api.common.model.RealmDouble.class);
        modelClasses.add(us.tallerio.zus.api.common.model.RealmFloat.class);
        modelClasses.add(us.tallerio.zus.api.common.model.RealmInt.class);
        modelClasses.add(us.tallerio.zus.api.common.model.RealmLong.class);
        modelClasses.add(us.tallerio.zus.api.common.model.RealmString.class);
        // The unmodifiable wrapper makes any attempt by a caller to add or remove a class throw
        // instead of silently changing which models this mediator reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, with one schema entry per model class. Its keys must
     * stay in step with MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap.put(us.tallerio.zus.api.common.model.RealmDouble.class, io.realm.RealmDoubleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.api.common.model.RealmFloat.class, io.realm.RealmFloatRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.api.common.model.RealmInt.class, io.realm.RealmIntRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.api.common.model.RealmLong.class, io.realm.RealmLongRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(us.tallerio.zus.api.common.model.RealmString.class, io.realm.RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
      }

    /**
     * Passes allowExtraColumns straight to the proxy and returns the ColumnInfo that the proxy's
     * own table check produces.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return io.realm.RealmDoubleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return io.realm.RealmFloatRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return io.realm.RealmIntRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Reached only for a class that is not one of the five, for example another model
            // class that this module does not list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field name list from the matching proxy without copying or changing it.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return io.realm.RealmDoubleRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return io.realm.RealmFloatRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return io.realm.RealmIntRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.getFieldNames();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The table name comes from the proxy's static getTableName, so it does not depend on any
     * instance.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return io.realm.RealmDoubleRealmProxy.getTableName();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return io.realm.RealmFloatRealmProxy.getTableName();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return io.realm.RealmIntRealmProxy.getTableName();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return io.realm.RealmLongRealmProxy.getTableName();
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The proxy constructors take no arguments, so the realm, row, column info, default-value flag
     * and excluded fields reach the new proxy through the object context set here rather than
     * through the constructor.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is fetched once, so the same instance is filled before construction
        // and cleared afterwards.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // This must run before the proxy constructor. The cast of baseRealm to BaseRealm
            // throws ClassCastException for any other kind of object, and the finally block still
            // runs in that case.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
                return clazz.cast(new io.realm.RealmDoubleRealmProxy());
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
                return clazz.cast(new io.realm.RealmFloatRealmProxy());
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
                return clazz.cast(new io.realm.RealmIntRealmProxy());
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
                return clazz.cast(new io.realm.RealmLongRealmProxy());
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
                return clazz.cast(new io.realm.RealmStringRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means that a thrown missing-proxy exception or a failed cast
            // still leaves no row or realm in the context for the next call to pick up.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared immutable set, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * No checkClass call is made here. The class comes from the object itself. newInstance can
     * cast a RealmIntRealmProxy to RealmInt, which shows each proxy is a subclass of its model, so
     * for a managed RealmInt object getSuperclass() yields RealmInt.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A plain, unmanaged model object is not a RealmObjectProxy, so its own class is used
        // directly.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return clazz.cast(RealmDoubleRealmProxy.copyOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmDouble) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.copyOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmFloat) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.copyOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmInt) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.copyOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmLong) obj, update, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmString) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The cache map is passed through unchanged, so the same map can collect entries across
     * several insert calls made by the caller.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            io.realm.RealmDoubleRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmDouble) object, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            io.realm.RealmFloatRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmFloat) object, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            io.realm.RealmIntRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmInt) object, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            io.realm.RealmLongRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmLong) object, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            io.realm.RealmStringRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmString) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * An empty collection does nothing, because the body runs only when the iterator has a first
     * element. The class is chosen once, from that first element, and the rest of the collection
     * goes to the same proxy.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache, sized to the collection, is shared by the single-object call and the
        // iterator call, so both sets of inserts record their entries in one map.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first item to figure out the correct subclass.
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
                io.realm.RealmDoubleRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmDouble) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
                io.realm.RealmFloatRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmFloat) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
                io.realm.RealmIntRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmInt) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
                io.realm.RealmLongRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmLong) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
                io.realm.RealmStringRealmProxy.insert(realm, (us.tallerio.zus.api.common.model.RealmString) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a one-element collection the iterator overload is never called, because the
            // first element has already been consumed above.
            if (iterator.hasNext()) {
                if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
                    io.realm.RealmDoubleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
                    io.realm.RealmFloatRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
                    io.realm.RealmIntRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
                    io.realm.RealmLongRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single-object insert, but calls the proxy's insertOrUpdate. The cache is
     * likewise passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmDouble) obj, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            io.realm.RealmFloatRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmFloat) obj, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            io.realm.RealmIntRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmInt) obj, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            io.realm.RealmLongRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmLong) obj, cache);
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmString) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Has the same structure as the collection insert: empty input does nothing, the first element
     * fixes the proxy, and one shared cache is used for all elements.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first item to figure out the correct subclass.
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
                io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmDouble) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
                io.realm.RealmFloatRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmFloat) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
                io.realm.RealmIntRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmInt) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
                io.realm.RealmLongRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmLong) object, cache);
            } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
                io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (us.tallerio.zus.api.common.model.RealmString) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This is reached only when a second element exists. The same iterator, already
            // advanced past the first element, is handed over, so no element is processed twice.
            if (iterator.hasNext()) {
                if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
                    io.realm.RealmDoubleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
                    io.realm.RealmFloatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
                    io.realm.RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
                    io.realm.RealmLongRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The update flag is forwarded unchanged to the proxy. A JSONException thrown by the proxy
     * while reading the object propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return clazz.cast(io.realm.RealmDoubleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return clazz.cast(io.realm.RealmFloatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return clazz.cast(io.realm.RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike the JSONObject variant, this takes no update flag. An IOException from the reader
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            return clazz.cast(io.realm.RealmDoubleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return clazz.cast(io.realm.RealmFloatRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return clazz.cast(io.realm.RealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return clazz.cast(io.realm.RealmLongRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike the other object-based methods, this always takes getSuperclass() without an
     * instanceof check. The class therefore resolves to one of the five models only when
     * realmObject is a proxy instance.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(us.tallerio.zus.api.common.model.RealmDouble.class)) {
            // The 0 is the starting depth handed to the proxy, and maxDepth and the shared cache
            // are passed through unchanged.
            return clazz.cast(RealmDoubleRealmProxy.createDetachedCopy((us.tallerio.zus.api.common.model.RealmDouble) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmFloat.class)) {
            return clazz.cast(RealmFloatRealmProxy.createDetachedCopy((us.tallerio.zus.api.common.model.RealmFloat) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmInt.class)) {
            return clazz.cast(RealmIntRealmProxy.createDetachedCopy((us.tallerio.zus.api.common.model.RealmInt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmLong.class)) {
            return clazz.cast(RealmLongRealmProxy.createDetachedCopy((us.tallerio.zus.api.common.model.RealmLong) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(us.tallerio.zus.api.common.model.RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((us.tallerio.zus.api.common.model.RealmString) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
