/*
 * Starts a started (not bound) service that, below Android 9, can move itself to the foreground
 * with a notification the caller supplies. It also announces its create, start and destroy steps
 * as app-wide broadcasts. Callers use keepAlive, which packs the notification and its id into the
 * start intent. onStartCommand unpacks them and calls startForeground, and each lifecycle step
 * sends one of the three action strings.
 */
package us.tallerio.ble.communication;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

/**
 * Keeps the process alive for BLE on API levels below 28 and broadcasts its lifecycle actions.
 */
public class KeepBleAliveService extends Service {

    public static final String ACTION_SERVICE_CREATE = "KeepBleAliveService.ACTION_SERVICE_CREATE";
    public static final String ACTION_SERVICE_START = "KeepBleAliveService.ACTION_SERVICE_START";
    public static final String ACTION_SERVICE_DESTROY = "KeepBleAliveService.ACTION_SERVICE_DESTROY";

    /**
     * Lint restricts the argument of broadcastAction to the three action constants, and SOURCE
     * retention keeps the annotation out of the class file.
     */
    @StringDef({ACTION_SERVICE_CREATE, ACTION_SERVICE_START, ACTION_SERVICE_DESTROY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceAction {
    }

    private static final String ARG_NOTIFICATION_ID = "KeepBleAliveService.ARG_NOTIFICATION_ID";
    private static final String ARG_NOTIFICATION = "KeepBleAliveService.ARG_NOTIFICATION";

    public static void keepAlive(Context context, int notificationId, Notification notification) {
        // From API 28 on, the service is never started, so none of its broadcasts are sent either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }

        Intent intent = new Intent(context, KeepBleAliveService.class);
        intent.putExtra(ARG_NOTIFICATION_ID, notificationId);
        intent.putExtra(ARG_NOTIFICATION, notification);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("do not bind to this service");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        broadcastAction(ACTION_SERVICE_CREATE);
        Timber.i("app+onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("app+onStartCommand");

        // A null intent, as delivered on a sticky restart, or a missing notification extra leaves
        // the service in the background, but the start broadcast is still sent.
        Notification notification = intent == null ? null : intent.getParcelableExtra(ARG_NOTIFICATION);
        if (notification != null) {
            startForeground(intent.getIntExtra(ARG_NOTIFICATION_ID, 0), notification);
        }
        broadcastAction(ACTION_SERVICE_START);

        // START_STICKY below Android 8 asks the system to recreate the service after the process
        // is killed; from Android 8 on, the service is not recreated.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? START_NOT_STICKY : START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastAction(ACTION_SERVICE_DESTROY);
        stopForeground(true);
    }

    private void broadcastAction(@ServiceAction String action) {
        Intent intent = new Intent(action);
        getApplicationContext().sendBroadcast(intent);
    }
}
