// Stand-in for Realm 4.x (not served here): a query over the objects of one model class in the
// in-memory store (or over earlier results). Field names may be paths through linked objects
// ("owner.id"); a field that does not exist or a value of another type than the field fails as
// in Realm. Range conditions never match null fields; between is inclusive at both ends.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private static final String INTEGER = "INTEGER";
    private static final String FLOAT = "FLOAT";
    private static final String DOUBLE = "DOUBLE";
    private static final String BOOLEAN = "BOOLEAN";
    private static final String STRING = "STRING";
    private static final String DATE = "DATE";
    private static final String BINARY = "BINARY";

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmResults<E> source;
    private final List<Field[]> paths = new ArrayList<>();
    private final List<Predicate<Object>> tests = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, STRING, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return equal(fieldName, BINARY, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, DOUBLE, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, FLOAT, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, BOOLEAN, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, DATE, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return range(fieldName, INTEGER, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return range(fieldName, INTEGER, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return range(fieldName, DOUBLE, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return range(fieldName, FLOAT, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return range(fieldName, DATE, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return range(fieldName, INTEGER, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, INTEGER, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return range(fieldName, DOUBLE, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return range(fieldName, FLOAT, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return range(fieldName, DATE, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return range(fieldName, INTEGER, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return range(fieldName, INTEGER, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return range(fieldName, DOUBLE, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return range(fieldName, FLOAT, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return range(fieldName, DATE, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return range(fieldName, INTEGER, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, INTEGER, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return range(fieldName, DOUBLE, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return range(fieldName, FLOAT, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return range(fieldName, DATE, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to);
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return greaterThanOrEqualTo(fieldName, from).lessThanOrEqualTo(fieldName, to);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, new String[0], new Sort[0]);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, this, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(realm, this, fieldNames, sortOrders);
    }

    public E findFirst() {
        List<E> found = evaluate(new String[0], new Sort[0]);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return evaluate(new String[0], new Sort[0]).size();
    }

    Class<E> modelClass() {
        return clazz;
    }

    /** The matching objects, sorted by the given fields in turn (a stable sort, so ties keep store order). */
    List<E> evaluate(String[] sortFields, Sort[] sortOrders) {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (E object : source == null ? realm.store.all(clazz) : source) {
            if (matches(object)) {
                found.add(object);
            }
        }
        if (sortFields.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (int i = sortFields.length - 1; i >= 0; i--) {
            final Field[] path = path(sortFields[i], null);
            Comparator<E> order = (a, b) -> compare(value(a, path), value(b, path));
            Collections.sort(found, sortOrders[i] == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < tests.size(); i++) {
            if (!tests.get(i).test(value(object, paths.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> equal(String fieldName, String kind, Object value) {
        paths.add(path(fieldName, kind));
        tests.add(fieldValue -> fieldValue == null ? value == null
                : value != null && (value instanceof byte[] ? Arrays.equals((byte[]) value, (byte[]) fieldValue)
                : compare(fieldValue, value) == 0));
        return this;
    }

    private RealmQuery<E> range(String fieldName, String kind, Object value, IntPredicate accept) {
        paths.add(path(fieldName, kind));
        tests.add(fieldValue -> fieldValue != null && accept.test(compare(fieldValue, value)));
        return this;
    }

    /** The fields along a (dotted) field name, checked against the model classes. */
    private Field[] path(String fieldName, String kind) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            if (!RealmModel.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i - 1] + "' does not refer to a class.");
            }
            path[i] = Realm.Model.of(type).field(names[i]);
            type = path[i].getType();
        }
        if (kind != null && !kind.equals(kind(type))) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + kind(type)
                    + ", expected " + kind + ".");
        }
        return path;
    }

    private static String kind(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return INTEGER;
        } else if (type == float.class || type == Float.class) {
            return FLOAT;
        } else if (type == double.class || type == Double.class) {
            return DOUBLE;
        } else if (type == boolean.class || type == Boolean.class) {
            return BOOLEAN;
        } else if (type == String.class) {
            return STRING;
        } else if (type == Date.class) {
            return DATE;
        } else if (type == byte[].class) {
            return BINARY;
        }
        return type.getSimpleName();
    }

    private static Object value(Object object, Field[] path) {
        for (Field field : path) {
            if (object == null) {
                return null;
            }
            object = Realm.Model.get(field, object);
        }
        return object;
    }

    /** Orders values of one field; null comes first. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
