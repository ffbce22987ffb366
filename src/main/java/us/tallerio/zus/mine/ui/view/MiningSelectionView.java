/*
 * Callbacks for the mining selection screen: show or confirm the configuration, report an error,
 * and present dialogs about an email address.
 */
package us.tallerio.zus.mine.ui.view;

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;

public interface MiningSelectionView extends ActivityView {

  void showMiningData(MiningSelectionConfigEntity config);

  void showSetMiningSuccess(MiningSelectionConfigEntity config);

  void showError();

  void showEmailSendDialog(String email);

  void showEmailUnverifiedDialog(String email);

}
