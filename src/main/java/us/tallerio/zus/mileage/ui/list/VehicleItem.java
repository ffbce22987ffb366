/*
 * Holds one vehicle row's id, name and icon URL, together with a selected flag and an error flag.
 * The two flags interact: setSelected always clears the error, setSelectedError raises it without
 * touching selection, and setErrorTag sets it directly.
 */
package us.tallerio.zus.mileage.ui.list;

/**
 * Content item of vehicle list
 */
public class VehicleItem {
    private String vehicleId;
    private String vehicleName;
    /**
     * There is no setter, so the icon URL stays as given at construction.
     */
    private String vehicleIconUrl;
    private boolean selected;
    private boolean errorTag;

    /**
     * New items start unselected and without an error.
     */
    public VehicleItem(String vehicleId, String vehicleName, String vehicleIconUrl) {
        this.vehicleId = vehicleId;
        this.vehicleName = vehicleName;
        this.vehicleIconUrl = vehicleIconUrl;
        this.selected = false;
        this.errorTag = false;
    }

    /**
     * The error flag starts cleared whatever the selected value is.
     */
    public VehicleItem(String vehicleId, String vehicleName, String vehicleIconUrl, boolean selected) {
        this.vehicleId = vehicleId;
        this.vehicleName = vehicleName;
        this.vehicleIconUrl = vehicleIconUrl;
        this.selected = selected;
        this.errorTag = false;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Any change of selection, to true or to false, resets the error flag.
        this.selected = selected;
        this.errorTag = false;
    }

    public void setSelectedError() {
        // Selection is left as it is; this does the same as setErrorTag(true).
        this.errorTag = true;
    }

    public void setErrorTag(boolean errorTag) {
        this.errorTag = errorTag;
    }

    public boolean getErrorTag() {
        return errorTag;
    }
}
