/*
 * Wraps an OilTempRecord, exposing its value as a double and a Date built once from its timestamp
 * at construction.
 */
package us.tallerio.zus.obd.data.model;

import java.util.Date;

import us.tallerio.zus.obd.data.realm.OilTempRecord;

public class ThrottleModel {

    private OilTempRecord throttleDO;
    private Date createdAt;

    public ThrottleModel(OilTempRecord recordType) {
        throttleDO = recordType;
        createdAt = new Date(recordType.getTimestamp());
    }

    public double getValue() {
        return throttleDO.getValue();
    }

    public Date getCreateAt() {
        return createdAt;
    }

}
