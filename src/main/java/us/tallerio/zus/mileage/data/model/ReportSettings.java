package us.tallerio.zus.mileage.data.model;

import com.google.gson.annotations.SerializedName;

public class ReportSettings {
    @SerializedName("monthly")
    public boolean monthly = true;

    /**
     * Gson matches keys case-sensitively, so this upper-case key must match the payload exactly.
     */
    @SerializedName("WEEKLY")
    public boolean weekly = true;
}
