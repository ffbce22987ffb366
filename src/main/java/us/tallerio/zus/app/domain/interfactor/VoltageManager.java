/*
 * Last camera voltage as a Long and Integer pair, plus a too-low check.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.util.Pair;

public interface VoltageManager extends VehicleListener {


    Pair<Long, Integer> getLastCamVoltage();

    boolean isLastVoltageTooLow();

}
