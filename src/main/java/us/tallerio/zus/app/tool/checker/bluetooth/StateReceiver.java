/*
 * Receives Bluetooth adapter state broadcasts and forwards each new state to the BluetoothChecker
 * singleton. It also logs the state, and records an analytics event when the adapter reaches on or
 * off.
 */
package us.tallerio.zus.app.tool.checker.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import us.tallerio.ble.communication.gatt.BluetoothStates;
import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;

public class StateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra gives ERROR. That value is still forwarded, but it matches neither
            // analytics branch below.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Forwarding comes before logging and analytics, so waiting checks and the notice
            // logic react first.
            BluetoothChecker.get().onStateChanged(state);
            Timber.d("%s, State: %s", intent.getAction(), BluetoothStates.adapterStateToString(state));

            // Only the settled ON and OFF states are tracked. Intermediate turning-on and
            // turning-off broadcasts produce no event.
            if (BluetoothAdapter.STATE_ON == state) {
                // bluetooth update analytics
                LogicEvent event = new LogicEvent("system_bluetooth_update").putModule("system")
                        .putSubmodule("bluetooth").putStateTrans("turn_on");
                AnalyticsTracker.logEvent(event);

            } else if (BluetoothAdapter.STATE_OFF == state) {
                // bluetooth update analytics
                LogicEvent event = new LogicEvent("system_bluetooth_update").putModule("system")
                        .putSubmodule("bluetooth").putStateTrans("turn_off");
                AnalyticsTracker.logEvent(event);

            }
        }
    }
}
