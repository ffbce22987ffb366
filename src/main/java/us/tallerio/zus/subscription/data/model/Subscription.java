/*
 * Wraps a stored SubscriptionRecord and works out display and status answers from it: the end
 * date, whether the plan is monthly or annual, whether it has expired, and a localised
 * description. Records whose platform is "redeemCode" are handled apart: they are neither monthly
 * nor annual, and their description shows the redeem-code text with the end date. Each answer is
 * computed on every call from the record's current fields.
 */
package us.tallerio.zus.subscription.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public class Subscription {

    private SubscriptionRecord record;
    private static final String REDEEM_CODE = "redeemCode";

    private static final String BATTERY_ANNUAL_ID = "BATTERY_1Y";
    private static final String MILEAGE_ANNUAL_ID = "MILEAGE_1Y";
    private static final String BATTERY_MONTHLY_ID = "BATTERY_1M";
    private static final String MILEAGE_MONTHLY_ID = "MILEAGE_1M";
    private static final String MILEAGE_REDEEM_ID = "MILEAGE_RC";
    private static final String BATTERY_REDEEM_ID = "BATTERY_RC";

    public Subscription(SubscriptionRecord record) {
        this.record = record;
    }

    public String getPlatform() {
        return record.realmGet$platform();
    }

    public Date getEndDate() {
        return new Date(record.realmGet$endedAt());
    }

    public String getEndDateStr() {
        // Locale.US keeps the month abbreviation in English whatever the device language, giving a
        // two-digit day, a short month and a four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(getEndDate());
    }

    /**
     * A redeem-code record is never annual, even if its identifier is BATTERY_1Y or MILEAGE_1Y;
     * otherwise a null or unknown identifier gives false.
     */
    public boolean isAnnually() {
        String identifier = record.realmGet$identifier();
        if (REDEEM_CODE.equals(getPlatform())) {
            return false;
        } else {
            return BATTERY_ANNUAL_ID.equals(identifier) || MILEAGE_ANNUAL_ID.equals(identifier);
        }
    }

    public boolean isMonthly() {
        String identifier = record.realmGet$identifier();
        if (REDEEM_CODE.equals(getPlatform())) {
            return false;
        } else {
            return BATTERY_MONTHLY_ID.equals(identifier) || MILEAGE_MONTHLY_ID.equals(identifier);
        }
    }

    /**
     * A record whose endedAt equals the current millisecond still counts as active, and an endedAt
     * of 0 makes it expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > record.realmGet$endedAt();
    }

    public String getSubscriptionDesc() {
        if (REDEEM_CODE.equals(getPlatform())) {
            return ResourceUtils.getString(R.string.subscription_redeem_code, getEndDateStr());
        }

        // The identifier is first mapped to a numeric code, and the second switch groups the
        // codes: 0 and 1 are monthly, 2 and 3 annual, 4 and 5 the redeem identifiers, and -1
        // anything else. For example, MILEAGE_RC on a platform other than redeemCode gives 5 and
        // an empty string.
        int type = -1;
        switch (record.realmGet$identifier()) {
            case MILEAGE_ANNUAL_ID:
                type = 2;
                break;
            case BATTERY_ANNUAL_ID:
                type = 3;
                break;
            case MILEAGE_MONTHLY_ID:
                type = 0;
                break;
            case BATTERY_MONTHLY_ID:
                type = 1;
                break;
            case MILEAGE_REDEEM_ID:
                type = 5;
                break;
            case BATTERY_REDEEM_ID:
                type = 4;
                break;
        }

        switch (type) {
            case 0:
            case 1:
                return ResourceUtils.getString(R.string.subscription_monthly);
            case 2:
            case 3:
                return ResourceUtils.getString(R.string.subscription_annually);
            case 4:
            case 5:
                return "";
            // An unrecognised identifier is logged as an error and falls back to the
            // no-subscription text.
            default:
                Timber.e("后端的锅，给了一个无法识别的值 ╭∩╮");
                return ResourceUtils.getString(R.string.subscription_no_subscription);
        }

    }

    public String getIdentifier() {
        return record.realmGet$identifier();
    }
}
