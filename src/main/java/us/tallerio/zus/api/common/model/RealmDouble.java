/*
 * Wraps a single double in a Realm object so plain numbers can be stored as elements of a
 * RealmList, and supplies the Gson Type for such a list. Both constructors attach the Realm proxy
 * context first, but only when the instance is a proxy subclass.
 */
package us.tallerio.zus.api.common.model;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmDoubleRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;

public class RealmDouble extends RealmObject implements RealmDoubleRealmProxyInterface {
    public double mValue;

    public RealmDouble() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmDouble(double value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mValue(value);
    }

    /**
     * The anonymous TypeToken subclass is what keeps the generic argument RealmList<RealmDouble>,
     * which erasure would otherwise drop at runtime.
     */
    public static Type getListType() {
        return new TypeToken<RealmList<RealmDouble>>() {}.getType();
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
