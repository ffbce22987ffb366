/*
 * Keeps Bluetooth on for the app's screens while a user is logged in. It is a lazy singleton that
 * watches activity lifecycles: the first started activity marks the app as in the foreground and
 * triggers a check, and later starts trigger one only for included class names. The latest adapter
 * state lives in a BehaviorSubject that init seeds and StateReceiver updates through
 * onStateChanged. check reads the current state, waits through transitions behind the loading
 * overlay, and shows an enable dialog when needed. A pending check is disposed when an activity of
 * the same class stops, which hides the overlay and closes the dialog. While the app is in the
 * background, a notice is sent when Bluetooth goes off.
 */
package us.tallerio.zus.app.tool.checker.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import us.tallerio.ble.communication.gatt.BluetoothStates;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SilentObserver;

/**
 * This component is to ensure that the app's pages have Bluetooth turned on.
 * <p>
 * <p>
 * 1. Show turn-on-bluetooth dialog.
 * 2. If bluetooth is turning-on status, show loading overlay.
 */
public class BluetoothChecker {
    /**
     * Injected in the constructor. It gates both the activity checks and the disable notice on the
     * user being logged in.
     */
    @Inject private AccountManager accountManager;

    /**
     * Number of activities that are started and not yet stopped. started stays true while this
     * count is above zero, so it marks whether the app is in the foreground.
     */
    private int activityCount = 0;
    private boolean started = false;

    /**
     * Holds the latest adapter state and replays it to each new subscriber. It stays empty until
     * init or onStateChanged pushes a value, so waitForState has nothing to react to before then.
     */
    private BehaviorSubject<Integer> stateSubject = BehaviorSubject.create();
    /**
     * PublishSubject, so a stop event only reaches checks that are already subscribed when the
     * activity stops.
     */
    private Subject<String> stoppedActivityNames = PublishSubject.create();
    /**
     * Both lists are matched against the fully qualified class name from getClass().getName().
     * Duplicate entries do no harm because only contains is used.
     */
    private List<String> includedNames = new ArrayList<>();
    private List<String> excludedNames = new ArrayList<>();
    private final ActivityWatcher lifecycleCallbacks;

    /**
     * Private, because instances come only from InstanceHolder. The injection must run before any
     * check reads accountManager.
     */
    private BluetoothChecker() {
        AppInjector.inject(this);
        lifecycleCallbacks = new ActivityWatcher();
    }

    /**
     * The holder class is initialized on first access, which builds the singleton lazily and
     * thread-safely through class initialization.
     */
    public static BluetoothChecker get() {
        return InstanceHolder.instance;
    }

    /**
     * Must be called once with the Application before lifecycle tracking works. It also seeds
     * stateSubject so watchers get a current state at once.
     */
    public BluetoothChecker init(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        stateSubject.onNext(BluetoothStates.getBluetoothState(application));
        return this;
    }

    public BluetoothChecker include(@NonNull String activityName) {
        includedNames.add(activityName);
        return this;
    }

    public BluetoothChecker exclude(@NonNull String activityName) {
        excludedNames.add(activityName);
        return this;
    }

    private void onAppBackground(Activity activity) {
        Timber.d(activity.getClass().getName());
    }

    /**
     * Coming back to the foreground clears any Bluetooth-disabled notice sent while the app was in
     * the background.
     */
    private void onAppForeground(Activity activity) {
        Timber.d(activity.getClass().getName());
        cancelBluetoothDisableNotice();
    }

    /**
     * Skips logged-out users, excluded classes and activities that are not ZusActivity. The check
     * is cut off by the first stop event carrying this activity's class name, so stopping any
     * instance of the same class disposes it. first("") would only supply its default if the
     * subject completed, and this subject is never completed here.
     */
    private void checkBluetoothOnActivity(final Activity activity) {
        if (!accountManager.alreadyLoggedIn()) {
            return;
        }
        if (excludedNames.contains(activity.getClass().getName())) {
            return;
        }
        if (activity instanceof ZusActivity) {
            check(activity)
                    .takeUntil(stoppedActivityNames.filter(new Predicate<String>() {
                        @Override
                        public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                            return TextUtils.equals(activity.getClass().getName(), s);
                        }
                    }).first(""))
                    .subscribe(new SilentObserver<Boolean>());
        }
    }

    /**
     * Emits true once Bluetooth is on, and false when the user declines or the enable request is
     * refused. Example: TURNING_OFF waits for OFF, then shows the dialog; on Yes it enables
     * Bluetooth, waits for ON and emits true. OFF and any unlisted state go straight to the
     * dialog.
     */
    public Single<Boolean> check(final Context context) {
        return Single.just(BluetoothStates.getBluetoothState(context))
                .flatMap(new Function<Integer, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Integer state) throws Exception {
                        switch (state) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                Parrot.chirp("Bluetooth is turning on ...");
                                return waitForBluetoothOn();
                            case BluetoothAdapter.STATE_ON:
                                return Single.just(true);
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                Parrot.chirp("Bluetooth is turning off ...");
                                return waitForState(BluetoothAdapter.STATE_OFF)
                                        .flatMap(new Function<Integer, SingleSource<Boolean>>() {
                                            @Override
                                            public SingleSource<Boolean> apply(Integer integer) throws Exception {
                                                return showEnableDialog(context);
                                            }
                                        });
                            default:
                                return showEnableDialog(context);
                        }
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingOverlay.hide();
                    }
                });
    }

    /**
     * Dialog button clicks resolve the Single. isDisposed guards keep a disposed emitter from
     * being used. The cancellable dismisses the dialog when the subscriber disposes, and
     * cancelable(false) leaves the two buttons as the only way to answer.
     */
    private Single<Boolean> showEnableDialog(final Context context) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                final Dialog dialog = new MaterialDialog.Builder(context).content(R.string.hint_turn_on_bluetooth)
                        .positiveText(android.R.string.yes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(true);
                                }
                            }
                        })
                        .negativeText(android.R.string.no)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(false);
                                }
                            }
                        })
                        .cancelable(false)
                        .build();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(Boolean enable) throws Exception {
                if (enable) {
                    return tryEnableBluetooth(context);
                } else {
                    return Single.just(false);
                }
            }
        });
    }

    /**
     * Asks to enable Bluetooth and drops the result. The overlay may still show while it waits for
     * ON.
     */
    public void tryOpenBle(Context context) {
        tryEnableBluetooth(context).subscribe(new SilentObserver<Boolean>());
    }

    /**
     * Wrapping in Single.just(context).flatMap defers the enable call until subscription. A
     * refused request gives false; otherwise the result waits for ON with no time limit.
     */
    private Single<Boolean> tryEnableBluetooth(final Context context) {
        return Single.just(context)
                .flatMap(new Function<Context, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(Context context) throws Exception {
                        if (!BluetoothStates.enableBluetoothWithoutNotification(context)) {
                            return Single.just(false);
                        }
                        return waitForBluetoothOn();
                    }
                });
    }

    private Single<Boolean> waitForBluetoothOn() {
        return waitForState(BluetoothAdapter.STATE_ON)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        return true;
                    }
                });
    }

    /**
     * The replayed current state shows the overlay at once, and every later state shows it again.
     * Only the target state hides it and completes. Example: target ON with TURNING_ON cached
     * shows the overlay; when ON arrives it is shown once more, then hidden, and ON is emitted.
     */
    private Single<Integer> waitForState(final int targetState) {
        return watchState().doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                LoadingOverlay.show();
            }
        }).filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) throws Exception {
                return integer == targetState;
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                LoadingOverlay.hide();
            }
        }).firstOrError();
    }

    /**
     * Called by StateReceiver for every adapter broadcast. The subject is updated first so running
     * waits see the change. OFF sends a notice only while the app is in the background and a user
     * is logged in; ON clears it in every case.
     */
    void onStateChanged(int newState) {
        stateSubject.onNext(newState);

        if (!started && newState == BluetoothAdapter.STATE_OFF && accountManager.alreadyLoggedIn()) {
            sendBluetoothDisableNotice();
        }
        if (newState == BluetoothAdapter.STATE_ON) {
            cancelBluetoothDisableNotice();
        }
    }

    private void sendBluetoothDisableNotice() {
        NoticeManager.getInstance().sendBluetoothDisable();
    }

    private void cancelBluetoothDisableNotice() {
        NoticeManager.getInstance().cancel(NoticeType.BLUETOOTH_DISABLE);
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing states themselves.
     */
    public Observable<Integer> watchState() {
        return stateSubject.hide();
    }

    private static class InstanceHolder {
        private static final BluetoothChecker instance = new BluetoothChecker();
    }

    /**
     * Maintains activityCount and started from lifecycle events and publishes stop events. Every
     * callback logs the event with the count.
     */
    private class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            logLifecycleEvent("onActivityCreated", activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logLifecycleEvent("onActivityStarted", activity);
            ++activityCount;

            // After the increment the count is at least one, so it is the started flag that
            // detects the move from background to foreground. Only that first start checks
            // unconditionally; later starts check only for included names.
            if (activityCount > 0 && !started) {
                started = true;
                onAppForeground(activity);

                // check immediately
                checkBluetoothOnActivity(activity);

            } else {
                if (includedNames.contains(activity.getClass().getName())) {
                    checkBluetoothOnActivity(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logLifecycleEvent("onActivityResumed", activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logLifecycleEvent("onActivityPaused", activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            logLifecycleEvent("onActivityStopped", activity);

            // Published before the count changes, so checks tied to this class are disposed even
            // when this is the last activity to stop.
            stoppedActivityNames.onNext(activity.getClass().getName());

            --activityCount;
            // The last stopped activity moves the app to the background, and from then on OFF
            // broadcasts send the notice.
            if (activityCount == 0 && started) {
                started = false;
                onAppBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            logLifecycleEvent("onActivitySaveInstanceState", activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logLifecycleEvent("onActivityDestroyed", activity);
        }

        private void logLifecycleEvent(String event, Activity activity) {
            Timber.v("%s -> %s, count=%d", event, activity.getClass().getSimpleName(), BluetoothChecker.this.activityCount);
        }
    }
}
