/*
 * Wraps one numeric value, kept in a double field, in a Realm object for use in a RealmList, and
 * provides the matching Gson list Type. Both constructors inject the proxy context first when the
 * instance is a Realm proxy.
 */
package us.tallerio.zus.api.common.model;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmLongRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;

public class RealmLong extends RealmObject implements RealmLongRealmProxyInterface {
    public double mValue;

    public RealmLong() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * LongListAdapter calls this with a long cast to double. For example, 42 from JSON is stored
     * as 42.0.
     */
    public RealmLong(double value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mValue(value);
    }

    public static Type getListType() {
        return new TypeToken<RealmList<RealmLong>>() {}.getType();
    }

    @Override
    public double realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(double mValue) {
        this.mValue = mValue;
    }
}
