/*
 * Stores per-vehicle OBD readings (speed, mph, rpm, boost, load, coolant temperature) in Realm,
 * and keeps per-vehicle maxima, gas prices, unit choices and a few flags in one shared preferences
 * file. Every save goes through saveWithLimit, which writes the record to Realm and also appends
 * it to an in-memory list for that record type; when a list grows past the limit, the vehicle's
 * stored rows are rewritten from that list. After a successful write, speed, rpm and boost saves
 * raise a stored maximum keyed by vehicle, and the findMax methods read it back as a Maybe. Reads
 * go straight to Realm, either all rows or only rows inside a time window, sorted by timestamp.
 * clearData removes a vehicle from Realm, from the caches and from the maxima together.
 */
package us.tallerio.zus.obd.data;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.obd.data.model.unit.GasUnit;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

/**
 * Per-vehicle and per-mac preference keys are built with the inherited join(base, id), so each id
 * gets its own entry under the same base key.
 */
public class ObdDataStore2 extends KeyJoiner {
    private static final String PREFS_NAME = "ezzy_saver_sp";

    /**
     * These unit keys are used without joining, so the unit choices are global rather than per
     * vehicle or per device.
     */
    private static final String KEY_PRESSURE_UNIT = "key_pressure_unit";
    private static final String KEY_TEMP_UNIT = "key_temp_unit";
    private static final String KEY_SPEED_UNIT = "key_speed_unit";
    private static final String KEY_GAS_UNIT = "key_gas_unit";

    /**
     * The gas price and has-record keys are joined with a mac, the three maxima keys with a
     * vehicle id, and the dialog key is used as it is.
     */
    private static final String KEY_GAS_PRICE = "gas_price";
    private static final String KEY_HAS_OBD_RECORD = "has_obd_record";
    private static final String KEY_UPGRADED_DIALOG_SHOWED = "UPGRADED_DIALOG_SHOWED";
    private static final String KEY_MAX_SPEED = "key_max_speed";
    private static final String KEY_MAX_RPM = "key_max_rpm";
    private static final String KEY_MAX_BOOST = "key_max_boost";

    /**
     * These are the Realm field names used in queries, so they must match the field names in the
     * record classes.
     */
    public static final String VEHICLE_ID_FIELD = "vehicleId";
    public static final String TIMESTAMP_FIELD = "timestamp";

    /**
     * The flush runs when a list already holds more than 200 entries, which means on the save that
     * arrives while 201 are cached.
     */
    private static final int MAX_RECORD_COUNT = 200;

    /**
     * This field is static, so every instance of this store reads and writes the same preferences.
     */
    private static SharedPrefsWrapper prefs = new SharedPrefsWrapper(PREFS_NAME);

    /**
     * Per-type caches of the records saved through this instance. They mix records from every
     * vehicle and are never loaded from Realm, so each new instance starts with them empty.
     */
    private List<VehicleSpeedRecord> speedRecords = new ArrayList<>();

    private List<MphRecord> mphRecords = new ArrayList<>();

    private List<RpmRecord> rpmRecords = new ArrayList<>();

    private List<BoostRecord> boostRecords = new ArrayList<>();

    private List<LoadRecord> loadRecords = new ArrayList<>();

    private List<CoolantTempRecord> coolantTempRecords = new ArrayList<>();

    // Once the in-memory cache exceeds the limit, the stored records of the vehicle are
    // replaced by the cached ones and a new cache is started with the given record.
    private <T extends RealmObject> Single<T> saveWithLimit(T t,
                                                            List<T> records,
                                                            Class<T> clazz,
                                                            String vehicleId) {
        // Trace: the first 201 saves take the short path and grow the list to 201. The 202nd save
        // sees 201 > 200, deletes this vehicle's stored rows of the type, writes all 201 cached
        // records back, clears the list, then stores and caches t, leaving one entry.
        if (records.size() > MAX_RECORD_COUNT) {
            // These steps run only on subscription, one after another. If the delete or the bulk
            // insert fails, the cache is not cleared and t is neither written nor cached.
            return RealmHelper.query(clazz)
                    .equalTo(VEHICLE_ID_FIELD, vehicleId)
                    .deleteAll()
                    .andThen(RealmHelper.insertOrUpdate(records))
                    .doOnSuccess(ts -> records.clear())
                    .flatMap(ts -> RealmHelper.insertOrUpdate(t))
                    .doOnSuccess(ts -> records.add(t));
        }

        // On this path the record joins the cache at call time, even if the returned Single is
        // never subscribed.
        records.add(t);
        return RealmHelper.insertOrUpdate(t);
    }

    public Single<MphRecord> saveMph(MphRecord record) {
        return saveWithLimit(record, mphRecords, MphRecord.class, record.realmGet$vehicleId());
    }

    /**
     * The maximum is updated only after the write succeeds, so a failed save never raises the
     * stored max speed.
     */
    Single<VehicleSpeedRecord> saveSpeed(VehicleSpeedRecord record) {
        return saveWithLimit(record, speedRecords, VehicleSpeedRecord.class, record.realmGet$vehicleId())
                .doOnSuccess(r -> updateMaxSpeed(r));
    }

    private void updateMaxSpeed(VehicleSpeedRecord r) {
        String key = join(KEY_MAX_SPEED, r.realmGet$vehicleId());
        // A missing key reads as 0, so the first positive reading creates the entry. For example,
        // with 80 stored, a reading of 92 stores 92 and a reading of 70 leaves 80. Readings of
        // zero or below never create the key.
        float maxSpeed = prefs.obtainFloat(key, 0);
        if (r.realmGet$value() > maxSpeed) {
            prefs.putFloat(key, r.realmGet$value());
        }
    }

    public Single<RpmRecord> saveRpm(RpmRecord record) {
        return saveWithLimit(record, rpmRecords, RpmRecord.class, record.realmGet$vehicleId())
                .doOnSuccess(r -> updateMaxRpm(r));
    }

    private void updateMaxRpm(RpmRecord r) {
        String key = join(KEY_MAX_RPM, r.realmGet$vehicleId());
        // The stored int is widened to float and compared with the int reading. With 3000 stored,
        // a reading of 3500 writes 3500, and an equal reading writes nothing.
        float maxRpm = prefs.obtainInt(key, 0);
        if (r.realmGet$value() > maxRpm) {
            prefs.putInt(key, r.realmGet$value());
        }
    }

    public Single<BoostRecord> saveBoost(BoostRecord record) {
        return saveWithLimit(record, boostRecords, BoostRecord.class, record.realmGet$vehicleId())
                .doOnSuccess(r -> updateMaxBoost(r));
    }

    private void updateMaxBoost(BoostRecord r) {
        String key = join(KEY_MAX_BOOST, r.realmGet$vehicleId());
        // Only a strictly larger boost overwrites the stored value, following the same rule as
        // rpm.
        float maxBoost = prefs.obtainInt(key, 0);
        if (r.realmGet$value() > maxBoost) {
            prefs.putInt(key, r.realmGet$value());
        }
    }

    public Single<LoadRecord> saveLoad(LoadRecord record) {
        return saveWithLimit(record, loadRecords, LoadRecord.class, record.realmGet$vehicleId());
    }

    public Single<CoolantTempRecord> saveCoolantTemp(CoolantTempRecord record) {
        return saveWithLimit(record, coolantTempRecords, CoolantTempRecord.class, record.realmGet$vehicleId());
    }

    /**
     * Returns only what Realm holds, oldest first; records that are only in the in-memory cache
     * are not included.
     */
    public Single<List<MphRecord>> findAllMph(String vehicleId) {
        return RealmHelper.query(MphRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .ascending(TIMESTAMP_FIELD)
                .findAll();
    }

    public Single<List<BoostRecord>> findAllBoost(String vehicleId) {
        return RealmHelper.query(BoostRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .ascending(TIMESTAMP_FIELD)
                .findAll();
    }

    public Single<List<RpmRecord>> findAllRpm(String vehicleId) {
        return RealmHelper.query(RpmRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .ascending(TIMESTAMP_FIELD)
                .findAll();
    }

    public Single<List<CoolantTempRecord>> findAllCoolant(String vehicleId) {
        return RealmHelper.query(CoolantTempRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .ascending(TIMESTAMP_FIELD)
                .findAll();
    }

    public Single<List<LoadRecord>> findAllLoad(String vehicleId) {
        return RealmHelper.query(LoadRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .ascending(TIMESTAMP_FIELD)
                .findAll();
    }

    /**
     * Each delete is subscribed without handlers, so this method does not observe whether any of
     * them succeeds.
     */
    public void clearData(String vehicleId) {
        RealmHelper.query(MphRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();

        RealmHelper.query(BoostRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();

        RealmHelper.query(LoadRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();

        RealmHelper.query(CoolantTempRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();

        RealmHelper.query(RpmRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();

        RealmHelper.query(VehicleSpeedRecord.class)
                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                .deleteAll()
                .subscribe();
        // Dropping this vehicle's cached records stops a later flush in saveWithLimit from writing
        // them back into Realm.
        removeCached(mphRecords, MphRecord::realmGet$vehicleId, vehicleId);
        removeCached(boostRecords, BoostRecord::realmGet$vehicleId, vehicleId);
        removeCached(loadRecords, LoadRecord::realmGet$vehicleId, vehicleId);
        removeCached(coolantTempRecords, CoolantTempRecord::realmGet$vehicleId, vehicleId);
        removeCached(rpmRecords, RpmRecord::realmGet$vehicleId, vehicleId);
        removeCached(speedRecords, VehicleSpeedRecord::realmGet$vehicleId, vehicleId);
        // Once these keys are gone, the findMax methods complete empty for this vehicle until a
        // new reading is saved.
        prefs.removeKey(join(KEY_MAX_SPEED, vehicleId));
        prefs.removeKey(join(KEY_MAX_RPM, vehicleId));
        prefs.removeKey(join(KEY_MAX_BOOST, vehicleId));
    }

    /**
     * Lets removeCached read the vehicle id from record classes that share no common accessor
     * type; the callers pass realmGet$vehicleId method references.
     */
    private interface VehicleIdOf<T> {
        String of(T t);
    }

    private static <T> void removeCached(List<T> records, VehicleIdOf<T> idOf, String vehicleId) {
        // Removing through the iterator avoids a ConcurrentModificationException. equals is called
        // on vehicleId, so it must be non-null, and records whose own id is null are kept.
        for (Iterator<T> it = records.iterator(); it.hasNext(); ) {
            if (vehicleId.equals(idOf.of(it.next()))) {
                it.remove();
            }
        }
    }

    /**
     * The price is keyed by mac, not by vehicle id.
     */
    public void saveGasPrice(String mac, float price) {
        prefs.putFloat(join(KEY_GAS_PRICE, mac), price);
    }

    /**
     * Only the unit's index is stored, and the get methods map it back with from(index), so each
     * index written here must keep naming the same unit.
     */
    public void savePressureUnit(PressureUnit unit) {
        prefs.putInt(KEY_PRESSURE_UNIT, unit.getIndex());
    }

    public void saveTempUnit(TempUnit unit) {
        prefs.putInt(KEY_TEMP_UNIT, unit.getIndex());
    }

    public void saveSpeedUnit(SpeedUnit unit) {
        prefs.putInt(KEY_SPEED_UNIT, unit.getIndex());
    }

    public void saveGasUnit(GasUnit unit) {
        prefs.putInt(KEY_GAS_UNIT, unit.getIndex());
    }

    public float getGasPrice(String mac) {
        // Returns 3.2 when no price has been saved for this mac.
        return prefs.obtainFloat(join(KEY_GAS_PRICE, mac), 3.2f);
    }

    public PressureUnit getPressureUnit() {
        return PressureUnit.from(prefs.obtainInt(KEY_PRESSURE_UNIT));
    }

    public TempUnit getTempUnit() {
        return TempUnit.from(prefs.obtainInt(KEY_TEMP_UNIT));
    }

    public GasUnit getGasUnit() {
        return GasUnit.from(prefs.obtainInt(KEY_GAS_UNIT));
    }

    public SpeedUnit getSpeedUnit() {
        return SpeedUnit.from(prefs.obtainInt(KEY_SPEED_UNIT));
    }

    public Maybe<VehicleSpeedRecord> findMaxSpeed(String vehicleId) {
        // The preferences are read on each subscription, not when the Maybe is built.
        return Maybe.create(emitter -> emitMaxSpeed(vehicleId, emitter));
    }

    private void emitMaxSpeed(String vehicleId, MaybeEmitter emitter) throws Exception {
        String key = join(KEY_MAX_SPEED, vehicleId);
        // containsKey tells "never recorded" (an empty Maybe) apart from a stored 0. The emitted
        // record is newly built and carries only the maximum value.
        if (prefs.containsKey(key)) {
            float maxSpeed = prefs.obtainFloat(key, 0);
            emitter.onSuccess(new VehicleSpeedRecord(vehicleId, maxSpeed));
        } else {
            emitter.onComplete();
        }
    }

    public Maybe<RpmRecord> findMaxRpm(String vehicleId) {
        return Maybe.create(emitter -> emitMaxRpm(vehicleId, emitter));
    }

    private void emitMaxRpm(String vehicleId, MaybeEmitter emitter) throws Exception {
        String key = join(KEY_MAX_RPM, vehicleId);
        if (prefs.containsKey(key)) {
            int maxRpm = prefs.obtainInt(key, 0);
            emitter.onSuccess(new RpmRecord(vehicleId, maxRpm));
        } else {
            emitter.onComplete();
        }
    }

    public Maybe<BoostRecord> findMaxBoost(String vehicleId) {
        return Maybe.create(emitter -> emitMaxBoost(vehicleId, emitter));
    }

    private void emitMaxBoost(String vehicleId, MaybeEmitter emitter) throws Exception {
        String key = join(KEY_MAX_BOOST, vehicleId);
        if (prefs.containsKey(key)) {
            int maxBoost = prefs.obtainInt(key, 0);
            // The new BoostRecord gets a fresh random id and the current time, so its timestamp
            // marks when the maximum was read, not when it was reached.
            emitter.onSuccess(new BoostRecord(vehicleId, maxBoost));
        } else {
            emitter.onComplete();
        }
    }

    /**
     * The flag is keyed by mac, so each device keeps its own value.
     */
    public void setHasObdRecord(String mac, boolean hasObdRecord) {
        prefs.putBoolean(join(KEY_HAS_OBD_RECORD, mac), hasObdRecord);
    }

    public boolean hasObdRecord(String mac) {
        return prefs.obtainBoolean(join(KEY_HAS_OBD_RECORD, mac), false);
    }

    public Single<List<MphRecord>> findMphHistory(String vehicleId, long period) {
        return queryHistory(MphRecord.class, vehicleId, period);
    }

    public Single<List<RpmRecord>> findRpmHistory(String vehicleId, long period) {
        return queryHistory(RpmRecord.class, vehicleId, period);
    }

    public Single<List<BoostRecord>> findBoostHistory(String vehicleId, long period) {
        return queryHistory(BoostRecord.class, vehicleId, period);
    }

    public Single<List<LoadRecord>> findLoadHistory(String vehicleId, long period) {
        return queryHistory(LoadRecord.class, vehicleId, period);
    }

    public Single<List<CoolantTempRecord>> findCoolantHistory(String vehicleId, long period) {
        return queryHistory(CoolantTempRecord.class, vehicleId, period);
    }

    /**
     * Keeps rows whose timestamp is strictly later than now minus period, with period in
     * milliseconds like currentTimeMillis, sorted oldest first. For example, period 3_600_000 at
     * now = 10_000_000 keeps timestamps above 6_400_000. The cutoff is computed when operate runs.
     */
    private static <T extends RealmObject> Single<List<T>> queryHistory(Class<T> clazz, String vehicleId, long period) {
        return RealmHelper.single(new RealmOperation<List<T>>() {
            @Override
            public List<T> operate(Realm realm) {
                return RealmHelper.copy(
                        realm,
                        realm.where(clazz)
                                .equalTo(VEHICLE_ID_FIELD, vehicleId)
                                .greaterThan(TIMESTAMP_FIELD, System.currentTimeMillis() - period)
                                .findAllSorted(TIMESTAMP_FIELD, Sort.ASCENDING));
            }
        });
    }

    /**
     * A single flag under a fixed key, shared across all vehicles and devices.
     */
    public void setUpgradedDialogShowed(boolean showed) {
        prefs.putBoolean(KEY_UPGRADED_DIALOG_SHOWED, showed);
    }

    public boolean isUpgradedDialogShowed() {
        return prefs.obtainBoolean(KEY_UPGRADED_DIALOG_SHOWED, false);
    }
}
