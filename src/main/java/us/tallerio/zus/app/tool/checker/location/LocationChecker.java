/*
 * Guides the user through location readiness and publishes whether location is on. check() tests
 * three things in order: the fine-location permission, whether location is enabled, and whether
 * the mode is high accuracy. The first failing test shows a non-cancelable dialog whose Single
 * succeeds with PENDING on yes or DISABLE on no; after a yes, the permission is requested or the
 * location settings are opened. When every test passes, ENABLE is returned at once. A
 * BehaviorSubject holds the enabled flag; it is seeded in the constructor, refreshed by
 * updateState and exposed through watchEnable.
 */
package us.tallerio.zus.app.tool.checker.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import timber.log.Timber;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.elm327.R;

public class LocationChecker {
    /**
     * Name of the SharedPrefsWrapper store used to record permission denials.
     */
    private static final String tripViewPermissionKey = "trip_view_permission";

    /**
     * Preference key that reads as true by default and is cleared after the first denial that
     * comes without a rationale.
     */
    private static final String firstNotAskKey = "first_not_ask";

    private SharedPrefsWrapper prefs;

    /**
     * Replays the latest enabled flag to each new watchEnable subscriber; the code here only ever
     * calls onNext, never onError or onComplete.
     */
    private final Subject<Boolean> enabledSubject = BehaviorSubject.create();

    /**
     * Lazy-holder singleton: the instance is built on first access to the holder class, which the
     * JVM initializes once.
     */
    public static LocationChecker get() {
        return LocationCheckerHolder.instance;
    }

    private LocationChecker() {
        prefs = new SharedPrefsWrapper(tripViewPermissionKey);
        // Seeds the subject so that subscribers get a value immediately.
        updateState();
    }

    /**
     * The three checks run when this is called, but a dialog is shown only when the returned
     * Single is subscribed.
     */
    public Single<LocationCheckStatus> check(Context context) {
        if (!checkHasLocationPermission()) {
            return showPermissionDialog(context);
        }

        if (!isLocationEnabled(context)) {
            return showDisabledDialog(context);
        }

        // Reached only with permission granted and location on; on KitKat and later, any mode
        // other than high accuracy (for example battery saving) leads to a dialog.
        if (!isHighAccuracyReady(context)) {
            return showHighAccuracyDialog(context);
        }

        return Single.just(LocationCheckStatus.ENABLE);
    }

    /**
     * Reads the setting through the application's content resolver rather than a passed context;
     * before KitKat, any allowed provider counts as high accuracy.
     */
    public boolean isHighAccuracyLocationMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int mode = Settings.Secure.getInt(ZusApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
                return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
            } catch (Settings.SettingNotFoundException e) {
                // A missing setting is treated as not high accuracy.
                e.printStackTrace();
                return false;
            }
        } else {
            String provider = Settings.Secure.getString(ZusApplication.getInstance().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(provider);
        }
    }

    public boolean checkHasLocationPermission() {
        return ActivityCompat.checkSelfPermission(ZusApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A failure reading the mode maps to LOCATION_MODE_OFF, and so does every pre-KitKat device,
     * which is why the callers branch on the version themselves.
     */
    private int getLocationMode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Exception e) {
                Timber.e(e, "Check location mode failed!");
                return Settings.Secure.LOCATION_MODE_OFF;
            }
        } else {
            return Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /**
     * Before KitKat, enabled means the allowed-providers string is non-empty.
     */
    private boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getLocationMode(context) != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private boolean isHighAccuracyReady(Context context) {
        // Before KitKat there is no location mode, so any enabled state counts
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
                getLocationMode(context) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    private Single<LocationCheckStatus> showDisabledDialog(Context context) {
        return createStatusSingle(context, R.string.location_checker_title, R.string.location_checker_content);
    }

    /**
     * Uses the same title and content as the disabled-location dialog; handlePositive decides
     * whether to request the permission or open the settings.
     */
    private Single<LocationCheckStatus> showPermissionDialog(Context context) {
        return createStatusSingle(context, R.string.location_checker_title, R.string.location_checker_content);
    }

    private Single<LocationCheckStatus> showHighAccuracyDialog(Context context) {
        return createStatusSingle(context, R.string.location_checker_high_accuracy_title,
                R.string.location_checker_high_accuracy_content);
    }

    private Single<LocationCheckStatus> createStatusSingle(Context context,
                                                           @StringRes int title,
                                                           @StringRes int content) {
        // Each subscription builds and shows its own dialog.
        return Single.create(emitter -> showDialog(context, title, content, emitter));
    }

    private void showDialog(Context context, int title, int content, SingleEmitter<LocationCheckStatus> emitter)
            throws Exception {
        final Dialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(android.R.string.yes)
                .onPositive((dialog1, which) -> handlePositive(emitter, context, dialog1, which))
                .negativeText(android.R.string.no)
                .onNegative((dialog12, which) -> handleNegative(emitter, dialog12, which))
                .cancelable(false)
                .build();

        // Disposing the subscription dismisses the dialog if it is still showing, so an abandoned
        // check leaves no dialog behind.
        emitter.setCancellable(() -> dismissDialog(dialog));
        dialog.show();
    }

    /**
     * PENDING is emitted before acting, so the caller learns the final outcome only later, for
     * example through watchEnable after the settings change.
     */
    private void handlePositive(SingleEmitter<LocationCheckStatus> emitter, Context context,
                                MaterialDialog dialog1, DialogAction which) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(LocationCheckStatus.PENDING);

            // Requesting the permission needs an Activity, so a context that is not an Activity
            // goes to the location settings screen even when the permission is missing.
            if (!checkHasLocationPermission() && context instanceof Activity) {
                requestLocationPermission((Activity) context);
            } else {
                new IntentNavigator(context).openGPS();
            }
        }
    }

    /**
     * The isDisposed guard keeps DISABLE from reaching a subscriber that has already gone away.
     */
    private static void handleNegative(SingleEmitter<LocationCheckStatus> emitter, MaterialDialog dialog,
                                       DialogAction which) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(LocationCheckStatus.DISABLE);
        }
    }

    private static void dismissDialog(Dialog dialog) throws Exception {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The subscription is not kept; each permission result is handled in handlePermissionResult.
     */
    @SuppressLint("CheckResult")
    public void requestLocationPermission(final Activity activity) {
        new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> handlePermissionResult(activity, permission));
    }

    private void handlePermissionResult(Activity activity, Permission permission) throws Exception {
        if (permission.granted) {
            Timber.i(permission.name + "is granted.");
        } else {
            // When a rationale can still be shown, nothing further is done.
            if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
            } else {
                // A denial with no rationale happens both on a first denial and after "never ask
                // again", and the flag tells them apart. Example: the first such denial turns the
                // flag from true to false; the next one opens the app info settings.
                boolean firstNotAsk = prefs.obtainBoolean(firstNotAskKey, true);
                if (firstNotAsk) {
                    // Denied permission for the first time
                    prefs.putBoolean(firstNotAskKey, false);
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    new IntentNavigator(activity).openAppInfoSettings();
                }
            }
        }
    }

    /**
     * Package-private; LocationEnableReceiver calls it on location mode changes. It emits even
     * when the value has not changed.
     */
    void updateState() {
        enabledSubject.onNext(isLocationEnabled(ZusApplication.getInstance()));
    }

    /**
     * hide() keeps callers from casting back to the Subject and pushing values.
     */
    public Observable<Boolean> watchEnable() {
        return enabledSubject.hide();
    }

    private static final class LocationCheckerHolder {
        private static final LocationChecker instance = new LocationChecker();
    }
}
