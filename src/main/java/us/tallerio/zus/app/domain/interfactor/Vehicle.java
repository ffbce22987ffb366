/*
 * Contract for one vehicle and the hub of its managers. It carries identity and owner data and
 * answers has-checks for history and device kinds. It hands out its device, config, state,
 * mileage, car finder, OBD, safety, warning and data managers. It is synced from VehicleDO
 * records, runs create, onCreated and destroy, and publishes VehicleInfo and detail updates as
 * Observables.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.data.entity.VehicleWrapper;
import us.tallerio.zus.carservice.repository.CarServiceRepository;
import us.tallerio.zus.familyshare.FamilyShare;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.vehiclemanagement.devicebind.CarvanaInfoStore;

// Notice that this interface should not have `delete` method

public interface Vehicle {

    VehicleWrapper getVehicleBO();

    String getId();

    String getName();

    String getAvatar();

    long getCreateAt();

    boolean isMine();

    @Deprecated
    boolean hasMiningDevice();

    String getOwnerEmail();

    String getOwnerId();

    boolean isNeedShowRedDot();

    boolean hasTripHistory();

    boolean hasVoltageHistory();

    boolean hasTirePressureHistory();

    boolean hasLastParking();

    boolean isQBDDevice();

    VoltageHistoryManager getVoltageHistoryManager();

    TpmsHistoryService getTpmsHistoryProManager();

    /**
     * Returns a VoltageManager, the type that exposes the last camera voltage.
     */
    VoltageManager getCamManager();

    SafetyManager getSafetyManager();

    CarServiceRepository getCarServiceManager();

    CarvanaInfoStore getCarvanaManager();

    void syncDeviceData();

    /**
     * The three creator getters may each return null.
     */
    @Nullable
    Device getTripCreator();

    @Nullable
    Device getVoltageCreator();

    @Nullable
    Device getParkingCreator();

    Device getGeneralObdMonitor();

    boolean hasGeneralObdMonitor();

    boolean hasGeneraBCam();

    boolean hasGeneraDCam();

    boolean hasGeneralMonitor();

    boolean hasGeneralTpms();

    boolean hasGeneralCharger();

    boolean hasGeneralLcc();

    boolean hasGeneralZus();

    VehicleConfigManager getVehicleConfigManager();

    boolean isOBDPubDevice();

    boolean hasGeneraOBDPro();

    void updateVehicleConfig(VehicleDO vehicleDO);

    DeviceManager getDeviceManager();

    FamilyShare getFamilyShareManager();

    /**
     * Returns the VehicleUpdateManager, which streams VehicleInfo updates and last update times.
     */
    VehicleUpdateManager getVehicleDataManager();

    VehicleWarningManager getVehicleWarningManager();

    /**
     * vehicleInfoChanges and vehicleInfoLast both emit VehicleInfo; VehicleUpdateManager offers
     * another stream of the same type.
     */
    Observable<VehicleInfo> vehicleInfoChanges();

    Observable<VehicleInfo> vehicleInfoLast();

    void syncVehicle(VehicleDO vehicleBO);

    IVehicleStateManager getVehicleStateManager();

    MileageManager getMileageManager();

    CarFinderManager getCarFinderManager();

    ObdMonitorManager getEzzySaverManager();

    void checkUploadLocalDevice();

    void checkUploadBcamConfig();

    Observable<Vehicle> vehicleDetailUpdates();

    /**
     * Lifecycle calls: create and onCreated each take a boolean flag, and destroy takes none.
     */
    void onCreated(boolean fromSync);

    void create(boolean fromStartUp);

    void destroy();

    /**
     * Checks whether this vehicle holds a device with the given identifier.
     */
    boolean containsDevice(String identifier);
}
