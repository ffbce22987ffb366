package us.tallerio.zus.safety.data.entity;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.SafetyIssueDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One stored safety issue of a vehicle: its kind (type), when it was found, whether it is still
 * unread and shown on the timeline, and the values its kind needs (DTC code, tire, voltage).
 * Serializable because SafetyIssue, which wraps it, travels in intents.
 */
public class SafetyIssueDO extends RealmObject implements SafetyIssueDORealmProxyInterface,
        Serializable {

    @PrimaryKey
    private String id;
    private String vehicleId;
    private int type;
    private long time;
    private boolean isNew;
    private boolean showTimeline;
    private String obdPidCode;
    private String obdPidCodeId;
    private boolean isObdProIssue;
    private int tireIndex;
    private String tirePressureVal;
    private String tireTemperatureVal;
    private float voltageHighValue;
    private float voltageLowValue;
    private float voltageDeclineRate;

    public SafetyIssueDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String value) {
        this.vehicleId = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(long value) {
        this.time = value;
    }

    @Override
    public boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public void realmSet$isNew(boolean value) {
        this.isNew = value;
    }

    @Override
    public boolean realmGet$showTimeline() {
        return showTimeline;
    }

    @Override
    public void realmSet$showTimeline(boolean value) {
        this.showTimeline = value;
    }

    @Override
    public String realmGet$obdPidCode() {
        return obdPidCode;
    }

    @Override
    public void realmSet$obdPidCode(String value) {
        this.obdPidCode = value;
    }

    @Override
    public String realmGet$obdPidCodeId() {
        return obdPidCodeId;
    }

    @Override
    public void realmSet$obdPidCodeId(String value) {
        this.obdPidCodeId = value;
    }

    @Override
    public boolean realmGet$isObdProIssue() {
        return isObdProIssue;
    }

    @Override
    public void realmSet$isObdProIssue(boolean value) {
        this.isObdProIssue = value;
    }

    @Override
    public int realmGet$tireIndex() {
        return tireIndex;
    }

    @Override
    public void realmSet$tireIndex(int value) {
        this.tireIndex = value;
    }

    @Override
    public String realmGet$tirePressureVal() {
        return tirePressureVal;
    }

    @Override
    public void realmSet$tirePressureVal(String value) {
        this.tirePressureVal = value;
    }

    @Override
    public String realmGet$tireTemperatureVal() {
        return tireTemperatureVal;
    }

    @Override
    public void realmSet$tireTemperatureVal(String value) {
        this.tireTemperatureVal = value;
    }

    @Override
    public float realmGet$voltageHighValue() {
        return voltageHighValue;
    }

    @Override
    public void realmSet$voltageHighValue(float value) {
        this.voltageHighValue = value;
    }

    @Override
    public float realmGet$voltageLowValue() {
        return voltageLowValue;
    }

    @Override
    public void realmSet$voltageLowValue(float value) {
        this.voltageLowValue = value;
    }

    @Override
    public float realmGet$voltageDeclineRate() {
        return voltageDeclineRate;
    }

    @Override
    public void realmSet$voltageDeclineRate(float value) {
        this.voltageDeclineRate = value;
    }
}
