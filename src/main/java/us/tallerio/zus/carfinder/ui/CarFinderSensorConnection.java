/*
 * Binds to the sensor service when the application has sensors enabled and relays connect and
 * disconnect callbacks to a listener. The listener is held through a SoftReference, so the
 * connection does not keep it alive; once it has been collected, callbacks are dropped.
 */
package us.tallerio.zus.carfinder.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.ref.SoftReference;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.carfinder.domain.ZusSensorService;

public class CarFinderSensorConnection implements ServiceConnection {
    private final SoftReference<ConnectionListener> listener;

    public void bindService(Context context) {
        // When sensors are disabled no bind happens, so the listener never gets either callback.
        boolean enable = ZusApplication.getInstance().isSensorEnabled();
        if (enable) {
            Intent intent = new Intent(context, ZusSensorService.class);
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    CarFinderSensorConnection(ConnectionListener listener) {
        this.listener = new SoftReference<>(listener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ConnectionListener listener = this.listener.get();
        if (listener != null) {
            // The binder is cast to the service's LocalBinder, which works only when the service
            // runs in the same process.
            listener.onServiceConnect(((ZusSensorService.LocalBinder) service).getService());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ConnectionListener listener = this.listener.get();
        if (listener != null) {
            listener.onServiceDisconnect();
        }
    }

    public interface ConnectionListener {
        void onServiceConnect(ZusSensorService service);
        void onServiceDisconnect();
    }
}
