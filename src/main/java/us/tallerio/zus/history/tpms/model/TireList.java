/*
 * Holds a list of single-tire readings and converts it into a TireFrameDO. The frame is filled
 * with new SingleTireDO copies, so later changes to the list's tires do not reach the frame.
 */
package us.tallerio.zus.history.tpms.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;

public class TireList {
    private final List<SingleTireDO> tires;

    public TireList() {
        this.tires = new ArrayList<>();
    }

    public TireList(List<SingleTireDO> tires) {
        this.tires = tires;
    }

    public TireFrameDO asTireFrameDO() {
        // Only exactly four tires make a frame; a null list, an empty list or one with three or
        // five tires returns null.
        if (tires == null || tires.size() != 4) {
            return null;
        }

        TireFrameDO tfdo = new TireFrameDO();
        for (SingleTireDO stdo : tires) {
            // insert a copy of each tire
            tfdo.insertSingleTireDO(new SingleTireDO(stdo.getIndex(),
                    stdo.getPressure(), stdo.getTemperature(),
                    stdo.isLeak(), stdo.isLowBattery(), stdo.isLost()
            ));
        }
        return tfdo;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
