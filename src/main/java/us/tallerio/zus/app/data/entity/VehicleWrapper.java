/*
 * Wraps a VehicleDO and turns its Realm fields into display strings, unit conversions and typed
 * setters. Getters read through realmGet$ accessors and setters write through realmSet$, so every
 * change goes straight to the wrapped object and nothing is cached in the wrapper. Distances go
 * through MileageHelper, dates through TimeFormatter and the drive mode through DriveMode.
 */
package us.tallerio.zus.app.data.entity;

import io.realm.RealmList;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import us.tallerio.zus.app.data.model.DriveMode;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mine.math.TimeFormatter;

public class VehicleWrapper {
    private VehicleDO vehicle;

    public VehicleWrapper() {
        // The no-argument form wraps a fresh unmanaged VehicleDO.
        vehicle = new VehicleDO();
    }

    public VehicleWrapper(VehicleDO vehicleDO) {
        this.vehicle = vehicleDO;
    }

    public VehicleDO getVehicleDO() {
        return vehicle;
    }

    public String getId() {
        return vehicle.realmGet$id();
    }

    public String getAvatar() {
        // Null when the vehicle has no avatar link; otherwise the avatar's url.
        return vehicle.realmGet$avatar() == null ? null : vehicle.realmGet$avatar().realmGet$url();
    }

    public void setAvatar(File avatar) {
        // Stores the file in VehicleDO.tempAvatarFile, not in the avatar link, so getAvatar is
        // unaffected.
        vehicle.tempAvatarFile = avatar;
    }

    public long getCreateAt() {
        return vehicle.realmGet$createdAt();
    }

    public PublicUserDO getOwner() {
        return vehicle.realmGet$owner();
    }

    public String getMake() {
        return vehicle.realmGet$make();
    }

    public void setMake(String make) {
        vehicle.realmSet$make(make);
    }

    public String getModel() {
        return vehicle.realmGet$model();
    }

    public String getVin() {
        return vehicle.realmGet$vin();
    }

    public String getCarInfo() {
        // Joins year, make and model with spaces: year 2015, make "M" and model "X" give "2015 M
        // X"; a null make or model shows as "null".
        return getYearText() + " " + getMake() + " " + getModel();
    }

    public String getDriveModeDisplayName() {
        return DriveMode.Companion.formatDisplayName(vehicle.realmGet$driveMode());
    }

    public String getLastChangingEngineOilStr() {
        // A timestamp of zero or less means the date was never recorded and yields "" instead of a
        // formatted time.
        if (vehicle.realmGet$lastChangingEngineOil() <= 0) {
            return "";
        }

        return TimeFormatter.formatMillis2String2(vehicle.realmGet$lastChangingEngineOil());
    }

    public String getLastChangingAirFilterStr() {
        if (vehicle.realmGet$lastChangingAirFilter() <= 0) {
            return "";
        }

        return TimeFormatter.formatMillis2String2(vehicle.realmGet$lastChangingAirFilter());
    }

    public void setModel(String model) {
        vehicle.realmSet$model(model);
    }

    public int getYear() {
        return vehicle.realmGet$year();
    }

    public void setYear(int year) {
        vehicle.realmSet$year(year);
    }

    public String getYearText() {
        return String.valueOf(vehicle.realmGet$year());
    }

    public int getLastReplacingBattery() {
        return vehicle.realmGet$lastReplacingBattery();
    }

    public void setLastReplacingBattery(String lastReplacingBattery) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
        // "12a".
        vehicle.realmSet$lastReplacingBattery(Integer.parseInt(lastReplacingBattery));
    }

    public void setLastReplacingBattery(int lastReplacingBattery) {
        vehicle.realmSet$lastReplacingBattery(lastReplacingBattery);
    }

    public List<OdometerDO> getOdometerReading() {
        return vehicle.realmGet$odometers();
    }

    public void setOdometerReading(List<OdometerDO> odometers) {
        // Copies the list into a new RealmList; a null list throws NullPointerException.
        vehicle.realmSet$odometers(new RealmList<>(odometers.toArray(new OdometerDO[odometers.size()])));
    }

    public String getNickName() {
        return vehicle.realmGet$nickname();
    }

    public void setNickName(String nickname) {
        vehicle.realmSet$nickname(nickname);
    }

    public boolean getVoltageDataStatus() {
        return vehicle.realmGet$voltageDataStatus();
    }

    public boolean getTireDataStatus() {
        return vehicle.realmGet$tireDataStatus();
    }

    public boolean getTripDataStatus() {
        return vehicle.realmGet$tripDataStatus();
    }

    public boolean hasLastParking() {
        return vehicle.lastParking != null;
    }

    public String getOwnerEmail() {
        // Assumes an owner is linked; a null owner throws NullPointerException, and getOwnerId
        // does the same.
        return vehicle.realmGet$owner().realmGet$email();
    }

    public String getOwnerId() {
        return vehicle.realmGet$owner().realmGet$id();
    }

    /**
     * Returns the value of the first odometer entry whose year equals the current calendar year,
     * so a value of 12000 gives "12000"; a missing list, an empty list or no match gives "".
     */
    public String getCurrentMileage() {
        String result = "";
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (vehicle.realmGet$odometers() != null && !vehicle.realmGet$odometers().isEmpty()) {
            for (OdometerDO odometerDO : vehicle.realmGet$odometers()) {
                if (odometerDO.realmGet$year() == year) {
                    result = odometerDO.realmGet$value() + "";
                    break;
                }
            }
        }
        return result;
    }

    public int getOdometerCurrent() {
        return vehicle.realmGet$currentOdometer();
    }

    public int getOdometerCurrentInUnit() {
        // Converts the stored odometer value into the unit MileageHelper selects;
        // setOdometerCurrent does the reverse before storing, so the stored value stays in the
        // helper's base unit.
        return MileageHelper.distanceIntInUnit(getOdometerCurrent());
    }

    public void setOdometerCurrent(int odometerCurrent) {
        vehicle.realmSet$currentOdometer(MileageHelper.distanceInMetersByUnitValue(odometerCurrent));
    }

    public void setDriveMode(String driveMode) {
        vehicle.realmSet$driveMode(driveMode);
    }
}
