/*
 * Declares the model-level contract for saving and querying a vehicle's OBD readings and related
 * settings; ObdDataRepository implements it. Saves, list queries and maximum lookups return RxJava
 * Singles, while gas price, gas unit and the two flags are plain getters and setters.
 */
package us.tallerio.zus.obd.data;

import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.data.model.unit.GasUnit;

public interface ObdDataStore {

    Single<Boolean> saveMph(VehicleSpeedModel mph);

    Single<Boolean> saveSpeed(SpeedModel speed);

    Single<Boolean> saveRpm(RpmModel rpm);

    Single<Boolean> saveBoost(BoostModel boost);

    Single<Boolean> saveCoolantTemp(CoolantTempModel coolantTemp);

    Single<Boolean> saveLoad(EngineLoadModel load);

    Single<List<VehicleSpeedModel>> findAllMph(String vid);

    Single<List<BoostModel>> findAllBoost(String vid);

    Single<List<EngineLoadModel>> findAllLoad(String vid);

    Single<List<CoolantTempModel>> findAllCoolantTemp(String vid);

    Single<List<RpmModel>> findAllRpm(String vid);

    void clearData(String vid);

    void setGasPrice(String vid, float gasPrice);

    float getGasPrice(String vid);

    /**
     * Each maximum lookup is expected to yield a model even when nothing is stored; the repository
     * uses the model's NULL constant in that case.
     */
    Single<SpeedModel> findMaxSpeed(String vid);

    Single<RpmModel> findMaxRpm(String vid);

    Single<BoostModel> findMaxBoost(String vid);

    /**
     * Unlike the gas price, the gas unit takes no vehicle id.
     */
    void setGasUnit(GasUnit unit);

    GasUnit getGasUnit();

    boolean hasObdRecord(String obdKey);

    void setHasObdRecord(String obdKey, boolean newSetting);

    /**
     * History queries are keyed by vin and a millisecond timestamp, while the other queries are
     * keyed by vid.
     */
    Single<List<VehicleSpeedModel>> findMphHistory(String vin, long timestampMs);

    Single<List<RpmModel>> findRpmHistory(String vin, long timestampMs);

    Single<List<BoostModel>> findBoostHistory(String vin, long timestampMs);

    Single<List<EngineLoadModel>> findLoadHistory(String vin, long timestampMs);

    Single<List<CoolantTempModel>> findCoolantHistory(String vin, long timestampMs);

    void setUpgradedDialogShowed(boolean isShow);

    boolean isUpgradedDialogShowed();
}
