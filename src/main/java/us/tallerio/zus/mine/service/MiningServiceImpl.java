/*
 * Implements MiningService by pairing a remote MiningApi with a local MiningDatabase. Most calls
 * go straight to the remote API and wrap each response in an entity or wrapper type. The
 * verification calls also write the response to the database before emitting it, and getStorage
 * serves from the database when it already holds a usable record. The two timeline methods read
 * only local data. On each emission they may start a background fetch on the io scheduler that
 * saves fresh remote data and updates a SyncTag, so a later read picks it up.
 */
package us.tallerio.zus.mine.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.mine.data.MiningDatabase;
import us.tallerio.zus.mine.data.SourceType;
import us.tallerio.zus.mine.data.SyncTimeStore;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.IdVerificationWrapper;
import us.tallerio.zus.mine.data.model.IncomeHistoryPage;
import us.tallerio.zus.mine.data.model.IncomeRecord;
import us.tallerio.zus.mine.data.model.MiningBalanceBO;
import us.tallerio.zus.mine.data.model.MiningHistoryDO;
import us.tallerio.zus.mine.data.model.MiningHistoryItem;
import us.tallerio.zus.mine.data.model.MiningHistoryPage;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.mine.data.model.StorageDO;
import us.tallerio.zus.mine.data.model.StorageWrapper;
import us.tallerio.zus.mine.data.model.VehicleInfoWrapper;
import us.tallerio.zus.mine.data.model.VerificationStatusWrapper;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.mine.data.model.WalletBO;
import us.tallerio.zus.mine.entity.BalanceDetailEntity;
import us.tallerio.zus.mine.entity.MiningAccountEntity;
import us.tallerio.zus.mine.entity.MiningBalanceList;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity.MiningConfig;
import us.tallerio.zus.mine.entity.WalletList;
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem;
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalWallets;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class MiningServiceImpl implements MiningService {

    /**
     * Both stores are created per instance and shared by every method; the remote API is built
     * with PageInfo.EMPTY_INFO.
     */
    private MiningApi remote = new MiningApi(PageInfo.EMPTY_INFO);
    private MiningDatabase local = new MiningDatabase();

    @Override
    public void userLogout() {
        // Logout is the only user-state callback that does anything here: it deletes the local
        // mining store.
        local.delete();
    }

    @Override
    public void userInitFinish(UserInfo userInfo) {

    }

    private long getLastSyncTime() {
        return SyncTimeStore.getInstance().getLatestSyncTime();
    }

    @Override
    public boolean isNeedSyncMining() {
        // Example: a last sync 13 hours ago gives 46,800,000 ms, above the 43,200,000 ms
        // threshold, so this returns true; at exactly 12 hours it returns false.
        long interval = System.currentTimeMillis() - getLastSyncTime();
        return interval > TimeUnit.HOURS.toMillis(12);
    }

    @Override
    public Observable<BalanceDetailEntity> getIncomeWithBalance(int size) {
        return remote.getMiningIncomeWithBalance(size).map(BalanceDetailEntity::new);
    }

    @Override
    public Observable<MiningAccountEntity> getIncomeMore(long timeStamp, int size) {
        return remote.getMiningIncome(timeStamp, size).map(MiningAccountEntity::new);
    }

    @Override
    public Observable<MiningAccountEntity> getStatementWithCurrencyType(long timeStamp, int size, String currencyType) {
        return remote.getStatementWithCurrencyType(timeStamp, size, currencyType).map(MiningAccountEntity::new);
    }

    @Override
    public Observable<MiningSelectionConfigEntity> setMiningConfig(MiningConfig miningConfig) {
        return remote.putMiningConfig(miningConfig).map(MiningSelectionConfigEntity::new);
    }

    @Override
    public Observable<StorageWrapper> getStorage() {
        // concat subscribes to the remote source only after the local one completes, and
        // firstElement stops at the first record with a shared space size, so a usable cached
        // record skips the network. A remote record is saved before the filter sees it. If neither
        // source yields a usable record, the result completes without emitting.
        return Observable
                .concat(local.getMiningStorage(), remote.getStorage().flatMap(this::saveStorage))
                .filter(MiningServiceImpl::hasSharedSpace)
                .firstElement()
                .map(StorageWrapper::new)
                .toObservable();
    }

    private ObservableSource<StorageDO> saveStorage(StorageDO storage) throws Exception {
        return local.addOrUpdateStorage(storage);
    }

    /**
     * Records whose shared space size equals StorageDO.NULL are rejected by getStorage's filter.
     */
    private static boolean hasSharedSpace(StorageDO storage) throws Exception {
        return storage.realmGet$sharedSpaceSize() != StorageDO.NULL;
    }

    @Override
    public Observable<VerificationStatusWrapper> getVerifyStatus() {
        return remote.getVerifyStatus()
                .map(VerificationStatusWrapper::new);
    }

    @Override
    public Observable<VehicleInfoWrapper> getVehicleVerify(String userId) {
        // The fetched record is written through addOrUpdateVehicleVerify before it is wrapped, so
        // an error from that save ends the call with the error.
        return remote.getVehicleVerify(userId)
                .flatMap(this::saveVehicleVerify)
                .map(VehicleInfoWrapper::new);
    }

    private ObservableSource<VerifyVehicleDO> saveVehicleVerify(VerifyVehicleDO vehicleDO) throws Exception {
        return local.addOrUpdateVehicleVerify(vehicleDO);
    }

    @Override
    public Observable<VehicleInfoWrapper> postVehicleVerify(VerifyVehicleDO verifyVehicle) {
        return remote.postVehicleVerify(verifyVehicle)
                .flatMap(this::saveNewVehicleVerify)
                .map(VehicleInfoWrapper::new);
    }

    private ObservableSource<VerifyVehicleDO> saveNewVehicleVerify(VerifyVehicleDO vehicleDO) throws Exception {
        return local.addOrUpdateVehicleVerify(vehicleDO);
    }

    @Override
    public Observable<IdVerificationWrapper> getIDVerify(String userId) {
        // The remote call takes no user id, so the id passed in is set on the response before it
        // is saved.
        return remote.getIDVerify()
                .map(it -> applyUserId(userId, it))
                .flatMap(this::saveIdVerify)
                .map(IdVerificationWrapper::new);
    }

    private static VerifyIDDO applyUserId(String userId, VerifyIDDO info) throws Exception {
        info.realmSet$userId(userId);
        return info;
    }

    private ObservableSource<VerifyIDDO> saveIdVerify(VerifyIDDO idVerificationInfo) throws Exception {
        return local.addOrUpdateIdVerify(idVerificationInfo);
    }

    @Override
    public Observable<IdVerificationWrapper> postIdVerify(VerifyIDDO idVerification) {
        // Here the response takes its user id from the request object, then is saved the same way
        // as in getIDVerify.
        return remote.postIDVerify(idVerification)
                .map(it -> copyUserId(idVerification, it))
                .flatMap(this::saveNewIdVerify)
                .map(IdVerificationWrapper::new);
    }

    private static VerifyIDDO copyUserId(VerifyIDDO source, VerifyIDDO it) throws Exception {
        it.realmSet$userId(source.realmGet$userId());
        return it;
    }

    private ObservableSource<VerifyIDDO> saveNewIdVerify(VerifyIDDO idVerificationInfo) throws Exception {
        return local.addOrUpdateIdVerify(idVerificationInfo);
    }

    @Override
    public Observable<BalanceDetailEntity> claim() {
        return remote.claim().map(BalanceDetailEntity::new);
    }

    @Override
    public Observable<List<MiningHistoryItem>> getMiningHistory4Timeline(long startTime, long endTime) {
        // Computed once, when the Observable is built; it later decides whether a background
        // refresh may run.
        final boolean today = TimeUtils.isToday(endTime);
        // Local records are wrapped as MiningHistoryItem and collected into one sorted list, so
        // the subscriber gets a single emission. The refresh check runs on that list just before
        // it is delivered.
        return local.getMiningHistory(startTime, endTime)
                .flatMapIterable(MiningServiceImpl::historyAsIterable)
                .map(MiningHistoryItem::new)
                .toSortedList()
                .toObservable()
                .doOnNext(history -> maybeSyncMiningHistory(today, history))
                ;
    }

    private void maybeSyncMiningHistory(boolean shouldSync, List history) throws Exception {
        // The SyncTag gate comes first; when it reports no sync is needed, nothing else runs.
        if (!SyncTag.MINING_HISTORY.needSync()) {
            return;
        }

        fetchMiningHistoryIfStale(history, shouldSync);
    }

    private void fetchMiningHistoryIfStale(List<MiningHistoryItem> list, boolean today) {
        // After sorting, list.get(0) is the item that orders first under MiningHistoryItem's
        // comparison, and its creation time is the one checked against the threshold.
        Collections.sort(list);

        // Debug builds use a 1-hour staleness threshold, other builds 20 hours.
        int hours = ZusApplication.isDebuggable() ? 1 : 20;
        final boolean hasNone = list.isEmpty();
        // A refresh runs only for a range ending today, and then either when there are no local
        // items or when TimeUtils.isAboveByHour holds for the first item's creation time. The
        // empty check comes first, so get(0) is never reached on an empty list.
        final boolean shouldSync = today && (hasNone || TimeUtils.isAboveByHour(list.get(0).getCreate(), hours));

        if (shouldSync) {
            long time = TimeUtils.getGMTTimestamp();
            // Requests a page of size 100 from the current GMT time on the io scheduler without
            // blocking the caller. The data reaches readers only through the database on a later
            // read.
            remote.getMiningHistory(time, 100)
                    .flatMap(this::saveWalletMiningHistory)
                    .doOnNext(MiningServiceImpl::markMiningHistorySynced)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SilentObserver());
        }
    }

    private ObservableSource<Boolean> saveWalletMiningHistory(MiningHistoryPage page) throws Exception {
        // An empty page emits false without touching the database, yet the doOnNext that follows
        // still marks the sync as done.
        if (ListUtils.isListEmpty(page.data)) {
            return Observable.just(false);
        } else {
            return saveMiningHistory(page);
        }
    }

    private static void markMiningHistorySynced(Boolean result) throws Exception {
        // The emitted value is ignored; any emission, true or false, updates the tag.
        SyncTag.MINING_HISTORY.update();
    }

    private Observable<Boolean> saveMiningHistory(MiningHistoryPage page) {
        return Observable.just(page.data)
                .map(MiningServiceImpl::computeChangePercent)
                .flatMap(this::saveMiningHistoryList);
    }

    private static List computeChangePercent(List<MiningHistoryDO> list) throws Exception {
        // Each record's percent compares it with the record after it in sorted order: amounts 110
        // then 100 give (110 - 100) / 100 = 0.1 on the first. The last record has no successor, so
        // the loop leaves its percent unset.
        Collections.sort(list);

        MiningHistoryDO prev = null;
        for (MiningHistoryDO history : list) {
            if (prev != null) {
                prev.realmSet$percent((prev.realmGet$amount() - history.realmGet$amount()) / history.realmGet$amount());
            }

            prev = history;
        }
        return list;
    }

    private ObservableSource<Boolean> saveMiningHistoryList(List<MiningHistoryDO> list) throws Exception {
        // The saved list is mapped to true so that both the page path and the empty-page path emit
        // a Boolean.
        return local.updateMiningHistory(list).map(list1 -> true);
    }

    @Override
    public Observable<List<MiningRewardDO>> getMiningReward4Timeline(long startTime, long endTime) {
        return local.getMiningReward(startTime, endTime)
                .doOnNext(rewards -> maybeSyncMiningReward(endTime, rewards))
                ;
    }

    private void maybeSyncMiningReward(long endTimeStamp, List rewards) throws Exception {
        if (!SyncTag.MINING_TRADING_HISTORY.needSync()) {
            return;
        }

        syncMiningReward(rewards, TimeUtils.isToday(endTimeStamp));
    }

    private void syncMiningReward(List<MiningRewardDO> original, boolean shouldSync) {
        // The sort is in place on the list this Observable emits, so the subscriber receives the
        // rewards already sorted.
        Collections.sort(original);

        int hours = ZusApplication.isDebuggable() ? 1 : 20;
        final boolean hasNone = original.isEmpty();
        // The same rule as the history refresh applies: only for ranges ending today, and then
        // when there are no rewards or the first one's createdAt passes the 1- or 20-hour check.
        final boolean newIfStale = shouldSync && (hasNone || TimeUtils.isAboveByHour(original.get(0).realmGet$createdAt(), hours));

        if (newIfStale) {
            long time = TimeUtils.getGMTTimestamp();
            // Pulls one income page of size 200 from now, keeps only REWARD source types and saves
            // them as one list. toList emits even when nothing matches, so the tag is also updated
            // after an empty save.
            remote.getMiningIncome(time, 200)
                    .map(IncomeHistoryPage::getIncomeList)
                    .flatMapIterable(MiningServiceImpl::listAsIterable)
                    .filter(MiningServiceImpl::isRewardType)
                    .map(MiningRewardDO::new)
                    .toList()
                    .toObservable()
                    .flatMap(this::saveMiningRewards)
                    .doOnNext(MiningServiceImpl::markMiningRewardSynced)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SilentObserver());
        }
    }

    private static boolean isRewardType(IncomeRecord it) throws Exception {
        return SourceType.REWARD.equalsType(it.sourceType);
    }

    private ObservableSource<List<MiningRewardDO>> saveMiningRewards(List<MiningRewardDO> list) throws Exception {
        return local.updateMiningReward(list);
    }

    private static void markMiningRewardSynced(List<MiningRewardDO> list) throws Exception {
        SyncTag.MINING_TRADING_HISTORY.update();
    }

    @Override
    public Observable<MiningSelectionConfigEntity> getMiningSelectionData() {
        // Only the first emission of the remote source is used, and the result completes after it.
        return remote.getMiningSelectionData()
                .firstElement()
                .map(MiningSelectionConfigEntity::new)
                .toObservable();
    }

    @Override
    public Observable<WalletList> getWalletList() {
        return remote.getWalletList()
                .map(WalletList::new);
    }

    @Override
    public Observable<WalletBO> addWallet(HashMap<String, String> params) {
        return remote.addWallet(params).map(WalletBO::new);
    }

    @Override
    public Observable<WalletBO> editWalletNameOrAddress(@NotNull HashMap<String, String> stringStringHashMap,
                                                        @NotNull String walletId) {
        return remote.editWalletNameOrAddress(stringStringHashMap, walletId).map(WalletBO::new);
    }

    @Override
    public Observable<WithdrawalWallets> getWithdrawalInfo(String walletId) {
        return remote.getWithdrawalInfo(walletId).map(WithdrawalWallets::new);
    }

    @Override
    public Observable<WithdrawalItem> withdrawal(@NotNull String walletId, @NotNull HashMap<String, String> walletInfo) {
        return remote.withdrawal(walletId, walletInfo).map(WithdrawalItem::new);
    }

    @Override
    public Observable<MiningBalanceList> getBalanceUnified() {
        // The remote result goes through Transformers.listConvertor with MiningBalanceBO::new and
        // is then wrapped in MiningBalanceList.
        return remote.getBalanceUnified().compose(Transformers.listConvertor(MiningBalanceBO::new)).map(MiningBalanceList::new);
    }

    /**
     * Identity functions that let flatMapIterable flatten a List emission into its elements.
     */
    private static Iterable<IncomeRecord> listAsIterable(List<IncomeRecord> source) throws Exception {
        return source;
    }

    private static Iterable<MiningHistoryDO> historyAsIterable(List<MiningHistoryDO> source) throws Exception {
        return source;
    }
}
