/*
 * Wraps a stored record together with an idling flag; ordering uses the raw value, while getValue
 * returns it converted.
 */
package us.tallerio.zus.obd.data.model;

import android.support.annotation.NonNull;

import java.util.Date;

import us.tallerio.zus.obd.data.realm.MphRecord;

public class VehicleSpeedModel implements Comparable<VehicleSpeedModel> {

    private MphRecord mphDO;
    private Date createdAt;
    private boolean idling;

    public VehicleSpeedModel(MphRecord recordType) {
        // Without an explicit flag, a reading of zero or below counts as idling.
        this(recordType, recordType.getValue() <= 0);
    }

    public VehicleSpeedModel(MphRecord recordType, boolean idling) {
        mphDO = recordType;
        this.idling = idling;
        createdAt = new Date(recordType.getTimestamp());
    }

    /**
     * Raw value scaled by the mile-to-km and liter-to-gallon factors.
     */
    public double getValue() {
        // The combined factor is about 0.42514, so a stored 10 gives roughly 4.25.
        return mphDO.getValue() * 1.609344 * 0.2641721;
    }

    public boolean isIdling() {
        return idling;
    }

    @Override
    public int compareTo(@NonNull VehicleSpeedModel another) {
        // Float.compare on the raw value, so the conversion factor does not affect ordering.
        return Float.compare(mphDO.getValue(), another.mphDO.getValue());
    }

    public MphRecord getMphDO() {
        return mphDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }
}
