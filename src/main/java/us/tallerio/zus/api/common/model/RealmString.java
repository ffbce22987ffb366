/*
 * Wraps a single String in a Realm object so text values can be list elements in a RealmList, and
 * exposes the Gson Type for that list. Both constructors inject the proxy context first when the
 * object is a Realm proxy.
 */
package us.tallerio.zus.api.common.model;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {
    public String mValue;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null value is stored as given. StringListAdapter never passes null, because nextString
     * fails on a JSON null element.
     */
    public RealmString(String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mValue(value);
    }

    public static Type getListType() {
        return new TypeToken<RealmList<RealmString>>() {}.getType();
    }

    @Override
    public String realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(String mValue) {
        this.mValue = mValue;
    }
}
