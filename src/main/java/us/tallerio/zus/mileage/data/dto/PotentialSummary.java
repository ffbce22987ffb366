/*
 * Gson-mapped totals for one category of MileageSummary: potential, distance, trip count and
 * classified amount.
 */
package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

public class PotentialSummary {

    @SerializedName("potential")
    public double potential;
    @SerializedName("distance")
    public double distance;
    @SerializedName("count")
    public int count;
    @SerializedName("classified")
    public double classified;
}
