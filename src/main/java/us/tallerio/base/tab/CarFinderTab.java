package us.tallerio.base.tab;

import us.tallerio.zeus.Navigator;

/**
 * Navigator type whose TAG constant holds the tab tag TAG_CAR_FINDER.
 */
public interface CarFinderTab extends Navigator {
	String TAG = "TAG_CAR_FINDER";
}
