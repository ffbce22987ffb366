/*
 * Logs a click on one widget of a page as a UiActionEvent, with any parameters added since the
 * last track call.
 */
package us.tallerio.zus.app.event;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import us.tallerio.tracker.UiActionEvent;

public class WidgetClickBuilder {
    PageView page;
    String widgetId;
    ArrayMap<String, Object> params;

    public WidgetClickBuilder(PageView page, String widgetId) {
        this.page = page;
        this.widgetId = widgetId;
        params = new ArrayMap<>();
    }

    public WidgetClickBuilder addParam(@NonNull String key, @NonNull Object value) {
        params.put(key, value);
        return this;
    }

    public void track() {
        // Page prefix "Home" and widget "save" give the event name "Home_save_click", with page
        // name "Home".
        UiActionEvent event = new UiActionEvent(page.pagePrefix + "_" + widgetId
                + "_click").putPageName(page.pagePrefix)
                .putWidgetId(widgetId)
                .putAction("click");
        if (params.size() != 0) {
            for (String key : params.keySet()) {
                event.putValue(key, params.get(key));
            }
            // Unlike PageEventBuilder, the event is logged even with no parameters; clearing keeps
            // them from carrying over to the next click.
            params.clear();
        }

        event.log();
    }
}
