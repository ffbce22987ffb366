/*
 * Mutable snapshot of one vehicle's readings: raw voltage, camera state, tire frame, and OBD and
 * DC flags. update replaces live readings. updateLast loads stored values, resets the camera state
 * and stamps the snapshot as last-known. compareTo reports only voltage or tire frame change, and
 * compareVoltage orders by raw voltage for VehicleInfoComparator.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;

import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;

@SuppressWarnings("ALL")
public final class VehicleInfo implements Comparable<VehicleInfo> {
    public static final int NO_VOLTAGE = -1;

    /**
     * Raw voltage in tenths of what getVoltage returns; NO_VOLTAGE (-1) or lower means no reading,
     * while 0 counts as available.
     */
    private int rawVoltage = NO_VOLTAGE;
    private CamState camData = CamState.INSTANCE;
    @NonNull
    private TireFrameDO tireFrame = TireFrameDO.EMPTY_TIRE_FRAME;

    private boolean dcConnected;

    /**
     * Set only by updateLast and never cleared, so it stays true after later update calls.
     */
    private boolean lastVehicleInfoAvailable = false;
    private long lastUpdateTime;
    private boolean obdConnected;

    public static TireFrameDO getEmptyTireFrame() {
        return  TireFrameDO.EMPTY_TIRE_FRAME;
    }

    public void update(int voltage, CamState camDataDO, @NonNull TireFrameDO tireFrameDO) {
        this.rawVoltage = voltage;
        this.camData = camDataDO;
        this.tireFrame = tireFrameDO;
    }

    /**
     * tireFrameDO is null-checked despite the annotation. A missing or unavailable frame is
     * replaced by EMPTY_TIRE_FRAME, and insertEmptySingleTireDO is called on that shared instance,
     * the same one each new VehicleInfo starts with.
     */
    public void updateLast(int voltage, @NonNull TireFrameDO tireFrameDO, long time) {
        this.rawVoltage = voltage;
        this.camData = CamState.INSTANCE;
        if (tireFrameDO!= null && tireFrameDO.isFrameAvailable()) {
            this.tireFrame = tireFrameDO;
        } else {
            this.tireFrame = TireFrameDO.EMPTY_TIRE_FRAME;
            this.tireFrame.insertEmptySingleTireDO();
        }

        lastVehicleInfoAvailable = true;
        this.lastUpdateTime = time;
    }

    public boolean isLastVehicleInfoBO() {
        return lastVehicleInfoAvailable;
    }

    /**
     * Divides the raw tenths by 10, so 125 gives 12.5; with no reading it gives -0.1, so check
     * isVoltageAvailable first.
     */
    public float getVoltage() {
        return rawVoltage / 10f;
    }

    public int getRawVoltage() {
        return rawVoltage;
    }

    public int getRawBCamVoltage() {
        return camData.getVoltage();
    }

    public int getRawBCamChargeVoltage() {
        return camData.getChargeVoltage();
    }

    public boolean isBCamVoltageAvailable() {
        return camData.getVoltage() > -1;
    }

    public boolean isBCamConnected() {
        return camData.isBleConnected() || isBCamVoltageAvailable();
    }

    public CamState getCamDataDO() {
        return camData;
    }

    @NonNull
    public TireFrameDO getTireFrameDO() {
        return tireFrame;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isVoltageAvailable() {
        return rawVoltage > NO_VOLTAGE;
    }

    public boolean isTireFrameDOAvailable() {
        return tireFrame != null && tireFrame.isFrameAvailable();
    }

    public boolean isTireFrameAvailableReally() {
        return isTireFrameDOAvailable() && !isTireFrameDODefault();
    }

    public boolean isTireFrameDODefault() {
        return tireFrame.isFrameDefault();
    }

    /**
     * True if any source has data: voltage, a non-default tire frame, OBD link or camera link;
     * dcConnected plays no part.
     */
    public boolean isVehicleInfoAvailable() {
        return isVoltageAvailable() || (isTireFrameDOAvailable() && !isTireFrameDODefault())
                || obdConnected || isBCamConnected();
    }

    /**
     * Promotes both ints to float for Float.compare, so -1 sorts below any real voltage;
     * package-private for VehicleInfoComparator.
     */
    int compareVoltage(VehicleInfo other) {
        return Float.compare(this.rawVoltage, other.rawVoltage);
    }

    @Override
    public String toString() {
        return "VehicleInfoBO{" +
                "isObdConnected=" + obdConnected +
                ", mVoltage=" + rawVoltage +
                ", mTireFrameDO=" + tireFrame +
                ", lastUpdateTime=" + lastUpdateTime +
                ", isLastVehicleInfoBO=" + lastVehicleInfoAvailable +
                ", mBCamVoltage=" + camData +
                '}';
    }

    // Returns 0 when voltage and tire frame are the same, -1 otherwise.
    @Override
    public int compareTo(@NonNull VehicleInfo other) {
        // Never positive, so it flags change rather than giving an order. Null yields -1 despite
        // the annotation, two missing voltages match whatever their values, and camera, OBD, DC
        // and time fields are ignored.
        if (other == null) {
            return -1;
        }

        boolean voltageDiffer;

        if (this.isVoltageAvailable() && other.isVoltageAvailable()) {
            voltageDiffer = this.getRawVoltage() != other.getRawVoltage();
        } else {
            voltageDiffer = this.isVoltageAvailable() != other.isVoltageAvailable();
        }

        boolean tireFrameDiffer;
        // Example: voltages 125 and 125 with equal frames give 0. Voltage 125 against none, with
        // both frames missing, gives -1 through voltageDiffer. One frame present and one missing
        // always gives -1.
        if (this.isTireFrameDOAvailable() && other.isTireFrameDOAvailable()) {
            tireFrameDiffer = voltageDiffer || (this.getTireFrameDO().compareTo(other.getTireFrameDO()) != 0);
        } else {
            tireFrameDiffer = this.isTireFrameDOAvailable() == other.isTireFrameDOAvailable() ? voltageDiffer : true;
        }

        return tireFrameDiffer ? -1 : 0;
    }

    public void setObdConnected(boolean connected) {
        this.obdConnected = connected;
    }

    public boolean isObdConnected() {
        return this.obdConnected;
    }

    public void setDCConnected(boolean dcConnected) {
        this.dcConnected = dcConnected;
    }

    public boolean isDCConnected() {
        return dcConnected;
    }

    public static int getNoVoltage() {
        return NO_VOLTAGE;
    }
}
