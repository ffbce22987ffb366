/*
 * Tracker event for an operation on a named entity, filled through chained setters for the entity,
 * property, action, result and reason values.
 */
package us.tallerio.tracker;

public class EntityEvent extends TrackerEvent {

    public static final String ENTITY = "entity";
    public static final String PROPERTY = "property";
    public static final String RESULT = "result";
    /**
     * These are values meant for setResult and setAction, but both setters accept any string.
     */
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String LOCAL_PROCESS_FAIL = "local_process_fail";
    public static final String REASON = "reason";
    public static final String ACTION = "action";
    public static final String UPLOAD = "upload";
    public static final String UPDATE = "update";

    public EntityEvent(String evtName) {
        // The one-argument parent constructor leaves out flow_id and uid, and unlike the other
        // event types no evt_type is set here.
        super(evtName);
        // The priority drops from the default 0 to PRIORITY_LOW, 999.
        defaultEventPriority = PRIORITY_LOW;
    }

    public EntityEvent setEntity(String entity) {
        putValue(ENTITY, entity);
        return this;
    }

    public EntityEvent setProperty(String property) {
        putValue(PROPERTY, property);
        return this;
    }

    public EntityEvent setResult(String result) {
        putValue(RESULT, result);
        return this;
    }

    public EntityEvent setAction(String action) {
        putValue(ACTION, action);
        return this;
    }

    public EntityEvent setReason(String reason) {
        putValue(REASON, reason);
        return this;
    }


}
