// Stand-in for Realm 4.x (not served here): the live results of a query. They run the query again
// whenever the store has changed since they last looked, so they reflect later writes.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private List<E> snapshot;
    private long version;

    RealmResults(Realm realm, RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        this.realm = realm;
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
    }

    private List<E> snapshot() {
        long now = realm.store.version();
        if (snapshot == null || version != now) {
            snapshot = query.evaluate(sortFields, sortOrders);
            version = now;
        }
        return snapshot;
    }

    @Override
    public E get(int location) {
        return snapshot().get(location);
    }

    @Override
    public int size() {
        return snapshot().size();
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, query, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, query.modelClass(), this);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> objects = new ArrayList<>(snapshot());
        for (E object : objects) {
            realm.store.delete(object);
        }
        return !objects.isEmpty();
    }

    public boolean isManaged() {
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }
}
