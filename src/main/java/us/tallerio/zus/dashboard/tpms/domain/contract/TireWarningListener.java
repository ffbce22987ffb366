package us.tallerio.zus.dashboard.tpms.domain.contract;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;

public interface TireWarningListener {

    void init();

    /**
     * Receives each tire warning along with the settings in effect and the id of its vehicle.
     */
    void onTireWarningNotified(TireSettings tireSettings, String vehicleId, TireData tireData, TireWarning tireWarning);

}
