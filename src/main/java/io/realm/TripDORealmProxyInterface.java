package io.realm;

import us.tallerio.zus.mileage.data.dto.PotentialDO;

/**
 * Accessors of the fields that TripDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface TripDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public boolean realmGet$uploaded();
    public void realmSet$uploaded(boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$purpose();
    public void realmSet$purpose(String value);
    public double realmGet$startLat();
    public void realmSet$startLat(double value);
    public double realmGet$startLng();
    public void realmSet$startLng(double value);
    public String realmGet$startLocationName();
    public void realmSet$startLocationName(String value);
    public long realmGet$startedAt();
    public void realmSet$startedAt(long value);
    public double realmGet$endLat();
    public void realmSet$endLat(double value);
    public double realmGet$endLng();
    public void realmSet$endLng(double value);
    public String realmGet$endLocationName();
    public void realmSet$endLocationName(String value);
    public long realmGet$endedAt();
    public void realmSet$endedAt(long value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public float realmGet$value();
    public void realmSet$value(float value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public boolean realmGet$autoGen();
    public void realmSet$autoGen(boolean value);
    public double realmGet$parkingFee();
    public void realmSet$parkingFee(double value);
    public double realmGet$tolls();
    public void realmSet$tolls(double value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public RealmList<PotentialDO> realmGet$potentials();
    public void realmSet$potentials(RealmList<PotentialDO> value);
    public int realmGet$mileageStatus();
    public void realmSet$mileageStatus(int value);
    public String realmGet$mapImageUrl();
    public void realmSet$mapImageUrl(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public boolean realmGet$valid();
    public void realmSet$valid(boolean value);
}
