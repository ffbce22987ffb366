/*
 * Income history actions: first load with balance, paging, refresh from a timestamp, and claim.
 */
package us.tallerio.zus.mine.ui.presenter;

public interface IncomeHistoryPresenter {


    void getIncomeHistoryWithBalance();

    void getIncomeHistoryMore();

    void refreshIncomeHistory(long lastTime);

    void resetLastTime(long time);

    void claim();
}
