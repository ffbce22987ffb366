/*
 * Contract the history screen calls to load one tire's TPMS chart for a chosen method and time
 * span.
 */
package us.tallerio.zus.history.tpmsv2.presentation.ui.presenter;

import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;

public interface TpmsHistoryPresenter {
    void getTpmsHistory(MethodType methodType, DataType dateType, int tireIndex);
}
