/*
 * Fetches a currency's withdrawal history as an RxJava stream, building the request with the
 * inherited parameter builder.
 */
package us.tallerio.zus.mine.ui.withdrawal.data

import io.reactivex.Observable

import us.tallerio.zus.api.common.ExtraParamsBuilder
import us.tallerio.zus.api.common.PageInfo
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalRecord

class WithdrawalRepository : ExtraParamsBuilder(PageInfo.EMPTY_INFO) {
    /**
     * 提币记录
     */
    fun getWithdrawalRecords(currencyType: String): Observable<List<WithdrawalRecord>> {
        // The currency string goes out as the "token" parameter, and the response is parsed into
        // WithdrawalRecord items.
        return get()
                .url("/car_block/withdrawal/list")
                .addParams("token", currencyType)
                .calls(WithdrawalRecord::class.java)
    }
}
