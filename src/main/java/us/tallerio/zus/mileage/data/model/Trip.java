/*
 * Domain wrapper around a stored trip record that exposes and edits its fields and attaches a
 * resolved Purpose. The purpose is worked out from the record's type and purpose string when the
 * Trip is built and again after setDetailInfo, using PurposeCenter, so the registry should be
 * filled before trips are created. Money comes from the record's value for logged trips and from
 * the best potential value otherwise.
 */
package us.tallerio.zus.mileage.data.model;

import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Date;
import java.util.UUID;

import us.tallerio.util.StringUtils;
import us.tallerio.zus.mileage.data.dto.BusinessPurpose;
import us.tallerio.zus.mileage.data.dto.PotentialDO;
import us.tallerio.zus.mileage.data.dto.TripDO;

public class Trip {
    public static final String EMPTY_VALUE = "";
    public static final String PERSONAL = "Personal";
    public static final String BUSINESS = "Business";

    /**
     * All getters and setters read and write this record directly; the Trip keeps no copy of its
     * fields other than purpose.
     */
    private TripDO tripDO = null;

    @NonNull
    private Purpose purpose;

    public Trip(TripDO tripDO) {
        this.tripDO = tripDO;
        this.initPurpose();
    }

    /**
     * The new record gets a random UUID as local id and no type or purpose, so its purpose
     * resolves through lookupPurpose of an empty value to a new BusinessPurpose.
     */
    public static Trip createNewTrip(String vehicleId) {
        TripDO tripDO = new TripDO();
        tripDO.setLocalId(UUID.randomUUID().toString());
        tripDO.setVehicleId(vehicleId);

        return new Trip(tripDO);
    }

    /**
     * With no purpose string, the generic Business or Personal purpose follows the type. With a
     * registered string, the registry entry wins. An unregistered string on a logged trip gets a
     * new Purpose with icon 0 and the generic price for its type, e.g. "Site survey" on a Business
     * trip is priced 0.535. Any other case goes through lookupPurpose.
     */
    private void initPurpose() {
        final String type = this.getType();
        final String purpose = tripDO.getPurpose();
        if (TextUtils.isEmpty(purpose)) {
            if (Trip.BUSINESS.equals(type)) {
                this.purpose = USPurpose.Business.toPurpose();
            } else if (Trip.PERSONAL.equals(type)) {
                this.purpose = USPurpose.Personal.toPurpose();
            } else {
                this.purpose = this.lookupPurpose(purpose);
            }
        } else {
            if (PurposeCenter.hasPurpose(purpose)) {
                this.purpose = lookupPurpose(purpose);
            } else {
                if (Trip.BUSINESS.equals(type)) {
                    this.purpose = new Purpose(0, purpose, USPurpose.Business.getUnitPrice());
                } else if (Trip.PERSONAL.equals(type)) {
                    this.purpose = new Purpose(0, purpose, USPurpose.Personal.getUnitPrice());
                } else {
                    this.purpose = this.lookupPurpose(purpose);
                }
            }
        }
    }

    /**
     * get the {@link Purpose} registered for the given purpose value
     *
     * @param purpose the value of purpose
     * @return the Purpose which has the same value. {@link BusinessPurpose} will be created if the Purpose with the value can't be found in the PurposeCenter
     */
    private Purpose lookupPurpose(String purpose) {
        Purpose result = PurposeCenter.findPurpose(purpose);

        // findPurpose returns null for empty or unknown values, which is when the new
        // BusinessPurpose is used.
        return result == null ? new BusinessPurpose() : result;
    }

    public boolean isUnLocatedOfflineTrip() {
        // True only when all four coordinates are exactly zero.
        return tripDO.getStartLat() == 0.0 && tripDO.getStartLng() == 0.0 && tripDO.getEndLat() == 0 && tripDO.getEndLng() == 0.0;
    }

    public Location getStartLocation() {
        // A fresh Location is built on every call, so changing it does not change the record; use
        // setStartLocation instead.
        Location location = new Location("network");
        location.setLatitude(tripDO.getStartLat());
        location.setLongitude(tripDO.getStartLng());
        return location;
    }

    public void setStartLocation(Location location) {
        tripDO.setStartLat(location.getLatitude());
        tripDO.setStartLng(location.getLongitude());
    }

    public String getStartLocationName() {
        return tripDO.getStartLocationName();
    }

    public void setStartLocationName(String locationName) {
        tripDO.setStartLocationName(locationName);
    }

    public String getEndLocationName() {
        return tripDO.getEndLocationName();
    }

    public void setEndLocationName(String locationName) {
        tripDO.setEndLocationName(locationName);
    }

    public double getParkingFee() {
        return tripDO.getParkingFee();
    }

    public double getTolls() {
        return tripDO.getTolls();
    }

    public String getNote() {
        return tripDO.getNote();
    }

    public Date getStartTime() {
        // The stored start time is interpreted as epoch milliseconds, the unit Date takes.
        return new Date(tripDO.getStartedAt());
    }

    public void setStartTime(Date date) {
        tripDO.setStartedAt(date.getTime());
        tripDO.updateLocalId(); // will regenerate the `localId`
    }

    public Location getEndLocation() {
        Location location = new Location("network");
        location.setLatitude(tripDO.getEndLat());
        location.setLongitude(tripDO.getEndLng());
        return location;
    }

    public void setEndLocation(Location location) {
        tripDO.setEndLat(location.getLatitude());
        tripDO.setEndLng(location.getLongitude());
    }

    public Date getEndTime() {
        return new Date(tripDO.getEndedAt());
    }

    public void setEndTime(Date date) {
        tripDO.setEndedAt(date.getTime());
    }

    public float getDistance() {
        return (float) tripDO.getDistance();
    }

    public void setDistance(float distance) {
        tripDO.setDistance(distance);
    }

    public void setDeviceId(String deviceId) {
        tripDO.setDeviceId(deviceId);
    }

    /**
     * Any type other than Business or Personal counts as not logged.
     */
    public boolean hasLogged() {
        return !EMPTY_VALUE.equals(this.getType());
    }

    /**
     * Only the exact strings "Business" and "Personal" are recognised; null, empty or any other
     * spelling reads as unlogged.
     */
    public String getType() {
        if (TextUtils.isEmpty(tripDO.getType())) {
            return EMPTY_VALUE;
        }
        switch (tripDO.getType()) {
            case Trip.BUSINESS:
                return BUSINESS;
            case Trip.PERSONAL:
                return PERSONAL;
            default:
                return EMPTY_VALUE;
        }
    }

    @NonNull
    public Purpose getPurpose() {
        return this.purpose;
    }

    public float getMoney() {
        switch (this.getType()) {
            case Trip.BUSINESS:
            case Trip.PERSONAL:
                return tripDO.getValue();
            default:
                return this.maxPotentialValue();
        }
    }

    /**
     * Starts at 0, so with null or empty potentials, or only non-positive values, the result is 0.
     */
    private float maxPotentialValue() {
        float result = 0;
        if (tripDO.getPotentials() != null) {
            for (PotentialDO potentialDO : tripDO.getPotentials()) {
                if (potentialDO.getValue() > result) {
                    result = potentialDO.getValue();
                }
            }
        }

        return result;
    }

    public String getId() {
        return tripDO.getId();
    }

    /**
     * Updates tripDO and re-resolves the Purpose from the new type and purpose.
     */
    public void setDetailInfo(String newStartLocation, String newEndLocation, double newParkingFee, double newTolls, String newNote, String newType, String purpose) {
        tripDO.setStartLocationName(newStartLocation);
        tripDO.setEndLocationName(newEndLocation);
        tripDO.setParkingFee(newParkingFee);
        tripDO.setTolls(newTolls);
        tripDO.setNote(newNote);
        tripDO.setType(newType);
        tripDO.setPurpose(purpose);
        // Must come after both setType and setPurpose so the Purpose matches the new values.
        this.initPurpose();
    }

    public boolean checkModified(String newStartLocation, String newEndLocation, double newParkingFee, double newTolls, String newNote, String newType, String purpose) {
        // Compares the new type with the normalized getType, so a stored unrecognised type reads
        // as empty and equals an empty newType; fees and tolls use exact double comparison.
        return !StringUtils.equals(newStartLocation, getStartLocationName())
                || !StringUtils.equals(newEndLocation, getEndLocationName())
                || newParkingFee != getParkingFee()
                || newTolls != getTolls()
                || !StringUtils.equals(newNote, getNote())
                || !StringUtils.equals(newType, getType())
                || !StringUtils.equals(purpose, getPurpose().value());
    }

    /**
     * Returns the live record; changing type or purpose through it does not re-resolve the
     * Purpose.
     */
    public TripDO getTripDO() {
        return tripDO;
    }

    public void setAutoGen(boolean autoGen) {
        tripDO.setAutoGen(autoGen);
    }
}
