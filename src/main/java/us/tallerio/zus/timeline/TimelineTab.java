/*
 * Timeline tab page backed by TimelineContainerFragment and identified by the tag "TAG_TIMELINE".
 */
package us.tallerio.zus.timeline;

import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.timeline.ui.TimelineContainerFragment;

public class TimelineTab extends TabPage<TimelineContainerFragment> implements us.tallerio.base.tab.TimelineTab {

    @Override
    public String tag() {
        return "TAG_TIMELINE";
    }

}
