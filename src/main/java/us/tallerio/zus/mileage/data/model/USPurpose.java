/*
 * Built-in US trip purposes, each with an icon, a value string and a per-distance price. register
 * copies them all into PurposeCenter, and personal and business build picker lists by slicing the
 * constant array by position, so the declaration order is part of the contract.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.tallerio.zus.elm327.R;

public enum USPurpose {
    /**
     * The generic Personal and Business entries have empty values, so PurposeCenter.register skips
     * them and they are reached only through toPurpose.
     */
    Personal(R.drawable.ic_personal_unclassified, Purpose.EMPTY_VALUE, 0f),
    Commute(R.drawable.ic_personal_commute, "Commute", 0f),
    Charity(R.drawable.ic_personal_charity, "Charity($)", 0.14f),
    Medical(R.drawable.ic_personal_medical, "Medical($)", 0.17f),
    Moving(R.drawable.ic_personal_moving, "Moving", 0),

    Business(R.drawable.ic_business_unclassified, Purpose.EMPTY_VALUE, 0.535f),
    BetweenOffices(R.drawable.ic_business_between_offices, "Between Offices", 0.535f),
    CustomerVisit(R.drawable.ic_business_customer_visit, "Customer Visit", 0.535f),
    Meeting(R.drawable.ic_business_meeting, "Meeting", 0.535f),
    ErrandSupplies(R.drawable.ic_business_errand, "Errand / Supplies", 0.535f),
    MealEntertain(R.drawable.ic_business_meal, "Meal / Entertain", 0.535f),
    TemporarySite(R.drawable.ic_business_temporary_site, "Temporary Site", 0.535f),
    AirportTravel(R.drawable.ic_business_travel, "Airport / Travel", 0.535f),
    ;

    private float unitPrice;
    private String purpose;

    @DrawableRes
    private int icon;

    USPurpose(int icon, String purpose, float unitPrice) {
        this.icon = icon;
        this.purpose = purpose;
        this.unitPrice = unitPrice;
    }

    public static void register() {
        for (USPurpose purpose : USPurpose.values()) {
            PurposeCenter.register(purpose.toPurpose());
        }
    }

    public static List<Purpose> personal() {
        List<Purpose> result = new ArrayList<>();
        // Indices 1 to 4: Commute, Charity, Medical and Moving; the generic Personal entry at 0 is
        // left out.
        for (USPurpose p : Arrays.copyOfRange(USPurpose.values(), 1, 5)) {
            result.add(p.toPurpose());
        }
        return result;
    }

    public static List<Purpose> business() {
        List<Purpose> result = new ArrayList<>();
        // Indices 6 to 12, the seven specific business purposes after the generic Business entry
        // at 5; adding a constant shifts these ranges.
        for (USPurpose p : Arrays.copyOfRange(USPurpose.values(), 6, 13)) {
            result.add(p.toPurpose());
        }
        return result;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public Purpose toPurpose() {
        return new Purpose(icon, purpose, unitPrice);
    }
}
