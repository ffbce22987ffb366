/*
 * Stores one subscription as a Realm object that Gson can also fill from JSON, keyed by its type,
 * so each type has at most one stored record. The constructor injects the Realm object context
 * only when the instance is a Realm proxy. The realmGet$ and realmSet$ accessors read and write
 * the public fields directly, and Subscription and SubscriptionStatus read the record through
 * these accessors.
 */
package us.tallerio.zus.subscription.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SubscriptionDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SubscriptionRecord extends RealmObject implements SubscriptionDORealmProxyInterface {

    public static String PROPERTY_FEATURE = "feature";

    public SubscriptionRecord() {
        // Only Realm proxy subclasses take this branch; a plain new SubscriptionRecord() skips the
        // context injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @SerializedName("platform")
    public String platform;

    /**
     * type is the primary key, and SubscriptionStatus matches it against "mileage" and "battery"
     * to decide which feature the record belongs to.
     */
    @SerializedName("type")
    @PrimaryKey
    public String type;
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("product_id")
    public String productId;
    /**
     * Subscription reads endedAt as epoch milliseconds for its end date and its expiry check.
     */
    @SerializedName("started_at")
    public long startedAt;
    @SerializedName("ended_at")
    public long endedAt;
    @SerializedName("status")
    public int status;

    @Override
    public String realmGet$platform() {
        return platform;
    }

    @Override
    public void realmSet$platform(String platform) {
        this.platform = platform;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public long realmGet$startedAt() {
        return startedAt;
    }

    @Override
    public void realmSet$startedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    @Override
    public long realmGet$endedAt() {
        return endedAt;
    }

    @Override
    public void realmSet$endedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
