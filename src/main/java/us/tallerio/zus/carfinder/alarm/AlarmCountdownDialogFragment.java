/*
 * Non-cancelable dialog that shows the time left until the parking alarm triggers and colours the
 * display by urgency. In onStart it subscribes, bound to the lifecycle, to vehicle changes, which
 * dismiss the dialog, and to alarm changes, which redraw the countdown on the main thread.
 * Deleting posts AlarmDeletedEvent on the shared bus. Every dismissal that goes through the
 * overridden dismiss posts DialogDismissedEvent.
 */
package us.tallerio.zus.carfinder.alarm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.carfinder.event.AlarmDeletedEvent;
import us.tallerio.zus.carfinder.event.DialogDismissedEvent;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.util.ResourceUtils;

public class AlarmCountdownDialogFragment extends ZusDialogFragment {

    @InjectView(R.id.alarm_dialog_count_down_time)
    TextView mTvCountdown;
    @InjectView(R.id.alarm_dialog_hint)
    TextView mTvHint;
    @InjectView(R.id.alarm_dialog_delete)
    TextView mTvDelete;
    @InjectView(R.id.alarm_dialog_line)
    LinearLayout mDivider;
    @InjectView(R.id.alarm_dialog_done)
    TextView mTvDone;

    /**
     * Injected source of the vehicle and alarm streams, the DAO that holds the alarm, and the
     * current vehicle.
     */
    @Inject
    CarFinderStreams carFinderService;

    /**
     * Each constant resolves its colours, icon and hint once, when the enum class is first
     * initialised. ResourceUtils must therefore be usable before the first call to compute, and
     * the values never change afterwards.
     */
    private enum CountdownLevel {
        Enough(R.color.white, R.drawable.alarm_icon_enough, R.string.alarm_count_down_dialog_hint, R.color.gray_main),
        Warning(R.color.dark_yellow, R.drawable.alarm_icon_warning, R.string.alarm_count_down_dialog_hint_in_10_mins, R.color.gray_main),
        Almost(R.color.red_main, R.drawable.alarm_icon_passed, R.string.alarm_count_down_dialog_hint_in_10_mins, R.color.gray_main);

        @ColorInt public int countdownColor;
        public Drawable icon;
        public String hint;
        @ColorInt public int deleteTextColor;

        CountdownLevel(@ColorRes int colorRes, @DrawableRes int iconRes, @StringRes int hintRes, @ColorRes int deleteColor) {
            countdownColor = ResourceUtils.getColor(colorRes);
            icon = ResourceUtils.getDrawable(iconRes);
            hint = ResourceUtils.getString(hintRes);
            deleteTextColor = ResourceUtils.getColor(deleteColor);
        }

        /**
         * Both bounds are strict. 700000 ms gives Enough, exactly 600000 ms (10 minutes) gives
         * Warning, 300000 ms gives Almost, and so does any negative value.
         */
        public static CountdownLevel compute(long countdown) {
            if (countdown > TimeUnit.MINUTES.toMillis(10))
                return Enough;
            else if (countdown > TimeUnit.MINUTES.toMillis(5))
                return Warning;

            return Almost;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alarm_countdown, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside taps cannot close the dialog, so it closes only through dismiss.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // skip(1) ignores the first emission, so only a later vehicle change closes the dialog.
        carFinderService.vehicleChanges().skip(1).compose(this.<Vehicle>bindToLifecycle()).subscribe(new SimpleObserver<Vehicle>() {
            @Override
            public void onNext(@NonNull Vehicle vehicle) {
                dismiss();
            }
        });
        // The stream is observed on the main thread because updateCountdown writes to views. The
        // emitted value is ignored: each emission only triggers a fresh read of the alarm.
        carFinderService.getCarFinderManager().alarmChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        updateCountdown();
                    }
                });

        // Cancels the SHOW_ALARM notice for the current vehicle while the dialog is on screen.
        NoticeManager.getInstance().cancel(carFinderService.getCurrentVehicle().getId(), NoticeType.SHOW_ALARM);
    }

    private void updateCountdown() {
        // The value is milliseconds until the trigger, negative once it has passed. For example, a
        // trigger 90 s ahead gives 90000.
        long countdown = loadAlarm().getTriggerTime() - System.currentTimeMillis();
        mTvCountdown.setText(DateTimeUtils.formatTimestampToClockFormat(countdown));

        // The level styling is applied first. The block below overrides the hint and delete
        // colour, so the two steps must stay in this order.
        CountdownLevel level = CountdownLevel.compute(countdown);
        mTvCountdown.setTextColor(level.countdownColor);
        mTvCountdown.setCompoundDrawablesWithIntrinsicBounds(level.icon, null, null, null);
        mTvHint.setText(level.hint);
        mTvDelete.setTextColor(level.deleteTextColor);

        // At zero or below, the done button and its divider are hidden, which leaves only delete.
        // The hint switches to the time-up text with the formatted trigger time.
        if (countdown <= 0) {
            mDivider.setVisibility(View.GONE);
            mTvDone.setVisibility(View.GONE);
            mTvDelete.setTextColor(ResourceUtils.getColor(R.color.white));
            mTvHint.setText(ResourceUtils.getString(R.string.time_up, loadAlarm().getFormattedTriggerTime()));
        }
    }

    @android.support.annotation.NonNull
    private ParkingAlarm loadAlarm() {
        // The alarm is read from the DAO on every call, so each redraw reflects its current stored
        // state.
        return carFinderService.getCarFinderDao().getParkingAlarm();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.alarm_dialog_done)
    public void onDone() {
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.alarm_dialog_delete)
    public void onDelete() {
        // An expired alarm is deleted at once; otherwise the user must confirm first.
        if (loadAlarm().isExpired())
            deleteAlarm();
        else
            showDeleteConfirm();
    }

    /**
     * Asks the user to confirm turning off the alarm
     */
    private void showDeleteConfirm() {
        // Only the positive button deletes. Cancel just closes this confirm dialog and leaves the
        // countdown open.
        new MaterialDialog.Builder(getContext())
                .content(R.string.turn_off_the_alarm)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                            @android.support.annotation.NonNull DialogAction which) {
                        deleteAlarm();
                    }
                })
                .show();
    }

    private void deleteAlarm() {
        // The deletion event is posted before dismiss, which then posts DialogDismissedEvent. A
        // delete therefore yields both events, in that order.
        EventBusProvider.get().post(new AlarmDeletedEvent());
        dismiss();
    }

    @Override
    public void dismiss() {
        // Done, a vehicle change and delete all end here, so listeners learn of every close made
        // through this method.
        EventBusProvider.get().post(new DialogDismissedEvent());
        super.dismiss();
    }
}
