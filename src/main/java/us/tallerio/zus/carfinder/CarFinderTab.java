package us.tallerio.zus.carfinder;

import us.tallerio.base.tab.Tab;
import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.carfinder.ui.CarFinderContainerFragment;

public class CarFinderTab extends TabPage<CarFinderContainerFragment> implements Tab {
    @Override
    public String tag() {
        // This tag is matched literally by CarFinderStreams for tab visibility and the current-tab
        // check.
        return "TAG_CAR_FINDER";
    }
}
