/*
 * Draws four tires from a TireState; each tire has a layout status and an info view with
 * temperature, pressure, warnings and background. The handlers loop over indexes 0 to 3 and pair
 * tireLayouts, tireInfoViews and the state's tire list by index, so each must hold at least four
 * entries. setData can keep the previous data and only mark it disconnected, so the last readings
 * stay visible. During calibration, changed tires are drawn as connected and the others in a plain
 * calibrating style.
 */
package us.tallerio.zus.dashboard.main.render;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.dashboard.main.render.entity.DeviceState;
import us.tallerio.zus.dashboard.main.render.entity.TireState;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireStatusMapper;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireViewLayout;

public class TireRender extends DashboardRender {

    private TireViewLayout[] tireLayouts;
    private TireInfoView4[] tireInfoViews;

    public void init(TireViewLayout[] newTireLayouts, TireInfoView4[] newTireInfoViews) {
        tireLayouts = newTireLayouts;
        tireInfoViews = newTireInfoViews;
        // An empty TireState is set so that getData returns a TireState before the first real data
        // arrives.
        super.setData(new TireState());
    }

    /**
     * Unlike render(), this skips the state check and calls onDisconnected directly.
     */
    public void render(int paringStatus) {
        // statuses 0 to 3 all render the tires as disconnected; others are ignored
        switch (paringStatus) {
            case 0:
            case 1:
            case 3:
                onDisconnected();
                break;
            case 2:
                onDisconnected();
                break;
            default:
                break;
        }
    }

    @Override
    public TireState getData() {
        return (TireState) data;
    }

    @Override
    public void setData(DeviceState newData) {
        // For example, if the old data is connected and the new data says the device exists but is
        // disconnected, the old tire values stay and only the flag changes. A second disconnected
        // update then replaces the data, because the old data is no longer marked connected. A
        // no-device update or a connected update always replaces it.
        if (newData.isDeviceExist() && !newData.isDeviceConnected() && data != null && data.isDeviceConnected()) {
            data.setDeviceConnected(false);
        } else {
            super.setData(newData);
        }
    }

    private void updateLayout(TireViewLayout tireViewLayout, List<TireWarning> warnings, boolean isDeviceConnect, boolean isCalibrating) {
        if (isDeviceConnect) {
            // Warnings affect the layout only while connected; otherwise the default status is
            // shown and the warnings are ignored.
            tireViewLayout.updateTireLayoutStatus(TireStatusMapper.getTireViewStatus(warnings, isCalibrating));
        } else {
            tireViewLayout.updateTireLayoutStatus(TireStatusMapper.getDefaultTireViewStatus());
        }
    }

    private void updateTireInfo(TireInfoView4 tireInfoView, TireData tireinfoItem, List<TireWarning> warnings, boolean isDeviceConnected, boolean isCalibrating) {
        tireInfoView.setTIVTemperatureAndPressure(tireinfoItem.getTemperature(), tireinfoItem.getTemperatureUnit(), tireinfoItem.isHighlightTemp(),
                tireinfoItem.getPressure(), tireinfoItem.getPressureUnit(), tireinfoItem.isHighlightPressure(), isDeviceConnected, isCalibrating);

        List<String> warningStrings = new ArrayList<>();
        if (warnings != null) {
            for (TireWarning warning : warnings) {
                // Each warning is turned into its string resource text through the application
                // context. A null list results in an empty list being passed on.
                warningStrings.add(ZusApplication.getInstance().getString(warning.getWarningRes()));
            }
        }

        tireInfoView.setTIVWarnings(warningStrings);
    }


    private void updateBackground(TireInfoView4 tireInfoView, List<TireWarning> warnings, boolean isDeviceConnect, boolean isCalibrating) {
        if (isDeviceConnect) {
            tireInfoView.setTIVBackground(TireStatusMapper.getTireAttrBgViewStatus(warnings));
        } else {
            // When not connected, isCalibrating chooses between default backgrounds; the no-device
            // handler passes true here.
            tireInfoView.setTIVBackground(TireStatusMapper.getDefaultTireAttrBgViewStatus(isCalibrating));
        }
    }

    @Override
    protected void onConnected() {
        // Every tire is drawn with its own warnings, and no calibration flag is passed.
        for (int index = 0; index < 4; index++) {
            updateLayout(tireLayouts[index], getData().getTireInfoItemList().get(index).getWarnings(), true, false);
            updateTireInfo(tireInfoViews[index], getData().getTireInfoItemList().get(index), getData().getTireInfoItemList().get(index).getWarnings(), true, false);
            updateBackground(tireInfoViews[index], getData().getTireInfoItemList().get(index).getWarnings(), true, false);
        }
    }

    @Override
    protected void onCalibrating() {
        for (int index = 0; index < 4; index++) {
            // For example, if only tire 2 has changed during calibration, tire 2 gets the full
            // connected drawing with its warnings. Tires 0, 1 and 3 get a calibrating layout with
            // no warnings, and disconnected-style info and background.
            if (getData().isTireChanged(index)) {
                updateLayout(tireLayouts[index], getData().getTireInfoItemList().get(index).getWarnings(), true, false);
                updateTireInfo(tireInfoViews[index], getData().getTireInfoItemList().get(index), getData().getTireInfoItemList().get(index).getWarnings(), true, false);
                updateBackground(tireInfoViews[index], getData().getTireInfoItemList().get(index).getWarnings(), true, false);
            } else {
                updateLayout(tireLayouts[index], null, true, true);
                updateTireInfo(tireInfoViews[index], getData().getTireInfoItemList().get(index), null, false, false);
                updateBackground(tireInfoViews[index], null, false, false);
            }

        }
    }

    @Override
    protected void onDisconnected() {
        for (int index = 0; index < 4; index++) {
            // All four tires show the default status with no warnings. They still show their
            // stored temperature and pressure, which setData may have kept from the last connected
            // reading.
            updateLayout(tireLayouts[index], null, false, false);
            updateTireInfo(tireInfoViews[index], getData().getTireInfoItemList().get(index), null, false, false);
            updateBackground(tireInfoViews[index], null, false, false);
        }

    }

    @Override
    protected void onNoDevice() {
        for (int index = 0; index < 4; index++) {
            updateLayout(tireLayouts[index], null, false, false);
            // Differs from onDisconnected only by passing true as the last flag of the info and
            // background updates.
            updateTireInfo(tireInfoViews[index], getData().getTireInfoItemList().get(index), null, false, true);
            updateBackground(tireInfoViews[index], null, false, true);
        }
    }
}
