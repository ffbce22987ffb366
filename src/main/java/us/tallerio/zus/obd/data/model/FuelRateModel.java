/*
 * Wraps an OilPressureRecord, exposing its value as a double and a Date built once from its
 * timestamp at construction.
 */
package us.tallerio.zus.obd.data.model;

import java.util.Date;

import us.tallerio.zus.obd.data.realm.OilPressureRecord;

public class FuelRateModel {

    private OilPressureRecord fuelRateDO;
    private Date createdAt;

    public FuelRateModel(OilPressureRecord recordType) {
        fuelRateDO = recordType;
        createdAt = new Date(recordType.getTimestamp());
    }

    public double getValue() {
        return fuelRateDO.getValue();
    }

    public Date getCreateAt() {
        return createdAt;
    }
}
