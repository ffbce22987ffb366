package us.tallerio.zus.mileage.data.model;

import com.google.gson.annotations.SerializedName;

public class ReportSettings {
    @SerializedName("monthly")
    public boolean monthly = true;

    /**
     * Gson matches keys case-sensitively, so this lower-case key must match the payload exactly.
     */
    @SerializedName("weekly")
    public boolean weekly = true;
}
