/*
 * Registers the car-finder container fragment as a tab page under TAG_CAR_FINDER, the tag
 * CarFinderStreams checks.
 */
package us.tallerio.zus.carfinder;

import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.carfinder.ui.CarFinderContainerFragment;

public class CarFinderTab extends TabPage<CarFinderContainerFragment> implements us.tallerio.base.tab.CarFinderTab {
    @Override
    public String tag() {
        return "TAG_CAR_FINDER";
    }
}
