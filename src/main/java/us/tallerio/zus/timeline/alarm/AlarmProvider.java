package us.tallerio.zus.timeline.alarm;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.timeline.alarm.entity.AlarmList;

/**
 * Alarm provider interface.
 *
 * @see DefaultAlarmProvider
 */
public interface AlarmProvider {
    /**
     * Bind a {@link Vehicle} to alarm provider.
     *
     * @param vehicle bound with this alarm provider
     */
    void bindVehicle(Vehicle vehicle);

    /**
     * In the default implementation bindVehicle must be called first. Both time bounds are
     * exclusive and are compared against each record's createAt.
     */
    Observable<AlarmList> queryAlarm(long startTime, long endTime);
}
