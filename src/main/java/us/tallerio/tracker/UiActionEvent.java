/*
 * UI-action tracker event with evt_type "ui_action" that adds page name, widget id and action
 * strings through chained setters.
 */
package us.tallerio.tracker;

public class UiActionEvent extends TrackerEvent {

    public static final String PAGE_NAME = "page_name";
    public static final String WIDGET_ID = "widget_id";
    public static final String ACTION = "action";

    public UiActionEvent(String evtName) {
        // The one-argument form passes nulls, so flow_id and uid are left out.
        this(evtName, null, null);
    }

    public UiActionEvent(String evtName, String flowId, String uid) {
        super(evtName, flowId, uid);
        // Written through putValue, so evt_type also reaches Pinpoint as an attribute.
        this.putValue(EVT_TYPE, "ui_action");
    }

    public UiActionEvent putPageName(String pageName) {
        putValue(PAGE_NAME, pageName);
        return this;
    }

    public UiActionEvent putWidgetId(String widgetId) {
        putValue(WIDGET_ID, widgetId);

        return this;
    }

    public UiActionEvent putAction(String action) {
        putValue(ACTION, action);

        return this;
    }
}
