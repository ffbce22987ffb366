/*
 * A trip purpose identified solely by its string value, carrying an icon and a per-distance price
 * used to compute money for a distance.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import us.tallerio.zus.elm327.R;

public class Purpose {
    public static final String EMPTY_VALUE = "";

    /**
     * Picker sentinel; isAddNew matches any Purpose with this same value.
     */
    public static final Purpose ADD_NEW = new Purpose(R.drawable.ic_mileage_add, "Enter new purpose", 0f);

    @DrawableRes
    public int icon = 0;
    @NonNull
    private String value = EMPTY_VALUE;
    private float unitPrice = 0f;

    public Purpose(int icon, @NonNull String value, float unitPrice) {
        this.icon = icon;
        this.value = value;
        this.unitPrice = unitPrice;
    }

    public Purpose(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String label() {
        return this.value;
    }

    public String value() {
        return this.value;
    }

    /**
     * Linear: a price of 0.535 per unit over 10 units gives 5.35.
     */
    public float countMoney(float distance) {
        return this.unitPrice * distance;
    }

    @Override
    public boolean equals(Object o) {
        // Icon and price are ignored, so two purposes with the same value are equal.
        return o instanceof Purpose && this.value.equals(((Purpose) o).value);
    }

    public boolean isAddNew() {
        return this.equals(ADD_NEW);
    }
}
