/*
 * Wraps a monthly statistics record from the data layer and derives totals and localized display
 * strings for a month view. The constructor collects the business, personal and unclassified
 * per-purpose totals into one list; the aggregate getters sum over that list, while the
 * per-purpose getters read the record directly. Display methods combine these numbers with string
 * resources, localized month names and currency symbols.
 */
package us.tallerio.zus.mileage.data.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.data.dto.PotentialSummary;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.util.ResourceUtils;

public class MileageSummary {
    private static final String UNIT_KM = "km";
    private static final String UNIT_MILE = "mile";

    /**
     * Holds exactly three entries in business, personal, unclassified order, filled once by the
     * constructor.
     */
    private List<PotentialSummary> purposeTotals = new ArrayList<>();
    private us.tallerio.zus.mileage.data.dto.MileageSummary stats;

    /**
     * stats must be non-null; a null purpose total is accepted here but fails later in the summing
     * getters.
     */
    public MileageSummary(us.tallerio.zus.mileage.data.dto.MileageSummary stats) {
        this.stats = stats;
        purposeTotals.add(stats.business);
        purposeTotals.add(stats.personal);
        purposeTotals.add(stats.unclassified);
    }

    public int getYear() {
        return stats.year;
    }

    public int getMonth() {
        return stats.month;
    }

    public float getAllDistance() {
        float distance = 0f;
        for (PotentialSummary d : purposeTotals) {
            distance += d.distance;
        }
        return distance;
    }

    public int getAllDrivesCount() {
        int count = 0;
        for (PotentialSummary d : purposeTotals) {
            count += d.count;
        }
        return count;
    }

    public int getBusinessDrivesCount() {
        return stats.business.count;
    }

    public int getPersonalDrivesCount() {
        return stats.personal.count;
    }

    public int getUnclassifiedDrivesCount() {
        return stats.unclassified.count;
    }

    /**
     * Counts money already classified for business and personal trips but the potential amount for
     * unclassified ones, so it can exceed getAllClassifiedValue when unclassified trips have
     * potential value.
     */
    public float getAllPotentialValue() {
        float val = 0;
        val += stats.business.classified;
        val += stats.personal.classified;
        val += stats.unclassified.potential;
        return val;
    }

    public float getAllClassifiedValue() {
        float val = 0f;
        for (PotentialSummary d : purposeTotals) {
            val += d.classified;
        }
        return val;
    }

    public float getBusinessClassifiedValue() {
        return (float) stats.business.classified;
    }

    /**
     * Known raw units map to localized labels; any other value is returned unchanged, so an
     * unexpected unit still displays.
     */
    public String getDistanceUnit() {
        String distanceUnit = stats.distanceUnit;
        switch (distanceUnit) {
            case UNIT_KM:
                return ResourceUtils.getString(R.string.mileage_rate_unit_km);
            case UNIT_MILE:
                return ResourceUtils.getString(R.string.mileage_rate_unit_miles);
            default:
                return stats.distanceUnit;
        }
    }

    public String getOriDistanceUnit() {
        return stats.distanceUnit;
    }

    /**
     * The month is passed minus one, e.g. stats.month 3 becomes index 2 for the month-name helper.
     */
    public String getMonthName() {
        return DateTimeUtils.getLocalizedFullMonthName(getMonth() - 1);
    }

    public String getMileageStringDisplayString() {
        return ResourceUtils.getString(R.string.all_month_view_item_mileage_summery, getAllDrivesCount(), getAllDistance(), getDistanceUnit());
    }

    public String getPersonalTripDisplayString() {
        return ResourceUtils.getString(R.string.all_month_view_item_mileage_personal, getPersonalDrivesCount());
    }

    public String getBusinessTripDisplayString() {
        return String.format(ResourceUtils.getString(R.string.all_month_view_item_mileage_business), getBusinessDrivesCount());
    }

    public String getUnclassifiedTripDisplayString() {
        return String.format(ResourceUtils.getString(R.string.all_month_view_item_mileage_unclassified), getUnclassifiedDrivesCount());
    }

    public String getSendMonthReportDisplayString() {
        return ResourceUtils.getString(R.string.all_month_view_item_mileage_send_month_report,
                DateTimeUtils.getLocalizedShortMonthName(getMonth() - 1));
    }

    public String getGotoMonthDetailDisplayString() {
        return ResourceUtils.getString(R.string.all_month_view_item_mileage_goto_month_detail,
                DateTimeUtils.getLocalizedShortMonthName(getMonth() - 1));
    }

    /**
     * Takes its symbol from MileageHelper rather than from stats and adds no space, e.g. "$12.50";
     * the number is formatted with the default locale.
     */
    public String getMoneyDisplayString() {
        return String.format(MileageHelper.getCurrencySymbol() + "%.2f", getAllClassifiedValue());
    }

    @SuppressLint("DefaultLocale")
    public String getMoneyValueString() {
        return String.format("%.2f", getAllClassifiedValue());
    }

    /**
     * Uses the record's own currency symbol followed by a space, then the formatted potential
     * total.
     */
    public String getPotentialDisplayString() {
        return getCurrencySymbol() + " " + String.format(ResourceUtils.getString(R.string.all_month_view_item_mileage_summery_potential), getAllPotentialValue());
    }

    /**
     * Percentage of drives that are business or personal, truncated: 3 business plus 1 personal of
     * 6 drives gives 4 / 6 × 100 = 66. With no drives the division is skipped and the value is 1.
     */
    public String getCompleteDisplayString() {
        int rate;
        if (getAllDrivesCount() == 0) {
            rate = 1;
        } else {
            rate = (int) ((getBusinessDrivesCount() + getPersonalDrivesCount()) / (float) getAllDrivesCount() * 100);
        }
        return String.format(ResourceUtils.getString(R.string.all_month_view_item_mileage_summery_complete), rate);
    }

    public String getCurrencySymbol() {
        return stats.currencySymbol;
    }

    public boolean isLocked() {
        return stats.locked;
    }
}
