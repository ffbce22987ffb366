/*
 * Loads and saves the mining configuration and sends the email verification request.
 */
package us.tallerio.zus.mine.ui.presenter;

import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;

public interface MiningSelectionPresenter {
    void getMiningData();

    void setMiningData(MiningSelectionConfigEntity.MiningConfig config);

    void sendVerifyEmail();
}
