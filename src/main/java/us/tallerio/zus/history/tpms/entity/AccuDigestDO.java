/*
 * Realm record summarising one day for one tire position of a vehicle: a temperature, a count, and
 * RealTimeDO links for the highest, lowest, first and last pressure.
 */
package us.tallerio.zus.history.tpms.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AccuDigestDO extends RealmObject {
    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public int year;
    public int month;
    public int day;
    public float temperature;
    public RealTimeDO highestPressure;
    public RealTimeDO lowestPressure;
    public RealTimeDO firstPressure;
    public RealTimeDO lastPressure;
    public int count;
}
