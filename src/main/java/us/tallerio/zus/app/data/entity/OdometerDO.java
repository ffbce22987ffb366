/*
 * Realm-stored odometer value for one year, parsed from JSON by Gson;
 * VehicleWrapper.getCurrentMileage picks the entry whose year equals the current calendar year.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.OdometerDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * There is no primary key, so records carry no id and several entries can share a year;
 * getCurrentMileage keeps the first match.
 */
public class OdometerDO extends RealmObject implements OdometerDORealmProxyInterface {

    @SerializedName("value")
    public long value;
    @SerializedName("year")
    public int year;

    public OdometerDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$value() {
        return value;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$value(long value) {
        this.value = value;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}
