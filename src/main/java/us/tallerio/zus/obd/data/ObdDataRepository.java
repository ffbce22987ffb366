/*
 * Adapts a record-level store to the model-level ObdDataStore contract. Save calls unwrap each
 * model into its storage record, hand it to ObdDataStore2, and report true once the store's Single
 * succeeds. Query calls go the other way: they wrap each stored record back into its model through
 * Transformers.listConvertor. The maximum lookups fall back to each model's NULL constant when
 * nothing is found. Gas price, gas unit, the per-key record flag and the upgrade-dialog flag are
 * passed straight through to the same store.
 */
package us.tallerio.zus.obd.data;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.data.model.unit.GasUnit;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.rx.transform.Transformers;

public class ObdDataRepository extends DataConfig implements ObdDataStore {

    /**
     * The only backing store. Every method below forwards to it, and this class declares no other
     * field.
     */
    private ObdDataStore2 dataStore = new ObdDataStore2();

    public ObdDataRepository() {
        this(PageInfo.EMPTY_INFO);
    }

    public ObdDataRepository(PageInfo pageInfo) {
        super(pageInfo);
    }

    @Override
    public Single<Boolean> saveMph(VehicleSpeedModel mph) {
        // getMphDO yields the MphRecord the store persists. map turns the stored record into true,
        // so a storage failure surfaces as an error from the Single and never as false.
        return dataStore.saveMph(mph.getMphDO()).map(ObdDataRepository::mphSaved);
    }

    /**
     * Ignores the saved record. Speed, RPM, boost, coolant and load each have a callback like this
     * one, typed to their own record, so the method reference matches what the store returns.
     */
    private static Boolean mphSaved(MphRecord mphRecord) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> saveSpeed(SpeedModel speed) {
        // SpeedModel is stored as a VehicleSpeedRecord, while VehicleSpeedModel, used for mph
        // above, is stored as an MphRecord. Check the record type when changing either one.
        return dataStore.saveSpeed(speed.getSpeedDO()).map(ObdDataRepository::speedSaved);
    }

    private static Boolean speedSaved(VehicleSpeedRecord speedRecord) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> saveRpm(RpmModel rpm) {
        return dataStore.saveRpm(rpm.getRPMDO()).map(ObdDataRepository::rpmSaved);
    }

    private static Boolean rpmSaved(RpmRecord rpmRecord) throws Exception{
        return true;
    }

    @Override
    public Single<Boolean> saveBoost(BoostModel boost) {
        return dataStore.saveBoost(boost.getBoostDO()).map(ObdDataRepository::boostSaved);
    }

    private static Boolean boostSaved(BoostRecord boostRecord) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> saveCoolantTemp(CoolantTempModel coolantTemp) {
        return dataStore.saveCoolantTemp(coolantTemp.getCoolantTempDO()).map(ObdDataRepository::coolantSaved);
    }

    private static Boolean coolantSaved(CoolantTempRecord coolantTempRecord) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> saveLoad(EngineLoadModel load) {
        return dataStore.saveLoad(load.getLoadDO()).map(ObdDataRepository::loadSaved);
    }

    private static Boolean loadSaved(LoadRecord load) throws Exception {
        return true;
    }

    @Override
    public Single<List<VehicleSpeedModel>> findAllMph(String vid) {
        // Fetches every stored mph record for the vehicle id. The explicit type arguments fix
        // listConvertor's source record and target model for the anonymous Function.
        return dataStore.findAllMph(vid)
                .compose(Transformers.<MphRecord, VehicleSpeedModel>listConvertor(new Function<MphRecord, VehicleSpeedModel>() {
                    @Override
                    public VehicleSpeedModel apply(@NonNull MphRecord mphRecord) throws Exception {
                        // Each model is built from its record by its record-taking constructor.
                        // The boost, load, coolant and RPM queries below follow the same pattern.
                        return new VehicleSpeedModel(mphRecord);
                    }
                }));
    }

    @Override
    public Single<List<BoostModel>> findAllBoost(String vid) {
        return dataStore.findAllBoost(vid)
                .compose(Transformers.<BoostRecord, BoostModel>listConvertor(new Function<BoostRecord, BoostModel>() {
                    @Override
                    public BoostModel apply(@NonNull BoostRecord boostRecord) throws Exception {
                        return new BoostModel(boostRecord);
                    }
                }));
    }

    @Override
    public Single<List<EngineLoadModel>> findAllLoad(String vid) {
        return dataStore.findAllLoad(vid)
                .compose(Transformers.<LoadRecord, EngineLoadModel>listConvertor(new Function<LoadRecord, EngineLoadModel>() {
                    @Override
                    public EngineLoadModel apply(@NonNull LoadRecord loadRecord) throws Exception {
                        return new EngineLoadModel(loadRecord);
                    }
                }));
    }

    @Override
    public Single<List<CoolantTempModel>> findAllCoolantTemp(String vid) {
        // The interface's findAllCoolantTemp is served by the store's findAllCoolant.
        return dataStore.findAllCoolant(vid)
                .compose(Transformers.<CoolantTempRecord, CoolantTempModel>listConvertor(new Function<CoolantTempRecord, CoolantTempModel>() {
                    @Override
                    public CoolantTempModel apply(@NonNull CoolantTempRecord coolantTempRecord) throws Exception {
                        return new CoolantTempModel(coolantTempRecord);
                    }
                }));
    }

    @Override
    public Single<List<RpmModel>> findAllRpm(String vid) {
        return dataStore.findAllRpm(vid)
                .compose(Transformers.<RpmRecord, RpmModel>listConvertor(new Function<RpmRecord, RpmModel>() {
                    @Override
                    public RpmModel apply(@NonNull RpmRecord rpmRecord) throws Exception {
                        return new RpmModel(rpmRecord);
                    }
                }));
    }

    @Override
    public void clearData(String vid) {
        // Returns nothing, so unlike the saves there is no Single to subscribe to or wait on. The
        // gas and flag setters below behave the same way.
        dataStore.clearData(vid);
    }

    @Override
    public void setGasPrice(String vid, float gasPrice) {
        // Gas price is keyed by vehicle id. The gas unit has no id parameter, so it is a single
        // setting shared across vehicles.
        dataStore.saveGasPrice(vid, gasPrice);
    }

    @Override
    public void setGasUnit(GasUnit gasUnit) {
        dataStore.saveGasUnit(gasUnit);
    }

    @Override
    public float getGasPrice(String vid) {
        return dataStore.getGasPrice(vid);
    }

    @Override
    public GasUnit getGasUnit() {
        return dataStore.getGasUnit();
    }

    @Override
    public Single<SpeedModel> findMaxSpeed(String vid) {
        // When the store finds no maximum, SpeedModel.NULL is emitted, so the resulting Single
        // succeeds with the NULL model instead of failing on an empty result.
        return dataStore.findMaxSpeed(vid).map(SpeedModel::new).defaultIfEmpty(SpeedModel.NULL).toSingle();
    }

    @Override
    public Single<RpmModel> findMaxRpm(String vid) {
        // Uses the same empty fallback, with RpmModel.NULL here and BoostModel.NULL for boost.
        return dataStore.findMaxRpm(vid).map(RpmModel::new).defaultIfEmpty(RpmModel.NULL).toSingle();
    }

    @Override
    public Single<BoostModel> findMaxBoost(String vid) {
        return dataStore.findMaxBoost(vid).map(BoostModel::new).defaultIfEmpty(BoostModel.NULL).toSingle();
    }

    @Override
    public boolean hasObdRecord(String obdKey) {
        // obdKey is passed through unchanged. This class gives it no meaning of its own.
        return dataStore.hasObdRecord(obdKey);
    }

    @Override
    public void setHasObdRecord(String obdKey, boolean newSetting) {
        dataStore.setHasObdRecord(obdKey, newSetting);
    }

    @Override
    public Single<List<VehicleSpeedModel>> findMphHistory(String vin, long timestampMs) {
        // History queries take a vin and a timestamp in milliseconds, both passed to the store
        // unchanged, and convert records in the same way as the findAll methods.
        return dataStore.findMphHistory(vin, timestampMs)
                .compose(Transformers.<MphRecord, VehicleSpeedModel>listConvertor(new Function<MphRecord, VehicleSpeedModel>() {
                    @Override
                    public VehicleSpeedModel apply(@NonNull MphRecord mphRecord) throws Exception {
                        return new VehicleSpeedModel(mphRecord);
                    }
                }));
    }

    @Override
    public Single<List<RpmModel>> findRpmHistory(String vin, long timestampMs) {
        return dataStore.findRpmHistory(vin, timestampMs)
                .compose(Transformers.<RpmRecord, RpmModel>listConvertor(new Function<RpmRecord, RpmModel>() {
                    @Override
                    public RpmModel apply(@NonNull RpmRecord rpmRecord) throws Exception {
                        return new RpmModel(rpmRecord);
                    }
                }));
    }

    @Override
    public Single<List<BoostModel>> findBoostHistory(String vin, long timestampMs) {
        return dataStore.findBoostHistory(vin, timestampMs)
                .compose(Transformers.<BoostRecord, BoostModel>listConvertor(new Function<BoostRecord, BoostModel>() {
                    @Override
                    public BoostModel apply(@NonNull BoostRecord boostRecord) throws Exception {
                        return new BoostModel(boostRecord);
                    }
                }));
    }

    @Override
    public Single<List<EngineLoadModel>> findLoadHistory(String vin, long timestampMs) {
        return dataStore.findLoadHistory(vin, timestampMs)
                .compose(Transformers.<LoadRecord, EngineLoadModel>listConvertor(new Function<LoadRecord, EngineLoadModel>() {
                    @Override
                    public EngineLoadModel apply(@NonNull LoadRecord loadRecord) throws Exception {
                        return new EngineLoadModel(loadRecord);
                    }
                }));
    }

    @Override
    public Single<List<CoolantTempModel>> findCoolantHistory(String vin, long timestampMs) {
        return dataStore.findCoolantHistory(vin, timestampMs)
                .compose(Transformers.<CoolantTempRecord, CoolantTempModel>listConvertor(new Function<CoolantTempRecord, CoolantTempModel>() {
                    @Override
                    public CoolantTempModel apply(@NonNull CoolantTempRecord coolantTempRecord) throws Exception {
                        return new CoolantTempModel(coolantTempRecord);
                    }
                }));
    }

    @Override
    public void setUpgradedDialogShowed(boolean isShow) {
        // A plain flag held in the same backing store.
        dataStore.setUpgradedDialogShowed(isShow);
    }

    @Override
    public boolean isUpgradedDialogShowed() {
        return dataStore.isUpgradedDialogShowed();
    }
}
