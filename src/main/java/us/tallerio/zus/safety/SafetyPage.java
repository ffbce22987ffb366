/*
 * Registers the safety center tab, hosting SafetyCenterContainerFragment under the tag
 * "TAG_SAFETY".
 */
package us.tallerio.zus.safety;

import us.tallerio.base.tab.SafetyTab;
import us.tallerio.base.tab.TabPage;
import us.tallerio.zus.safety.ui.SafetyCenterContainerFragment;

public class SafetyPage extends TabPage<SafetyCenterContainerFragment> implements SafetyTab {

    @Override
    public String tag() {
        return "TAG_SAFETY";
    }
}
