package us.tallerio.zus.history.tpms.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One reading at minute resolution; lacking seconds, times built from it have second 0.
 */
public class RealTimeDO extends RealmObject {
    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public float pressure;
    public float temperature;
    public boolean isLeak;
    public boolean isLowBattery;
    public boolean isLost;
}
