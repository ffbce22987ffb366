/*
 * Decides when to offer a rating prompt from car-search and parking events, and hands the counters
 * and checks to the review RatingManager singleton. It sends notifications through RatingReceiver.
 * Login starts watching vehicle changes, and each change restarts a subscription to the current
 * vehicle's parking updates. Logout ends both chains through two signal subjects. Each event
 * either sends a push at once in every-car-stop mode, or records a success or failure and
 * schedules a push.
 */
package us.tallerio.zus.rating;

import android.text.format.DateUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.domain.vehicle.VehicleManagerImpl;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.rating.review.ReviewPush;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.DateTimeUtils;

@Singleton
public class RatingManager implements AppEventListener {
    private static final long MIN_FIND_DURATION_MILLIS = 30 * DateUtils.SECOND_IN_MILLIS;
    private static final long MAX_FIND_DURATION_MILLIS = 10 * DateUtils.MINUTE_IN_MILLIS;

    @Inject
    VehicleManagerImpl vehicleManager;

    /**
     * logoutSignal ends the vehicle-change chain and vehicleChangeSignal ends the current parking
     * chain. Both are PublishSubjects, so only emissions made after a chain subscribes can stop
     * it.
     */
    private final Subject<RxVoid> logoutSignal = PublishSubject.create();
    private final Subject<RxVoid> vehicleChangeSignal = PublishSubject.create();

    @Override
    public void performLogin() {
        startRatingWatch();
    }

    @Override
    public void performLogout() {
        emitLogoutSignals();
    }

    @Override
    public void updateCarFindResult(long startTimeMills, long endTimeMills) {
        logCarFindDuration(startTimeMills, endTimeMills);

        // In every-car-stop mode the hour and duration checks are skipped and the push goes out at
        // once. The search has already been logged above.
        if (us.tallerio.zus.rating.review.RatingManager.getInstance().isEveryCarStopSendPush()) {
            sendRatingPushNow();
            return;
        }

        if (endTimeMills > TimeUtils.get21HourTimeMillis()) {
            // 晚于21点，不弹出
            return;
        }

        long duration = endTimeMills - startTimeMills;
        // Both ends are inclusive. A 5-minute search (300000 ms) lies inside 30000..600000 and
        // counts, while a 20-second search (20000 ms) does not and schedules nothing.
        boolean isLongTimeFindCar = duration >= MIN_FIND_DURATION_MILLIS && duration <= MAX_FIND_DURATION_MILLIS;
        if (isLongTimeFindCar) {
            us.tallerio.zus.rating.review.RatingManager.getInstance().updateCarFindSucceed();

            scheduleRatingPush();
        }
    }

    private void logCarFindDuration(long startTimeMills, long endTimeMills) {
        String startTime = DateTimeUtils.formatTimeWithHourFormat(startTimeMills);
        String endTime = DateTimeUtils.formatTimeWithHourFormat(endTimeMills);
        // Whole seconds, truncated: 95500 ms is logged as 95.
        long duration = (endTimeMills - startTimeMills) / DateUtils.SECOND_IN_MILLIS;

        TrackingEvents.ratingFindcar.buildLogicEvent()
                .putValue("startTimer", startTime)
                .putValue("endTime", endTime)
                .putValue("duration", duration)
                .log();
    }

    private void startRatingWatch() {
        // Once the user has rated, no chains are started, so no parking events reach the push
        // logic.
        if (!us.tallerio.zus.rating.review.RatingManager.getInstance().hasAlreadyRated()) {
            subscribeVehicleChanges();
        }
    }

    private void emitLogoutSignals() {
        // Both subjects must fire: logoutSignal stops the vehicle-change chain and
        // vehicleChangeSignal stops the parking chain it started.
        logoutSignal.onNext(RxVoid.INSTANCE);
        vehicleChangeSignal.onNext(RxVoid.INSTANCE);
    }

    private void subscribeVehicleChanges() {
        vehicleManager.currentVehicleChanges().compose(Transformers.<VehicleManager.VehiclePair>async())
                .takeUntil(logoutSignal)
                .subscribe(new SimpleObserver<VehicleManager.VehiclePair>() {
                    @Override
                    public void onNext(@NonNull VehicleManager.VehiclePair pair) {
                        // Signalling before observing closes the previous vehicle's parking chain
                        // through takeUntil. Without it, each vehicle change would leave one more
                        // parking subscription running.
                        vehicleChangeSignal.onNext(RxVoid.INSTANCE);

                        observeParkingChanges();
                    }
                });
    }

    private void observeParkingChanges() {
        if (vehicleManager.listVehicle().size() == 0) {
            return;
        }

        // The first emitted parking value is dropped, so only later updates are handled. Null
        // parkings are filtered out before the handler, and the chain ends on the next
        // vehicleChangeSignal.
        vehicleManager.currentVehicle().getCarFinderManager().parkingChanges()
                .skip(1)
                .compose(Transformers.<LastParking>async())
                .takeUntil(vehicleChangeSignal)
                .doOnNext(new Consumer<LastParking>() {
                    @Override
                    public void accept(@NonNull LastParking parking) throws Exception {
                        if (!parking.isNull()) {
                            handleParkingChange(parking);
                        }
                    }
                })
                .subscribe();
    }

    private void handleParkingChange(LastParking parking) {
        if (parking.isNull()) {
            return;
        }

        if (us.tallerio.zus.rating.review.RatingManager.getInstance().isEveryCarStopSendPush()) {
            sendRatingPushNow();
            return;
        }

        // An invalid location records a locate failure but does not stop the flow, and a push is
        // still scheduled below.
        if (!parking.isValid()) {
            us.tallerio.zus.rating.review.RatingManager.getInstance().updateLocateFailed();
        }

        boolean isCarStopHolyGood = LocationAccuracy.isCarStopHolyGood(parking.getLocation());
        if (isCarStopHolyGood) {
            us.tallerio.zus.rating.review.RatingManager.getInstance().updateCarStopSucceed();
        }

        scheduleRatingPush();
    }

    private void scheduleRatingPush() {
        // Two gates apply: the review manager's shouldShowRating and the remote config's push
        // switch. The text is built from the config's rating rules and the vehicle manager.
        if (us.tallerio.zus.rating.review.RatingManager.getInstance().shouldShowRating()) {
            RemoteConfig commonConfig = new AppDataRepository().getCommonConfig();
            if (commonConfig.isRatingPushEnable()) {
                List<RatingRule> ratingRules = commonConfig.getRatingRules();
                String content = ReviewPush.getRatingPushContent(vehicleManager, ratingRules);
                RatingReceiver.scheduleNotification(content);
            }
        }
    }

    private void sendRatingPushNow() {
        // Unlike scheduleRatingPush, this does not check shouldShowRating here. RatingReceiver
        // checks it when the broadcast arrives.
        RemoteConfig commonConfig = new AppDataRepository().getCommonConfig();
        if (commonConfig.isRatingPushEnable()) {
            List<RatingRule> ratingRules = commonConfig.getRatingRules();
            String content = ReviewPush.getRatingPushContent(vehicleManager, ratingRules);
            RatingReceiver.sendNotificationImmediately(content);
        }
    }
}
