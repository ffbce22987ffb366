/*
 * Lists the states a tire-history reading can be shown with. Each state carries the string
 * resource for its label, so callers render a state with getString(getId()).
 */
package us.tallerio.zus.history.tpms.presentation.ui.model;

import android.support.annotation.StringRes;

import us.tallerio.zus.elm327.R;

public enum WarningType {
    NONE(R.string.tpms_history_warning_none),
    PRESSURE_HIGH(R.string.tpms_history_warning_high_pressure),
    PRESSURE_LOW(R.string.tpms_history_warning_low_pressure),
    TEMPERATURE_HIGH(R.string.tpms_history_warning_high_temperature),
    SLOW_LEAKING(R.string.tpms_history_warning_slow_leaking),
    GOOD(R.string.tpms_history_warning_good);

    private int id;

    WarningType(@StringRes int id) {
        this.id = id;
    }

    @StringRes
    public int getId() {
        return id;
    }

    /**
     * True only for the four alarm kinds; NONE and GOOD both count as no warning.
     */
    public boolean hasWarning() {
        return this != NONE && this != GOOD;
    }
}
