/*
 * Declares a tab page typed to DashboardContainerFragment and identified by the fixed tag
 * "TAG_DASHBOARD".
 */
package us.tallerio.zus.dashboard;

import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.dashboard.main.DashboardContainerFragment;

public class DashboardTab extends TabPage<DashboardContainerFragment> implements us.tallerio.base.tab.DashboardTab {

    @Override
    public String tag() {
        return "TAG_DASHBOARD";
    }
}
