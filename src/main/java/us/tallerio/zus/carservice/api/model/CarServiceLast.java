/*
 * Holds the last-maintenance response, with Gson mapping the snake_case JSON keys onto the fields.
 * reminderNeeded is the only field CarServiceReminder reads.
 */
package us.tallerio.zus.carservice.api.model;

import com.google.gson.annotations.SerializedName;

public class CarServiceLast {
    @SerializedName("distance_unit")
    public String distanceUnit;
    @SerializedName("reminder_needed")
    public boolean reminderNeeded;
    @SerializedName("total_mileage_distance")
    public double totalMileageDistance;

    @Override
    public String toString() {
        return "CarServiceLastDO{" +
                "distanceUnit='" + distanceUnit + '\'' +
                ", reminderNeeded=" + reminderNeeded +
                ", totalMileageDistance=" + totalMileageDistance +
                '}';
    }
}
