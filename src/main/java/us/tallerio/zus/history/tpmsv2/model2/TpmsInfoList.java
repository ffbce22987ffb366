/*
 * Holds a list of TpmsInfoBO and hands back the very list given to the constructor.
 */
package us.tallerio.zus.history.tpmsv2.model2;

import java.util.ArrayList;
import java.util.List;

public class TpmsInfoList{

    /**
     * The empty initial list is always replaced in the constructor, even by null.
     */
    private List<TpmsInfoBO> tpmsInfoBOs = new ArrayList<TpmsInfoBO>();
    public TpmsInfoList(List<TpmsInfoBO> tpmsInfoBOs){
        this.tpmsInfoBOs = tpmsInfoBOs;
    }
    public List<TpmsInfoBO> getTpmsInfoBOs() {
        return tpmsInfoBOs;
    }
}
