/*
 * Pairs a month's MileageSummary with its trip list for a report screen, forwarding most values to
 * the summary and adding two derived values: whether enough business drives exist to show a
 * business prompt, and a yearly estimate.
 */
package us.tallerio.zus.mileage.data.model;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class MonthlyReport {
    private static final int BUSINESS_AD_THRESHOLD = 30;

    private MileageSummary summary;
    private List<Trip> trips = new ArrayList<>();

    /**
     * Keeps the caller's list reference; getTripList returns that same list, so changes on either
     * side are shared.
     */
    public MonthlyReport(MileageSummary summary, List<Trip> trips) {
        this.summary = summary;
        this.trips = trips;
    }

    public int getAllDrives() {
        return summary.getAllDrivesCount();
    }

    public float getAllDistance() {
        return summary.getAllDistance();
    }

    public float getAllLogged() {
        return summary.getAllClassifiedValue();
    }

    public String getAllLoggedWithUnit() {
        return ResourceUtils.getString(R.string.mileage_monthly_all_logged, getCurrencySymbol(), summary.getAllClassifiedValue());
    }

    public String getCurrencySymbol() {
        return summary.getCurrencySymbol();
    }

    public String getDistanceUnit() {
        return summary.getDistanceUnit();
    }

    public String getOriDistanceUnit() {
        return summary.getOriDistanceUnit();
    }

    public int getUnclassifiedDrives() {
        return summary.getUnclassifiedDrivesCount();
    }

    public List<Trip> getTripList() {
        return this.trips;
    }

    public boolean isLocked() {
        return summary.isLocked();
    }

    /**
     * Inclusive threshold: 30 business drives returns true, 29 returns false.
     */
    public boolean isNeedShowBusinessAD() {
        return summary.getBusinessDrivesCount() >= BUSINESS_AD_THRESHOLD;
    }

    /**
     * Projects the month's business amount over a year, e.g. 40.5 becomes 486.
     */
    public float getEstimateYearlyValue() {
        return summary.getBusinessClassifiedValue() * 12;
    }
}
