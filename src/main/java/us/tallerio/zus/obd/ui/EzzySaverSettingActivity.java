/*
 * Settings screen for the monitor manager of the current vehicle: a switch shows and changes the
 * monitor state, a row shows the stored VIN code, and another row opens ObdDebugTerminalActivity.
 * onCreate wires the views first and then loads state. The switch listener reads ezzySaverManager
 * only when it fires, so the manager can be assigned afterwards in loadState.
 */
package us.tallerio.zus.obd.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.InjectView;

import com.google.inject.Inject;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.elm327.R;

public class EzzySaverSettingActivity extends ZusActivity {

    /**
     * Fields are package-private so the generated injector in this package can assign them.
     */
    @InjectView(R.id.item_switch_monitor)
    SwitchItemView mItemSwitchMonitor;
    @InjectView(R.id.item_vin_code)
    GeneralItemView mItemVinCode;
    @InjectView(R.id.item_debug_terminal)
    GeneralItemView mItemDebugTerminal;

    /**
     * loadState calls get() on this field, so it has to be filled by the time onCreate runs
     * loadState.
     */
    @Inject
    CurrentVehicleProvider interactorProvider;
    private ObdMonitorManager ezzySaverManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        loadState();
    }

    private void setupViews() {
        setTitle(R.string.ezzy_saver_setting);
        // Every toggle, whether by the user or by setChecked, is written straight through to the
        // manager.
        mItemSwitchMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ezzySaverManager.setMonitorState(isChecked);
            }
        });
        mItemDebugTerminal.setJumpTarget(ObdDebugTerminalActivity.class);
    }

    private void loadState() {
        // Assigned before setChecked on the next line, so if setting the initial state fires the
        // listener, it finds a non-null manager and writes back the same value.
        ezzySaverManager = interactorProvider.get().getEzzySaverManager();
        mItemSwitchMonitor.setChecked(ezzySaverManager.isMonitored());
        // The summary shows whatever getVinCode returns, with no formatting of its own.
        mItemVinCode.setSummary(ezzySaverManager.getVinCode());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ezzy_saver_setting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
