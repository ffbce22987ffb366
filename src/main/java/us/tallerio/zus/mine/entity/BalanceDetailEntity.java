/*
 * Wraps a possibly null mining account and exposes balance, claim and countdown values, returning
 * neutral defaults when no account is present.
 */
package us.tallerio.zus.mine.entity;

import us.tallerio.zus.mine.data.model.MiningAccount;

public class BalanceDetailEntity {

    private MiningAccount data;

    public BalanceDetailEntity(MiningAccount data) {
        this.data = data;
    }


    public double getBalance() {
        if (data == null) {
            return 0;
        }
        return data.balance;
    }

    public String getTokenGenerateTime() {
        if (data == null) {
            return "";
        }
        return data.tokenGenerateTime;
    }

    public double getClaimToken() {
        if (data == null) {
            return 0;
        }

        return data.claimToken;
    }

    /**
     * A missing account counts as already claimed.
     */
    public boolean isTodayClaimed() {
        if(data == null){
            return true;
        }
        return data.todayClaimed;
    }

    /**
     * Zero when today is claimed or there is nothing to claim; otherwise seconds become
     * milliseconds, e.g. 90 gives 90000.
     */
    long getCountdownMillis(){
        if(data == null || isTodayClaimed() || data.claimToken == 0 ){
            return 0;
        }

        return data.claimCountdown * 1000L;
    }

}
