/*
 * Lists the store product ids the app knows and ties each one to a feature, an internal name and a
 * fixed period. When the enum class loads, it builds a lookup from product id to constant.
 */
package us.tallerio.zus.subscription.data.model;

import java.util.HashMap;

/**
 * google 商店同步的 sku 商品
 */

public enum SKU {

    /**
     * The internal names match the identifiers that Subscription checks; BATTERY_1Y, for example,
     * counts as annual there.
     */
    CAR_BATTERY_ANNUAL("car_battery_health_monitor_year", SKUFeature.CAR_BATTERY, "BATTERY_1Y", SKU.ONE_YEAR_IN_MILLIS),
    CAR_BATTERY_MONTH("car_battery_health_monitor", SKUFeature.CAR_BATTERY, "BATTERY_1M", SKU.ONE_MONTH_IN_MILLIS),
    MILEAGE_ANNUAL("mileage_annual", SKUFeature.MILEAGE, "MILEAGE_1Y", SKU.ONE_YEAR_IN_MILLIS),
    MILEAGE_MONTH("mileage_monthly", SKUFeature.MILEAGE, "MILEAGE_1M", SKU.ONE_MONTH_IN_MILLIS),
    /**
     * TEST uses a billing test product id and is grouped under MILEAGE with a monthly period.
     */
    TEST("android.test.purchased", SKUFeature.MILEAGE, "test", SKU.ONE_MONTH_IN_MILLIS);

    /**
     * The periods are fixed day counts, not calendar spans: 366 days is 31,622,400,000 ms and 31
     * days is 2,678,400,000 ms. Both are compile-time constants, which is why the constant list
     * above can use them before they are declared.
     */
    public static final long ONE_YEAR_IN_MILLIS = 366L * 24 * 60 * 60 * 1000;
    public static final long ONE_MONTH_IN_MILLIS = 31L * 24 * 60 * 60 * 1000;

    private final String skuValue;
    private final SKUFeature feature;
    private final String internalName;
    private long period;

    SKU(String value, SKUFeature feature, String internalName, long period) {
        this.skuValue = value;
        this.feature = feature;
        this.internalName = internalName;
        this.period = period;
    }

    /**
     * Returns null for any product id that is not listed, including null input.
     */
    public static SKU fromSkuName(String sku) {
        return valueSkuMap.get(sku);
    }

    public static HashMap<String, SKU> valueSkuMap;

    static {
        // A static block runs only after every constant has been built, so values() is complete
        // when the map is filled.
        valueSkuMap = new HashMap<>();
        for (SKU sku : values()) {
            valueSkuMap.put(sku.getValue(), sku);
        }
    }

    public String getValue() {
        return skuValue;
    }

    public SKUFeature getFeature() {
        return feature;
    }

    public String getInternalName() {
        return internalName;
    }

    public long getPeriod() {
        return period;
    }
}
