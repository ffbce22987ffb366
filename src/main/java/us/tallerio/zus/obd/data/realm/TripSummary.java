/*
 * Realm model holding a start time, an end time, six int fields and a vehicle id under a random
 * UUID key. Instances come from create, which assigns the id. An instance can be reused through
 * reset, which gives it a new id and zeroes the times and int fields but keeps vehicleId, so the
 * next write addresses a new row for the same vehicle. The realmGet$ and realmSet$ methods read
 * and write the public fields for the proxy interface.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.EzzySavingDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class TripSummary extends RealmObject implements EzzySavingDORealmProxyInterface {
    /**
     * A shared instance built with the plain constructor, so its localId and vehicleId are null
     * and every number is zero. All callers receive this same object.
     */
    public static final TripSummary NULL = new TripSummary();

    @PrimaryKey
    public String localId;
    /**
     * Both times start at 0 and stay there through create and reset; only the setters change them.
     */
    public long startTime;
    public long endTime;

    /**
     * These six fields default to 0 and are zeroed again by reset; nothing in this class raises
     * them.
     */
    public int efficient;
    public int idling;
    public int speeding;
    public int hardAccel;
    public int hardBreak;
    public int highRev;

    public String vehicleId;

    /**
     * Unlike the record classes, the no-arg constructor here assigns no id, so create is the way
     * to get an instance that has a key.
     */
    public static TripSummary create() {
        TripSummary trip = new TripSummary();
        trip.realmSet$localId(UUID.randomUUID().toString());
        return trip;
    }

    /**
     * The new id is what separates the reused instance from its earlier row. Writing it under the
     * old primary key would address that earlier summary instead of adding a new one.
     */
    public void reset() {
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$startTime(0);
        realmSet$endTime(0);
        realmSet$efficient(0);
        realmSet$idling(0);
        realmSet$speeding(0);
        realmSet$hardAccel(0);
        realmSet$hardBreak(0);
        realmSet$highRev(0);
    }

    @Override
    public int realmGet$efficient() {
        return this.efficient;
    }

    @Override
    public long realmGet$endTime() {
        return this.endTime;
    }

    @Override
    public int realmGet$hardAccel() {
        return this.hardAccel;
    }

    @Override
    public int realmGet$hardBreak() {
        return this.hardBreak;
    }

    @Override
    public int realmGet$highRev() {
        return this.highRev;
    }

    @Override
    public int realmGet$idling() {
        return this.idling;
    }

    @Override
    public String realmGet$localId() {
        return this.localId;
    }

    @Override
    public int realmGet$speeding() {
        return this.speeding;
    }

    @Override
    public long realmGet$startTime() {
        return this.startTime;
    }

    @Override
    public String realmGet$vehicleId() {
        return this.vehicleId;
    }

    @Override
    public void realmSet$efficient(int efficient) {
        this.efficient = efficient;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$hardAccel(int hardAccel) {
        this.hardAccel = hardAccel;
    }

    @Override
    public void realmSet$hardBreak(int hardBreak) {
        this.hardBreak = hardBreak;
    }

    @Override
    public void realmSet$highRev(int highRev) {
        this.highRev = highRev;
    }

    @Override
    public void realmSet$idling(int idling) {
        this.idling = idling;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }

    @Override
    public void realmSet$speeding(int speeding) {
        this.speeding = speeding;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
