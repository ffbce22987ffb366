/*
 * Wraps one stored AlarmRecord for the timeline and builds new slow-leak records from TPMS tire
 * data; getSlowLeakEntity turns a record into a TireAlarmCard, and createSlowLeakingAlarm goes the
 * other way.
 */
package us.tallerio.zus.timeline.alarm.entity;

import java.util.UUID;

import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoBO;
import us.tallerio.zus.timeline.data.card.TireAlarmCard;

/**
 * Each {@link AlarmRecord} maps to one {@link AlarmItem}.
 */
public class AlarmItem {

    private AlarmRecord record;

    public AlarmItem(AlarmRecord entity) {
        this.record = entity;
    }

    public
    @AlarmType
    int getType() {
        return record.realmGet$type();
    }

    public TireAlarmCard getSlowLeakEntity() {
        TireAlarmCard item = new TireAlarmCard(record);
        item.alarmType = AlarmType.SLOW_LEAK_TYPE;
        item.startTime = record.realmGet$alarmStartTime();
        item.drivenPercent = record.realmGet$alarmRate();

        return item;
    }

    // factory method from tpms info bo
    public static AlarmRecord createSlowLeakingAlarm(TpmsInfoBO bo, String vid) {
        AlarmRecord entity = new AlarmRecord();
        entity.realmSet$type(AlarmType.SLOW_LEAK_TYPE);
        entity.realmSet$id(UUID.randomUUID().toString());
        entity.realmSet$vehicleId(vid);
        entity.realmSet$tireIndex(bo.getTireIndex());
        // createAt is when the record is built, not when the leak began, which goes into
        // alarmStartTime; AlarmStore's window filter uses createAt, so queries match on the time
        // the sync ran.
        entity.realmSet$createAt(System.currentTimeMillis());
        entity.realmSet$alarmStartTime(bo.getSlowLeakHighestTime());
        entity.realmSet$alarmRate(bo.getSlowLeakValue());

        return entity;
    }
}
