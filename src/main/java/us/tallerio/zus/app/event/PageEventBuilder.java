/*
 * Collects parameters for a page and logs them as a single page-view event named from the
 * PageView.
 */
package us.tallerio.zus.app.event;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.PageViewEvent;

public class PageEventBuilder {
    PageView page;
    ArrayMap<String, Object> params;

    public PageEventBuilder(PageView page) {
        this.page = page;
        this.params = new ArrayMap<>();
    }

    public PageEventBuilder addParam(@NonNull String key, @NonNull Object value) {
        params.put(key, value);
        return this;
    }

    public void track() {
        // With no parameters nothing is logged; PageView.track logs a page view without
        // parameters.
        if (params.size() == 0) return;
        PageViewEvent event = new PageViewEvent(page.getPageName());
        for (String key : params.keySet()) {
            event.putValue(key, params.get(key));
        }
        AnalyticsTracker.logEvent(event);
        // Clearing lets the builder be reused without resending old parameters.
        params.clear();
    }
}
