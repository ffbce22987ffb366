/*
 * Wraps a single int in a Realm object so integers can be held in a RealmList, and offers the Gson
 * Type for that list. When constructed as a Realm proxy, the object context is injected before any
 * value is set.
 */
package us.tallerio.zus.api.common.model;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmIntRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;

public class RealmInt extends RealmObject implements RealmIntRealmProxyInterface {
    public int mValue;

    public RealmInt() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmInt(int value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mValue(value);
    }

    /**
     * An anonymous subclass is required here because TypeToken reads its generic argument from the
     * subclass signature.
     */
    public static Type getListType() {
        return new TypeToken<RealmList<RealmInt>>() {}.getType();
    }

    @Override
    public int realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(int mValue) {
        this.mValue = mValue;
    }
}
