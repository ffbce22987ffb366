/*
 * Snapshot of four readings copied from the OBD models when it is constructed, so later changes to
 * those models do not reach it. TadpoleSeriesSet reads the public fields, one field per series.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;

/**
 * A model for the tadpole composed of multiple OBD data.
 */

public class TadpoleModel {
    public float rev;
    public float turbo;
    public float load;
    public float coolant;

    public TadpoleModel(RpmModel rpm, BoostModel boost, EngineLoadModel engineLoad, CoolantTempModel coolant) {
        // Each argument is dereferenced, so a null argument throws NullPointerException.
        this.rev = rpm.getValue();
        // Boost is read in psi.
        this.turbo = boost.getPsi();
        this.load = engineLoad.getValue();
        this.coolant = coolant.getValue();
    }

    @Override
    public String toString() {
        return "TadpoleModel{" +
                "rev=" + rev +
                ", turbo=" + turbo +
                ", load=" + load +
                ", coolant=" + coolant +
                '}';
    }
}
