/*
 * Names a tracked page "<prefix>_pv", logs plain page views for it and creates click builders that
 * share its prefix.
 */
package us.tallerio.zus.app.event;

import us.tallerio.tracker.PageViewEvent;

public class PageView {
    String pagePrefix = "Zus";

    public PageView(String pageName) {
        this.pagePrefix = pageName;
    }

    public String getPageName() {
        // Prefix "Home" gives "Home_pv".
        return pagePrefix + "_pv";
    }

    protected final WidgetClickBuilder createWidgetBuilder(String widgetId) {
        return new WidgetClickBuilder(this, widgetId);
    }

    public final void track() {
        PageViewEvent event = new PageViewEvent(getPageName());
        event.log();
    }

}
