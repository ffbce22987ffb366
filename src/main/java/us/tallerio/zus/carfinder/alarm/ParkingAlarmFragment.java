/*
 * Hosts the parking alarm view and drives the alarm dialogs. Taps on the view open the setup
 * dialog when it is idle and the countdown dialog when it is counting down. Between onStart and
 * onStop the fragment is registered on the event bus and reacts to events. TimestampEvent sets the
 * alarm, AlarmDeletedEvent and DialogDismissedEvent cancel it or its notification, and parking
 * events open a dialog. A stream of alarm changes for the current vehicle refreshes the view's
 * countdown.
 */
package us.tallerio.zus.carfinder.alarm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.carfinder.event.AlarmDeletedEvent;
import us.tallerio.zus.carfinder.event.CarFinderEvent;
import us.tallerio.zus.carfinder.event.DialogDismissedEvent;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.ParkingEvent;
import us.tallerio.zus.carfinder.event.ParkingIdentifier;
import us.tallerio.zus.carfinder.event.TimestampEvent;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.DateTimeUtils;

public class ParkingAlarmFragment extends ZusFragment {
    public static final String COUNTDOWN_DIALOG_TAG = "AlarmCountdownDialogFragment";
    public static final String SETUP_DIALOG_TAG = "AlarmSetupDialogFragment";

    @InjectView(R.id.alarm_view)
    ParkingAlarmView mAlarmView;

    @Inject
    CarFinderStreams carFinder;

    /**
     * Set when a CarFinderEvent arrives while the fragment is not resumed, and consumed by
     * onResume so that the countdown dialog shows once the fragment is resumed.
     */
    private boolean pendingCountdown = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking_alarm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAlarmView.setOnAlarmClickListener(new ParkingAlarmView.OnAlarmClickListener() {
            @Override
            public void onIdle() {
                TrackingEvents.carFinderMain.alarm.track();
                showSetupDialog();
            }

            @Override
            public void onCountdown() {
                TrackingEvents.carFinderMain.alarm.track();
                showCountdownDialog();
            }
        });
    }

    private void showSetupDialog() {
        // Without a last parking the setup dialog does not open; the
        // feature_activate_after_parking message is shown through Parrot instead.
        if (carFinder.getLastParking().isNull()) {
            Parrot.chirp(R.string.feature_activate_after_parking);
            return;
        }

        // The stored alarm's duration preselects the matching option in the dialog.
        AlarmSetupDialogFragment.newInstance(getParkingAlarm().getDuration())
                .show(getChildFragmentManager(), SETUP_DIALOG_TAG);
    }

    @NonNull
    private ParkingAlarm getParkingAlarm() {
        return carFinder.getCarFinderDao().getParkingAlarm();
    }

    private void showCountdownDialog() {
        Timber.d("showCountdownDialog -> " + System.currentTimeMillis() +
                ", alarm trigger time " + getParkingAlarm().getTriggerTime());
        // The tag lookup keeps a second countdown dialog from opening over a visible one.
        if (!FragmentUtils.isVisible(getChildFragmentManager().findFragmentByTag(COUNTDOWN_DIALOG_TAG))) {
            new AlarmCountdownDialogFragment().show(getChildFragmentManager(), COUNTDOWN_DIALOG_TAG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus registration is undone in onStop. The alarm stream is bound to the fragment
        // lifecycle, and each emission rereads the stored alarm instead of using the emitted
        // value.
        EventBusProvider.get().register(this);
        carFinder.withVehicleChanges(CarFinderStreams.alarmSource)
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object value) {
                        refreshAlarmView();
                    }
                });
    }

    private void refreshAlarmView() {
        if (getParkingAlarm().isExpired()) {
            mAlarmView.reset();
        } else {
            // Remaining time is the trigger time minus now. For example, a trigger 30 minutes
            // ahead passes 1,800,000 ms.
            mAlarmView.showCountdownTime(getParkingAlarm().getTriggerTime() - System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after showing, so a single deferred event opens one dialog.
        if (pendingCountdown) {
            showCountdownDialog();
            pendingCountdown = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.get().unregister(this);
    }

    private void cancelAlarm() {
        carFinder.getCarFinderManager().removeAlarm();
        mAlarmView.reset();
    }

    /**
     * The value posted by AlarmSetupDialogFragment.onSave is a duration in milliseconds, and
     * non-positive values are ignored. The result of setParkingAlarm is observed on the main
     * thread by a SilentObserver, and no view update is made here.
     */
    public void onEventMainThread(TimestampEvent event) {
        if (event.timestamp <= 0) {
            return;
        }

        Timber.d("Set alarm => " + DateTimeUtils.formatTimestampToClockFormat(event.timestamp));
        TrackingEvents.carFinderMain.saveAlarm.addParam("time", event.timestamp).track();

        carFinder.getCarFinderManager().setParkingAlarm(event.timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentObserver());
    }

    public void onEventMainThread(AlarmDeletedEvent event) {
        cancelAlarm();
    }

    public void onEventMainThread(DialogDismissedEvent event) {
        carFinder.getCarFinderManager().cancelAlarmNotification();
    }

    public void onEventMainThread(ParkingIdentifier event) {
        // Parking identifiers that arrive while this fragment is not visible are ignored.
        if (!FragmentUtils.isVisible(this)) {
            return;
        }

        // If carFinder does not handle this parking, the fragment switches to the vehicle named in
        // the event before showing the countdown.
        if (!carFinder.shouldHandle(event)) {
            carFinder.getVehicleManager().switchToVehicle(event.value);
        }
        showCountdownDialog();
    }

    public void onEventMainThread(CarFinderEvent event) {
        // When the fragment is not resumed the dialog is deferred rather than shown.
        if (isResumed()) {
            showCountdownDialog();
        } else {
            pendingCountdown = true;
        }
    }

    public void onEventMainThread(ParkingEvent event) {
        // Unlike CarFinderEvent, a ParkingEvent that arrives while the fragment is not resumed is
        // dropped, with no deferral.
        if (isResumed()) {
            showSetupDialog();
        }
    }
}
