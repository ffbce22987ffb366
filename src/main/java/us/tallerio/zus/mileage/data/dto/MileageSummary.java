/*
 * Gson mapping of a mileage summary: one PotentialSummary each for business, personal and
 * unclassified trips, plus year, month, distance unit, currency symbol and a locked flag.
 */
package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

public class MileageSummary {

    @SerializedName("business")
    public PotentialSummary business;
    @SerializedName("personal")
    public PotentialSummary personal;
    @SerializedName("unclassified")
    public PotentialSummary unclassified;

    @SerializedName("year")
    public int year;
    @SerializedName("month")
    public int month;
    @SerializedName("distance_unit")
    public String distanceUnit;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("locked")
    public boolean locked;
}
