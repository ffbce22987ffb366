/*
 * Tab page that hosts the mileage container fragment, identified by the fixed tag "TAG_MILEAGE".
 */
package us.tallerio.zus.mileage;

import us.tallerio.base.tab.MileageTab;
import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.mileage.ui.MileageContainerFragment;

public class MileagePresenter extends TabPage<MileageContainerFragment> implements MileageTab{

    @Override
    public String tag() {
        return "TAG_MILEAGE";
    }

}
