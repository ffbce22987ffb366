/*
 * Realm entity for one tire alarm: plain public fields plus the realmGet$ and realmSet$ accessors
 * of the Realm proxy interface, each of which reads or writes its field directly. AlarmItem
 * creates and reads these records, and AlarmStore saves and queries them.
 */
package us.tallerio.zus.timeline.alarm.entity;

import io.realm.RealmObject;
import io.realm.TLAlarmDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class AlarmRecord extends RealmObject implements TLAlarmDORealmProxyInterface {

    // basic fields
    @PrimaryKey
    public String id;
    public int tireIndex;            // 轮胎位置（0-3）
    public int type;                 // 告警类型，取值见 AlarmType
    /**
     * AlarmStore queries by the string names vehicleId and createAt, so renaming either field
     * breaks those queries without a compile error.
     */
    public String vehicleId;
    public long createAt;              //  创建时间
    public String tirePressureVal;   //  轮胎压力
    public String tireTemperatureVal;//  轮胎温度

    // fields for warnings and alarms
    public float alarmRate;                // 漏气率
    public float voltageHighValue;         // 最高电压
    /**
     * Set from the tire's slow-leak highest time and copied to the card's startTime; createAt, not
     * this field, decides which query window a record falls in.
     */
    public long alarmStartTime;

    /**
     * A Realm-generated proxy subclass attaches its object context here; a plain instance built
     * with new skips the call.
     */
    public AlarmRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public float realmGet$alarmRate() {
        // Read into the card's drivenPercent; AlarmItem fills it from the tire's slow-leak value.
        return alarmRate;
    }

    @Override
    public long realmGet$alarmStartTime() {
        return alarmStartTime;
    }

    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$tireIndex() {
        return tireIndex;
    }

    @Override
    public String realmGet$tirePressureVal() {
        return tirePressureVal;
    }

    @Override
    public String realmGet$tireTemperatureVal() {
        return tireTemperatureVal;
    }

    @Override
    public int realmGet$type() {
        // SlowLeakTransformer keeps only records whose type equals AlarmType.SLOW_LEAK_TYPE, which
        // is 1; any other value is dropped from the timeline.
        return type;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public float realmGet$voltageHighValue() {
        return voltageHighValue;
    }

    @Override
    public void realmSet$alarmRate(float alarmRate) {
        this.alarmRate = alarmRate;
    }

    @Override
    public void realmSet$alarmStartTime(long alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$tireIndex(int tireIndex) {
        this.tireIndex = tireIndex;
    }

    @Override
    public void realmSet$tirePressureVal(String tirePressureVal) {
        this.tirePressureVal = tirePressureVal;
    }

    @Override
    public void realmSet$tireTemperatureVal(String tireTemperatureVal) {
        this.tireTemperatureVal = tireTemperatureVal;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public void realmSet$voltageHighValue(float voltageHighValue) {
        this.voltageHighValue = voltageHighValue;
    }
}
