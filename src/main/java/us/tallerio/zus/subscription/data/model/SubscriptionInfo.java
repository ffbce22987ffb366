/*
 * Presents a SubscriptionDto for display: its expiry date formatted in the device's default
 * locale, plus the title, info and coupon code.
 */
package us.tallerio.zus.subscription.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import us.tallerio.zus.subscription.data.entity.SubscriptionDto;

public class SubscriptionInfo {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    private SubscriptionDto subscription;

    public SubscriptionInfo(SubscriptionDto subscription) {
        this.subscription = subscription;
    }

    public Date getExpireDate() {
        return new Date(subscription.endedAt);
    }

    public String getExpireDisplayString() {
        return DATE_FORMAT.format(getExpireDate());
    }

    public String getSubscriptionInfoStr() {
        // Joins title and info as "title (info)"; a null field prints as the word null.
        return String.format("%s (%s)", subscription.title, subscription.info);
    }

    public String getTitle() {
        return subscription.title;
    }

    public String getCouponCode() {
        return subscription.couponCode;
    }

}
