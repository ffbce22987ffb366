/*
 * Callbacks a presenter uses to drive the income screen: the first page and later pages of
 * records, load-more failure, balance and yesterday's income, the claim countdown, claim success
 * or failure, and general and network errors.
 */
package us.tallerio.zus.mine.ui.view;

import android.support.annotation.Nullable;

import java.util.List;

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;
import us.tallerio.zus.mine.entity.BalanceDetailEntity;
import us.tallerio.zus.mine.entity.MiningAccountEntity;
import us.tallerio.zus.mine.entity.MiningRecordEntity;

public interface IncomeHistoryView extends ActivityView {

    void showError();

    void showNetworkError();

    void showIncome(@Nullable List<MiningRecordEntity> list, boolean loadMore, boolean deviceEnable);

    void showMoreIncome(List<MiningRecordEntity> list, boolean loadMore);

    void loadMoreError();

    void showBalance(double balance);

    void showIncomeYesterday(double income);

    void showCountdownTime(MiningAccountEntity account);

    void claimSuccess(BalanceDetailEntity balance);

    void claimFailed();

}
