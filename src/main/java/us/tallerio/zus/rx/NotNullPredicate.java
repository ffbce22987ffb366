/*
 * Filter predicate that passes items whose isNull() returns false; the item itself must be
 * non-null.
 */
package us.tallerio.zus.rx;

import io.reactivex.functions.Predicate;

import us.tallerio.zus.util.NullCheckable;

public class NotNullPredicate<T extends NullCheckable> implements Predicate<T> {

    @Override
    public boolean test(T t) throws Exception {
        return !t.isNull();
    }
}
