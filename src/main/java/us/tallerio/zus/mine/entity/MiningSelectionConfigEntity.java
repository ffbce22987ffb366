/*
 * Wraps the mining power settings, a list of vehicles with devices plus a storage block, for a
 * selection screen and for building the config sent back. getDataList flattens it into list rows;
 * power getters sum enabled vehicles and price storage by size. setStorageSize writes into the
 * wrapped object, so later storage getters and getMiningConfig see the new size. getMiningConfig
 * copies current choices, while getCloseMiningConfig builds one with everything switched off.
 */
package us.tallerio.zus.mine.entity;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.MiningPowerInfo;
import us.tallerio.zus.mine.data.model.VehiclePower;
import us.tallerio.zus.mine.math.NumberFormats;
import us.tallerio.zus.util.ResourceUtils;

public class MiningSelectionConfigEntity {
    /**
     * Shared placeholder holding an empty MiningPowerInfo; hasAnyVehicleChecked compares by
     * identity against it.
     */
    public static final MiningSelectionConfigEntity NULL = new MiningSelectionConfigEntity();

    private final MiningPowerInfo mMiningSelectionDataDO;

    private MiningSelectionConfigEntity() {
        mMiningSelectionDataDO = new MiningPowerInfo();
    }

    public MiningSelectionConfigEntity(MiningPowerInfo mMiningSelectionDataDO) {
        this.mMiningSelectionDataDO = mMiningSelectionDataDO;
    }

    /**
     * The header string comes first, then each vehicle followed directly by its devices: vehicles
     * A with devices d1, d2 and B with none give [header, A, d1, d2, B].
     */
    public ArrayList<Object> getDataList() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(ResourceUtils.getString(R.string.mining_choose_vehicle));
        if (mMiningSelectionDataDO != null && mMiningSelectionDataDO.vehicles != null && !mMiningSelectionDataDO.vehicles.isEmpty()) {
            for (VehiclePower vehicle : mMiningSelectionDataDO.vehicles) {
                items.add(vehicle);
                if (vehicle.devices != null && !vehicle.devices.isEmpty()) {
                    items.addAll(vehicle.devices);
                }
            }
        }
        return items;
    }

    /**
     * Adds potentialPower only for enabled vehicles; with no vehicles the result is 0.
     */
    public float getValidPower() {
        if (mMiningSelectionDataDO == null || mMiningSelectionDataDO.vehicles == null || mMiningSelectionDataDO.vehicles.isEmpty()) {
            return 0;
        }
        int totalPower = 0;
        for (VehiclePower vehicle : mMiningSelectionDataDO.vehicles) {
            if (vehicle.enabled) {
                totalPower += vehicle.potentialPower;
            }
        }
        return totalPower;
    }

    /**
     * Mutates the shared storage object; does nothing when storage is null.
     */
    public void setStorageSize(int storageSize) {
        if (mMiningSelectionDataDO != null && mMiningSelectionDataDO.storage != null) {
            mMiningSelectionDataDO.storage.sharedSpaceSize = storageSize;
        }
    }

    /**
     * unitPower times sharedSpaceSize through NumberFormats, e.g. 0.5 and 20 give 10; 0 when
     * storage is missing.
     */
    public float getStoragePower() {
        if (mMiningSelectionDataDO == null || mMiningSelectionDataDO.storage == null) {
            return 0;
        }
        return NumberFormats.INSTANCE.multiply(mMiningSelectionDataDO.storage.unitPower, mMiningSelectionDataDO.storage.sharedSpaceSize).floatValue();
    }

    public long getStorageSize() {
        if (mMiningSelectionDataDO == null || mMiningSelectionDataDO.storage == null) {
            return 0;
        }
        return mMiningSelectionDataDO.storage.sharedSpaceSize;
    }

    /**
     * Copies each vehicle's id and enabled flag in list order, plus storage size and unit power,
     * which default to 0 without storage.
     */
    public MiningConfig getMiningConfig() {
        MiningConfig miningConfig = new MiningConfig();

        List<MiningConfig.Vehicle> vehicles = new ArrayList<>();
        for (VehiclePower entity : getVehicleList()) {
            MiningConfig.Vehicle vehicle = new MiningConfig.Vehicle();
            vehicle.vehicle_id = entity.vehicleId;
            vehicle.enabled = entity.enabled;

            vehicles.add(vehicle);
        }

        MiningConfig.Storage storage = new MiningConfig.Storage();
        storage.shared_space_size = mMiningSelectionDataDO != null && mMiningSelectionDataDO.storage != null ? mMiningSelectionDataDO.storage.sharedSpaceSize : 0;
        storage.unit_power = mMiningSelectionDataDO != null && mMiningSelectionDataDO.storage != null ? mMiningSelectionDataDO.storage.unitPower : 0;

        miningConfig.vehicles = vehicles;
        miningConfig.storage = storage;

        return miningConfig;
    }

    /**
     * Every vehicle is sent disabled and shared size 0, while the current unit power is kept.
     */
    public MiningConfig getCloseMiningConfig() {
        MiningConfig miningConfig = new MiningConfig();

        List<MiningConfig.Vehicle> vehicles = new ArrayList<>();
        for (VehiclePower entity : getVehicleList()) {
            MiningConfig.Vehicle vehicle = new MiningConfig.Vehicle();
            vehicle.vehicle_id = entity.vehicleId;
            vehicle.enabled = false;

            vehicles.add(vehicle);
        }

        MiningConfig.Storage storage = new MiningConfig.Storage();
        storage.shared_space_size = 0;
        storage.unit_power = mMiningSelectionDataDO != null && mMiningSelectionDataDO.storage != null ? mMiningSelectionDataDO.storage.unitPower : 0;

        miningConfig.vehicles = vehicles;
        miningConfig.storage = storage;

        return miningConfig;
    }

    /**
     * Output shape whose nested fields use snake_case names; Vehicle and Storage are private, so
     * outside code cannot build or read them.
     */
    public static class MiningConfig {
        public List<Vehicle> vehicles;
        public Storage storage;

        @Override
        public String toString() {
            return "MiningConfig{" +
                    "vehicles=" + vehicles +
                    ", storage=" + storage +
                    '}';
        }

        private static class Vehicle {
            String vehicle_id;
            boolean enabled;
        }

        private static class Storage {
            float unit_power;
            long shared_space_size;
        }
    }


    /**
     * Returns a new list, empty when there are no vehicles, so callers can loop without null
     * checks.
     */
    private List<VehiclePower> getVehicleList() {
        List<VehiclePower> allVehicles = new ArrayList<>();
        if (mMiningSelectionDataDO != null && mMiningSelectionDataDO.vehicles != null && !mMiningSelectionDataDO.vehicles.isEmpty()) {
            allVehicles.addAll(mMiningSelectionDataDO.vehicles);
        }
        return allVehicles;
    }

    /**
     * The NULL placeholder always reports true; otherwise the first enabled vehicle returns true,
     * and an empty or missing list returns false.
     */
    public boolean hasAnyVehicleChecked() {
        if (this == NULL) {
            return true;
        }

        if (mMiningSelectionDataDO == null || mMiningSelectionDataDO.vehicles == null || mMiningSelectionDataDO.vehicles.isEmpty()) {
            return false;
        }

        for (VehiclePower vehiclePower : mMiningSelectionDataDO.vehicles) {
            if (vehiclePower.enabled) {
                return true;
            }
        }

        return false;
    }
}
