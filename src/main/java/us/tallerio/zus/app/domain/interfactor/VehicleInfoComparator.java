/*
 * Singleton comparator ordering VehicleInfo by raw voltage, so entries without a reading rank
 * lowest; the min and max helpers throw NoSuchElementException on an empty collection.
 */
package us.tallerio.zus.app.domain.interfactor;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public enum VehicleInfoComparator implements Comparator<VehicleInfo> {
    INSTANCE;

    public static VehicleInfo minVoltage(Collection<VehicleInfo> coll) {
        return Collections.min(coll, INSTANCE);
    }

    public static VehicleInfo maxVoltage(Collection<VehicleInfo> coll) {
        return Collections.max(coll, INSTANCE);
    }

    @Override
    public int compare(VehicleInfo o1, VehicleInfo o2) {
        return o1.compareVoltage(o2);
    }
}
