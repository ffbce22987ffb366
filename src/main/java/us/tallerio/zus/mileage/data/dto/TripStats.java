/*
 * Immutable holder of trip totals: potential and classified values, trip count, distance and
 * miles, set once in the constructor and exposed only through getters.
 */
package us.tallerio.zus.mileage.data.dto;

public class TripStats {

    private float potentialValue;
    private float classifiedValue;
    private int count;
    private float distance;
    private float miles;

    /**
     * Stores each argument as given with no conversion, so distance and miles are not derived from
     * one another here.
     */
    public TripStats(float potentialValue, float classifiedValue, int count, float distance, float miles) {
        this.potentialValue = potentialValue;
        this.classifiedValue = classifiedValue;
        this.count = count;
        this.distance = distance;
        this.miles = miles;
    }

    public float getPotentialValue() {
        return potentialValue;
    }

    public float getClassifiedValue() {
        return classifiedValue;
    }

    public int getCount() {
        return count;
    }

    public float getDistance() {
        return distance;
    }

    public float getMiles() {
        return miles;
    }
}
