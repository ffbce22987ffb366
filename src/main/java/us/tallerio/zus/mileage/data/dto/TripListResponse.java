/*
 * Gson wrapper for a JSON object whose items array holds TripDO records.
 */
package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripListResponse {

    @SerializedName("items")
    public List<TripDO> items;

}
