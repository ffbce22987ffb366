/*
 * Wraps a single float in a Realm object so it can sit in a RealmList, and supplies the Gson Type
 * for that list. Before anything else, each constructor injects the object context when the
 * instance is a Realm proxy.
 */
package us.tallerio.zus.api.common.model;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmFloatRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;

public class RealmFloat extends RealmObject implements RealmFloatRealmProxyInterface {
    public float mValue;

    public RealmFloat() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmFloat(float value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value goes through the accessor rather than the field, so a proxy subclass that
        // overrides realmSet$mValue receives it.
        realmSet$mValue(value);
    }

    public static Type getListType() {
        return new TypeToken<RealmList<RealmFloat>>() {}.getType();
    }

    @Override
    public float realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(float mValue) {
        this.mValue = mValue;
    }
}
