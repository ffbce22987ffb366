/*
 * Combines an income history page with a balance detail and a device-active flag. The page comes
 * in through the constructor, while the balance detail and flag are set afterwards. Balance,
 * yesterday's income, claim state and countdown all delegate to the balance detail and return
 * defaults until it is set. The income list is turned into record entities for display.
 */
package us.tallerio.zus.mine.entity;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.mine.data.model.IncomeHistoryPage;
import us.tallerio.zus.mine.data.model.IncomeRecord;

public class MiningAccountEntity {

    private IncomeHistoryPage account;
    /**
     * Null until setBalanceDetail is called; each getter that reads it guards against that.
     */
    private BalanceDetailEntity balanceDetail;
    private boolean deviceActive = false; //用于判断是否有device处于activate

    public MiningAccountEntity(IncomeHistoryPage account) {
        this.account = account;
    }

    public double getBalance() {
        if (balanceDetail == null) {
            return 0;
        }
        return balanceDetail.getBalance();
    }

    public long getLastTime() {
        if (account == null) {
            return 0;
        }
        return account.lastTime;
    }

    /**
     * Yesterday's income is read from the claimable token amount.
     */
    public double getIncomeYesterday() {
        if (balanceDetail == null) {
            return 0;
        }
        return balanceDetail.getClaimToken();
    }

    /**
     * Reads account without a null check, so callers test account first.
     */
    private List<IncomeRecord> getIncomeRecords() {
        return account.data;
    }

    public List<MiningRecordEntity> getIncomeList() {
        List<MiningRecordEntity> miningRecordEntities = new ArrayList<>();
        // The null check on account must come before getIncomeRecords(); either case returns an
        // empty, new list.
        if (account == null || ListUtils.isListEmpty(getIncomeRecords())) {
            return miningRecordEntities;
        }
        for (IncomeRecord incomeRecord : getIncomeRecords()) {
            MiningRecordEntity miningRecordEntity = new MiningRecordEntity(incomeRecord);
            miningRecordEntities.add(miningRecordEntity);
        }
        return miningRecordEntities;
    }

    public void setBalanceDetail(BalanceDetailEntity balanceDetail) {
        this.balanceDetail = balanceDetail;
    }

    public boolean isHasAnyDeviceActive() {
        return deviceActive;
    }

    public void setHasAnyDeviceActive(boolean anyDeviceActive) {
        this.deviceActive = anyDeviceActive;
    }

    /**
     * With no balance detail yet, today counts as claimed.
     */
    public boolean isTodayClaimed() {
        if (this.balanceDetail == null) {
            return true;
        }
        return this.balanceDetail.isTodayClaimed();
    }

    public long getCountdownTime() {
        if (balanceDetail == null) {
            return 0;
        }
        return balanceDetail.getCountdownMillis();
    }

}
