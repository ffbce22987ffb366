/*
 * Holds the alarm items returned by one query for the timeline.
 */
package us.tallerio.zus.timeline.alarm.entity;

import java.util.List;

public class AlarmList {

    private List<AlarmItem> alarms;

    public boolean isEmpty() {
        // A null list counts as empty too.
        return alarms == null || alarms.isEmpty();
    }

    public AlarmList(List<AlarmItem> alarms) {
        this.alarms = alarms;
    }

    public List<AlarmItem> getAlarmList() {
        return alarms;
    }
}
