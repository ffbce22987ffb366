/*
 * Wraps the mining backend: each method opens a request with a verb helper inherited from
 * ExtraParamsBuilder (get2, post2 or put), sets a path under /car_block, adds query, path or body
 * parameters, and ends with call for one typed object or calls for a list. Paged lists use the
 * same pair of parameters, filter_last_time as the cursor and filter_total_per_page as the page
 * size. Several paths serve two methods, one reading and one writing, so change them together.
 */
package us.tallerio.zus.mine.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.IncomeHistoryPage;
import us.tallerio.zus.mine.data.model.MiningAccount;
import us.tallerio.zus.mine.data.model.MiningBalanceDO;
import us.tallerio.zus.mine.data.model.MiningHistoryPage;
import us.tallerio.zus.mine.data.model.MiningPowerInfo;
import us.tallerio.zus.mine.data.model.StorageDO;
import us.tallerio.zus.mine.data.model.VerificationStatus;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.mine.data.model.WalletDO;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalInfo;
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalRecord;

public class MiningApi extends ExtraParamsBuilder {

    public MiningApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * startTime is the cursor and perPage the page size; no token is sent, unlike
     * getStatementWithCurrencyType on the same path.
     */
    public Observable<IncomeHistoryPage> getMiningIncome(long startTime, int perPage) {
        return get2().url("/car_block/wallet/trading/history/list")
                .addParams("filter_last_time", startTime)
                .addParams("filter_total_per_page", perPage)
                .call(IncomeHistoryPage.class);
    }

    /**
     * Identical to getMiningIncome except that type is sent as the token query parameter.
     */
    public Observable<IncomeHistoryPage> getStatementWithCurrencyType(long startTime, int perPage, String type) {
        return get2().url("/car_block/wallet/trading/history/list")
                .addParams("filter_last_time", startTime)
                .addParams("filter_total_per_page", perPage)
                .addParams("token", type)
                .call(IncomeHistoryPage.class);
    }

    /**
     * filter_last_time is fixed at 0, so this always asks for the first page, and the answer is a
     * MiningAccount from the balance detail path.
     */
    public Observable<MiningAccount> getMiningIncomeWithBalance(int perPage) {
        return get2().url("/car_block/wallet/balance/detail")
                .addParams("filter_last_time", 0)
                .addParams("filter_total_per_page", perPage)
                .call(MiningAccount.class);
    }

    /**
     * The config goes as the request body; getMiningSelectionData reads the same path with get2,
     * and both type the answer as MiningPowerInfo.
     */
    public Observable<MiningPowerInfo> putMiningConfig(MiningSelectionConfigEntity.MiningConfig config) {
        return put().url("/car_block/config")
                .addBodyParam(config)
                .call(MiningPowerInfo.class);
    }

    public Observable<StorageDO> getStorage() {
        return get2().url("/car_block/storage/info")
                .call(StorageDO.class);
    }

    /**
     * Same path as getStorage; the new size travels as the shared_space_size query parameter, not
     * in a body.
     */
    public Observable<StorageDO> putStorage(long size) {
        return put().url("/car_block/storage/info")
                .addParams("shared_space_size", size)
                .call(StorageDO.class);
    }

    public Observable<VerificationStatus> getVerifyStatus() {
        return get2().url("/car_block/verify/status")
                .call(VerificationStatus.class);
    }

    public Observable<VerifyVehicleDO> getVehicleVerify(String vehicleId) {
        return get2().url("/car_block/verify/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .call(VerifyVehicleDO.class);

    }

    /**
     * The path id is read from the vehicle itself through realmGet$vehicleId and the whole object
     * is also sent as the body, so the id must be set before calling.
     */
    public Observable<VerifyVehicleDO> postVehicleVerify(VerifyVehicleDO vehicle) {
        return post2().url("/car_block/verify/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicle.realmGet$vehicleId())
                .addBodyParam(vehicle)
                .call(VerifyVehicleDO.class);
    }

    public Observable<VerifyIDDO> getIDVerify() {
        return get2().url("/car_block/verify/user")
                .call(VerifyIDDO.class);
    }

    public Observable<VerifyIDDO> postIDVerify(VerifyIDDO idInfo) {
        return post2().url("/car_block/verify/user")
                .addBodyParam(idInfo)
                .call(VerifyIDDO.class);
    }

    /**
     * Posts with no parameters or body and types the answer as MiningAccount.
     */
    public Observable<MiningAccount> claim() {
        return post2().url("/car_block/wallet/claim")
                .call(MiningAccount.class);
    }

    public Observable<MiningHistoryPage> getMiningHistory(long startTime, int perPage) {
        return get2().url("/car_block/mining/history/list")
                .addParams("filter_last_time", startTime)
                .addParams("filter_total_per_page", perPage)
                .call(MiningHistoryPage.class);
    }

    public Observable<MiningPowerInfo> getMiningSelectionData() {
        return get2().url("/car_block/config")
                .call(MiningPowerInfo.class);
    }

    /**
     * calls rather than call types the response as a List of WalletDO.
     */
    public Observable<List<WalletDO>> getWalletList() {
        return get2().url("/car_block/wallet/bound/list")
                .calls(WalletDO.class);
    }

    public Observable<WalletDO> addWallet(HashMap<String, String> hashMap) {
        return post2().url("/car_block/wallet/bind")
                .addBodyParam(hashMap)
                .call(WalletDO.class);
    }

    /**
     * address fills the {chainWallet} placeholder to pick the wallet, while the map carries the
     * changed fields as the body.
     */
    public Observable<WalletDO> editWalletNameOrAddress(HashMap<String, String> hashMap, String address) {
        return put().url("/car_block/wallet/bound/{chainWallet}")
                .addPathParams("chainWallet", address)
                .addBodyParam(hashMap)
                .call(WalletDO.class);
    }

    public Observable<WithdrawalInfo> getWithdrawalInfo(String type) {
        return get2().url("/car_block/withdrawal/info")
                .addParams("token", type)
                .call(WithdrawalInfo.class);
    }

    /**
     * Unlike editWalletNameOrAddress, address comes first here; it fills {chainWallet} under the
     * bound wallet path and the map goes as the body.
     */
    public Observable<WithdrawalRecord> withdrawal(String address, HashMap<String, String> hashMap) {
        return post2().url("/car_block/wallet/bound/{chainWallet}/withdrawal")
                .addPathParams("chainWallet", address)
                .addBodyParam(hashMap)
                .call(WithdrawalRecord.class);
    }

    public Observable<List<MiningBalanceDO>> getBalanceUnified() {
        return get2().url("/car_block/wallet/balance/unified")
                .calls(MiningBalanceDO.class);

    }
}
