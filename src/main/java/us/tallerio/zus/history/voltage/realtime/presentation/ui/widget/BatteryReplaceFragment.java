package us.tallerio.zus.history.voltage.realtime.presentation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.util.VoltagePreferences;

/**
 * The battery-replacement alert. The voltage history marks a vehicle for it when its 30-day trend
 * turns from normal to warning (VoltagePreferences.setShowTrendWarningAlert); alert() then shows
 * it once and clears the mark.
 */
public class BatteryReplaceFragment extends AlerterCenter.AlertFragment {
    private static final String EXTRA_VEHICLE_ID = "BATTERY_REPLACE_VEHICLE_ID";

    /**
     * Does nothing unless the vehicle is marked for the alert.
     */
    public static void alert(Context context, @NonNull String vehicleId) {
        VoltagePreferences preferences = VoltagePreferences.getInstance();
        if (!preferences.showTrendWarningAlert(vehicleId)) {
            return;
        }
        preferences.setShowTrendWarningAlert(vehicleId, false);

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_VEHICLE_ID, vehicleId);
        AlerterCenter.alert(context, BatteryReplaceFragment.class, arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.battery_replace_alert_title)
                .setMessage(R.string.battery_replace_alert_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
