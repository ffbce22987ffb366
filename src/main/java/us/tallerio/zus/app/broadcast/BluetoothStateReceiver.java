/*
 * Receives system broadcasts and, for Bluetooth adapter state changes, logs a
 * "system_bluetooth_update" analytics event whose state transition is "turn_on" or "turn_off".
 * Other actions and intermediate adapter states are only written to the debug log.
 */
package us.tallerio.zus.app.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import us.tallerio.ble.communication.gatt.BluetoothStates;
import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;

@Deprecated
public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Fallback when the intent carries no EXTRA_STATE; it equals neither STATE_ON nor STATE_OFF,
     * so no event is logged.
     */
    private static final int DEFAULT_STATE = Integer.MIN_VALUE;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive() intent.getAction():%s, flags:0x%X"
                , intent.getAction()
                , intent.getFlags());

        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, DEFAULT_STATE);
            Timber.d(intent.getAction() + ", State: " + BluetoothStates.adapterStateToString(state));

            // Only the settled ON and OFF states are reported; TURNING_ON and TURNING_OFF fall
            // through both branches.
            if (BluetoothAdapter.STATE_ON == state) {
                AnalyticsTracker.logEvent(new LogicEvent("system_bluetooth_update")
                    .putModule("system")
                    .putSubmodule("bluetooth")
                    .putStateTrans("turn_on"));

            } else if (BluetoothAdapter.STATE_OFF == state) {
                AnalyticsTracker.logEvent(new LogicEvent("system_bluetooth_update")
                    .putModule("system")
                    .putSubmodule("bluetooth")
                    .putStateTrans("turn_off"));

            }
        }
    }
}
