package us.tallerio.zus.dashboard.main.vehicle;

/**
 * Vehicle picking actions, keyed by vehicle id.
 */
public interface VehicleSelector {
    /**
     * Select Vehicle
     */
    void selectVehicle(String vehicleId);

    /**
     * Show All Vehicles
     */
    void showVehicles();

    /**
     * To More Vehicle
     *
     * @param vehicleId VehicdleId
     */
    void toMoreVehicle(String vehicleId);

    /**
     * Add Vehicle
     */
    void addVehicle();
}
