package us.tallerio.sdk.location.core;

/**
 * How a location provider trades accuracy against power, from the most accurate to the cheapest.
 */
public enum LocationPriority {
    HIGH_ACCURACY,
    BALANCED_POWER_ACCURACY
}
