/*
 * Page-view tracker event with evt_type "pv". Its page_name defaults to the event name and can be
 * overwritten through putPageName.
 */
package us.tallerio.tracker;

public class PageViewEvent extends TrackerEvent {

    public static final String DURATION = "duration";
    public static final String PAGE_NAME = "page_name";

    public PageViewEvent(String evtName) {
        this(evtName, null, null);
    }

    public PageViewEvent(String evtName, String flowId, String uid) {
        super(evtName, flowId, uid);
        this.putValue(EVT_TYPE, "pv");
        this.putPageName(evtName);
    }

    public PageViewEvent putPageName(String pageName) {
        putValue(PAGE_NAME, pageName);
        return this;
    }

    public PageViewEvent putDuration(long duration) {
        // Stored as a long, so Pinpoint records the duration as a metric.
        putValue(DURATION, duration);
        return this;
    }
}
