/*
 * Fans one RenderData snapshot out to six injected renderers. Each renderer is handed its view
 * through the matching init method. Bluetooth status takes a separate path that re-renders only
 * when the status differs from the renderer's current one. The two history checks read the data
 * held by the voltage and tire renderers.
 */
package us.tallerio.zus.dashboard.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import us.tallerio.zus.cam.ui.widget.CameraView;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.CameraRender;
import us.tallerio.zus.dashboard.main.render.CarFrameRender;
import us.tallerio.zus.dashboard.main.render.CarStateRender;
import us.tallerio.zus.dashboard.main.render.ChargerStatusRender;
import us.tallerio.zus.dashboard.main.render.DcRender;
import us.tallerio.zus.dashboard.main.render.TireRender;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.dashboard.main.widget.CarFrameView;
import us.tallerio.zus.dashboard.main.widget.CarStateView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireViewLayout;
import us.tallerio.zus.dashboard.voltage.widget.ChargerStatusLayout;

class DashboardRenderer {

    @Inject
    TireRender tirePressureRender;

    @Inject
    CarFrameRender carFrameRender;

    @Inject
    ChargerStatusRender voltageRender;

    @Inject
    BluetoothStatusRender bluetoothRender;


    @Inject
    CarStateRender carStateRender;

    @Inject
    CameraRender cameraRender;

    @Inject
    DcRender imageRender;

    /**
     * warningState drives the car frame and hiddenCarState the car state view, whatever their
     * names say. The Bluetooth renderer is not driven from here.
     */
    public void render(RenderData data) {

        tirePressureRender.render(data.tireState);
        carFrameRender.render(data.warningState);
        voltageRender.render(data.voltageState);
        carStateRender.render(data.hiddenCarState);
        cameraRender.render(data.bcamState);
        imageRender.render(data.dcamState);
    }


    void onBluetoothStatusChanged(BluetoothStatusRender.Status status) {
        // Setting and rendering are skipped when the renderer already holds this status, so
        // repeated identical reports cause no redraw.
        if (bluetoothRender.isBluetoothStatusChange(status)) {
            bluetoothRender.setStatus(status);
            bluetoothRender.render();
        }
    }


    /**
     * The tire layouts and the info views go in together as parallel arrays to the tire renderer.
     */
    void initTirePressure(TireViewLayout[] tireArray, TireInfoView4[] tvInfoArray) {
        tirePressureRender.init(tireArray, tvInfoArray);
    }

    void initCarFrame(CarFrameView frameView) {
        carFrameRender.init(frameView);
    }


    void initVoltage(ChargerStatusLayout statusLayout) {
        voltageRender.init(statusLayout);
    }

    void initBluetoothStatus(TextView mTvBleStatus) {
        bluetoothRender.init(mTvBleStatus);
    }

    void initCarState(CarStateView carStateView) {
        carStateRender.init(carStateView);
    }

    void initCamera(CameraView camera) {
        cameraRender.init(camera);
    }

    void initImage(ImageView carImage) {
        imageRender.init(carImage);
    }

    /**
     * False when the renderer was not injected. Otherwise the flag comes from the data the voltage
     * renderer currently holds.
     */
    public boolean hasVoltageHistory() {
        return voltageRender != null && voltageRender.getData().isDeviceHasHistory();
    }

    /**
     * Same check as hasVoltageHistory, reading the tire renderer's current data.
     */
    public boolean hasTirePressureHistory() {
        return tirePressureRender != null && tirePressureRender.getData().isDeviceHasHistory();
    }

}
