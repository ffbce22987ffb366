/*
 * Contract for trip mileage: monitoring starts and stops, trips are queried between two long
 * bounds, and syncMileageData emits Boolean results.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.mileage.data.dto.TripDO;

public interface MileageManager extends VehicleListener {

    /**
     * Descending int constants, implicitly public static final.
     */
    int LEVEL_A = 60;
    int LEVEL_B = 50;
    int LEVEL_C = 30;

    void startMileageMonitor();

    void stopMileageMonitor();

    Single<List<TripDO>> getTripsBetweenDate(long startDate, long endDate);

    Observable<Boolean> syncMileageData();
}
