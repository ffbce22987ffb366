/*
 * Dialog fragment that shows the voltage history help layout and closes when OK is tapped.
 * onCreateView inflates the layout without attaching it to the container, and onViewCreated then
 * binds the OK click and records a battery health tips tracking event each time the view is
 * created.
 */
package us.tallerio.zus.dashboard.voltage.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;

public class VoltageHistoryHelpDF extends ZusDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voltage_history_help, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must follow inflation, because the injector looks up btn_ok inside the view
        // passed here.
        ButterKnife.inject(this, view);
        TrackingEvents.batteryHealthTips.track();
    }

    @OnClick(R.id.btn_ok)
    public void ok() {
        dismiss();
    }
}
