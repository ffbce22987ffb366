package us.tallerio.zus.dashboard.tpms.domain.contract;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;

public interface TireWarningListener {

    void init();

    /**
     * Receives each tire warning along with the settings and alarm mode in effect.
     */
    void onTireWarningNotified(TireSettings tireSettings, String pressureAlarmMode, TireData tireData, TireWarning tireWarning);

}
