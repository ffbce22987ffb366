/*
 * Declares the mining account operations the app calls, each returned as an RxJava Observable.
 * They cover income and statement pages, balances, storage, identity and vehicle verification,
 * claiming, selection config, wallets, withdrawals and timeline history. Through UserStateListener
 * it also receives user-state callbacks, and MiningServiceImpl uses the logout one to delete its
 * local data.
 */
package us.tallerio.zus.mine.service;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import us.tallerio.zus.account.service.UserStateListener;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.IdVerificationWrapper;
import us.tallerio.zus.mine.data.model.MiningHistoryItem;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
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

public interface MiningService extends UserStateListener {

    Observable<BalanceDetailEntity> getIncomeWithBalance(int size);

    /**
     * In MiningServiceImpl the time and size are passed straight to the remote income call.
     */
    Observable<MiningAccountEntity> getIncomeMore(long time, int size);

    Observable<MiningAccountEntity> getStatementWithCurrencyType(long timeStamp, int size, String currencyType);

    Observable<MiningBalanceList> getBalanceUnified();

    /**
     * Synchronous, unlike the other members; MiningServiceImpl answers true once more than 12
     * hours have passed since the stored last sync time.
     */
    boolean isNeedSyncMining();

    Observable<StorageWrapper> getStorage();

    Observable<VerificationStatusWrapper> getVerifyStatus();

    /**
     * MiningServiceImpl saves the fetched record locally before emitting it.
     */
    Observable<VehicleInfoWrapper> getVehicleVerify(String userId);

    Observable<VehicleInfoWrapper> postVehicleVerify(VerifyVehicleDO verifyVehicle);

    Observable<IdVerificationWrapper> getIDVerify(String userId);

    Observable<IdVerificationWrapper> postIdVerify(VerifyIDDO idVerification);

    Observable<BalanceDetailEntity> claim();

    Observable<MiningSelectionConfigEntity> getMiningSelectionData();

    Observable<WalletList> getWalletList();

    Observable<WithdrawalWallets> getWithdrawalInfo(String walletId);

    Observable<WithdrawalItem>  withdrawal(@NotNull String walletId, @NotNull HashMap<String, String> walletInfo);

    Observable<WalletBO> addWallet(HashMap<String, String> stringStringHashMap);

    Observable<WalletBO> editWalletNameOrAddress(@NotNull HashMap<String, String> walletInfo, @NotNull String walletId);

    Observable<MiningSelectionConfigEntity> setMiningConfig(MiningConfig miningConfig);

    /**
     * MiningServiceImpl reads these from the local database and may start a background refresh as
     * a side effect of the read.
     */
    Observable<List<MiningHistoryItem>> getMiningHistory4Timeline(long endTimeStamp, long startTimeStamp);

    Observable<List<MiningRewardDO>> getMiningReward4Timeline(long endTimeStamp, long startTimeStamp);
}
