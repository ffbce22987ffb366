/*
 * Holds an id string and tests it against a raw id or a vehicle's id.
 */
package us.tallerio.zus.carfinder.event;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import us.tallerio.zus.app.domain.interfactor.Vehicle;

public abstract class Identifier {

    public String value;

    public Identifier(String value) {
        this.value = value;
    }

    /**
     * TextUtils.equals treats two nulls as equal.
     */
    public final boolean verify(@Nullable String id) {
        return TextUtils.equals(value, id);
    }

    /**
     * A null vehicle never matches, even when value is null.
     */
    public final boolean verify(@Nullable Vehicle vehicle) {
        return vehicle != null && verify(vehicle.getId());
    }
}
