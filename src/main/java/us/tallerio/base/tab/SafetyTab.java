package us.tallerio.base.tab;

import us.tallerio.zeus.Navigator;

/**
 * Navigator type whose TAG constant holds the tab tag TAG_SAFETY.
 */
public interface SafetyTab extends Navigator {
	String TAG = "TAG_SAFETY";
}
