/*
 * Realm entity for one OBD PID entry, read from the bundled database by ObdPidManager. Gson can
 * map it from JSON through the SerializedName keys. Its accessor pairs fulfil the Realm proxy
 * interface by reading and writing the public fields directly.
 */
package us.tallerio.zus.safety.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.OBDPIDRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ObdPid extends RealmObject implements OBDPIDRealmProxyInterface {

    /**
     * Primary key and the field ObdPidManager matches on, so each code identifies at most one row.
     */
    @SerializedName("code")
    @PrimaryKey
    public String code;

    @SerializedName("title")
    public String title;

    @SerializedName("definition")
    public String definition;

    @SerializedName("chineseShortDescription")
    public String chineseShortDescription;

    @SerializedName("englishDescription")
    public String englishDescription;

    @SerializedName("symptoms")
    public String symptoms;

    @SerializedName("causes")
    public String causes;

    @SerializedName("range")
    public String range;

    /**
     * Realm needs a public no-argument constructor; when the instance is a Realm proxy, it first
     * receives its object context.
     */
    public ObdPid() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters return each field as stored, including null for a column with no value.
     */
    @Override
    public String realmGet$causes() {
        return causes;
    }

    @Override
    public String realmGet$chineseShortDescription() {
        return chineseShortDescription;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$definition() {
        return definition;
    }

    @Override
    public String realmGet$englishDescription() {
        return englishDescription;
    }

    @Override
    public String realmGet$range() {
        return range;
    }

    @Override
    public String realmGet$symptoms() {
        return symptoms;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * The setters only assign the field; on an unmanaged instance nothing reaches the database
     * until it is written through a Realm.
     */
    @Override
    public void realmSet$causes(String causes) {
        this.causes = causes;
    }

    @Override
    public void realmSet$chineseShortDescription(String chineseShortDescription) {
        this.chineseShortDescription = chineseShortDescription;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$definition(String definition) {
        this.definition = definition;
    }

    @Override
    public void realmSet$englishDescription(String englishDescription) {
        this.englishDescription = englishDescription;
    }

    @Override
    public void realmSet$range(String range) {
        this.range = range;
    }

    @Override
    public void realmSet$symptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
