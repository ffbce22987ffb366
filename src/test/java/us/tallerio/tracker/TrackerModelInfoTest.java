package us.tallerio.tracker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.tracker.trackermodel.TrackerModelInfo;

@RunWith(RobolectricTestRunner.class)
public class TrackerModelInfoTest {

    private final TrackerModelInfo info = TrackerModelInfo.getInstance();

    @After
    public void tearDown() {
        info.setTrackingPriority(TrackerEvent.PRIORITY_HIGH);
    }

    @Test
    public void lowPriorityEventsAreSentOnlyWhenTheTrackingPriorityAllowsThem() {
        AnalyticsTracker.init(RuntimeEnvironment.getApplication(), false);

        assertTrue(info.isEffectiveEvent(new PageViewEvent("home")));
        assertFalse(info.isEffectiveEvent(new EntityEvent("trip").setAction(EntityEvent.UPLOAD)));

        info.setTrackingPriority(TrackerEvent.PRIORITY_LOW);
        assertTrue(info.isEffectiveEvent(new EntityEvent("trip").setAction(EntityEvent.UPLOAD)));
    }
}
