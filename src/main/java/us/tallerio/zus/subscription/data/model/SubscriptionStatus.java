/*
 * Reduces a list of stored subscription records to at most one mileage Subscription and one
 * battery Subscription, chosen by each record's type. A feature counts as subscribed only while
 * its Subscription exists and has not expired. EMPTY is a shared instance with neither one set.
 */
package us.tallerio.zus.subscription.data.model;

import android.support.annotation.Nullable;

import java.util.List;

import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;

public class SubscriptionStatus {

    private static final String MILEAGE_TAG = "mileage";
    private static final String BATTERY_TAG = "battery";

    @Nullable private Subscription mileageSubscription;
    @Nullable private Subscription batterySubscription;

    public final static SubscriptionStatus EMPTY = createEmpty();

    public SubscriptionStatus(List<SubscriptionRecord> subscriptionList) {
        // A null list leaves both subscriptions null, and that is how EMPTY is built.
        if (subscriptionList == null) return;
        for (SubscriptionRecord record : subscriptionList) {
            // Records with a null type are skipped, because a switch on a null String would throw.
            if (record.realmGet$type() == null) continue;
            Subscription subscription = new Subscription(record);
            // Types other than mileage and battery are ignored, and when two records share a type,
            // the later one in the list wins.
            switch (record.realmGet$type()) {
                case MILEAGE_TAG:
                    mileageSubscription = subscription;
                    break;
                case BATTERY_TAG:
                    batterySubscription = subscription;
                    break;
            }

        }
    }

    private static SubscriptionStatus createEmpty() {
        return new SubscriptionStatus(null);
    }

    @Nullable
    public Subscription getMileageSubscription() {
        return mileageSubscription;
    }

    @Nullable
    public Subscription getBatterySubscription() {
        return batterySubscription;
    }

    public boolean isMileageSubscribed() {
        return mileageSubscription != null && !mileageSubscription.isExpired();
    }

    public boolean isBatterySubscribed() {
        return batterySubscription != null && !batterySubscription.isExpired();
    }

    private boolean hasAnySubscription() {
        return isMileageSubscribed() || isBatterySubscribed();
    }

    public String getDesc() {
        // Returns the literal "NULL" when nothing is active. Otherwise it returns each active
        // identifier followed by a space, for example "MILEAGE_1Y BATTERY_1M " with a trailing
        // space.
        if (!hasAnySubscription()) return "NULL";

        StringBuilder sb = new StringBuilder();
        if (isMileageSubscribed()) {
            sb.append(getMileageSubscription().getIdentifier()).append(" ");
        }

        if (isBatterySubscribed()) {
            sb.append(getBatterySubscription().getIdentifier()).append(" ");
        }
        return sb.toString();
    }

}
