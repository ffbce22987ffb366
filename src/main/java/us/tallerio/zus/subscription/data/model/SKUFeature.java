package us.tallerio.zus.subscription.data.model;

/**
 * The feature a store product unlocks.
 */
public enum SKUFeature {
    CAR_BATTERY,
    MILEAGE
}
