/*
 * Abstract base for the compass child screens; its tracker hook adds nothing and only passes the
 * event to the parent fragment.
 */
package us.tallerio.zus.carfinder.ui.compass;

import us.tallerio.tracker.PageViewEvent;
import us.tallerio.zus.ZusFragment;

public abstract class BaseCompassFragment extends ZusFragment {

    @Override
    protected void decorateTracker(PageViewEvent pageViewEvent) {
        super.decorateTracker(pageViewEvent);
    }
}
