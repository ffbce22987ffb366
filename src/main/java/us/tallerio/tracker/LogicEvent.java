/*
 * Tracker event tagged with evt_type "logic" that records a module, submodule, state transition,
 * result and reason through chained put methods.
 */
package us.tallerio.tracker;

public class LogicEvent extends TrackerEvent {

    public static final String MODULE = "module";
    public static final String SUBMODULE = "submodule";
    public static final String STATE_TRANS = "state_trans";
    public static final String RESULT = "result";

    public LogicEvent(String evtName) {
        // Passing nulls leaves flow_id and uid out of the event.
        this(evtName, null, null);
    }

    public LogicEvent(String evtName, String flowId, String uid) {
        super(evtName, flowId, uid);
        // Because it is written through putValue, evt_type also reaches Pinpoint as an attribute.
        this.putValue(EVT_TYPE, "logic");
    }

    public LogicEvent putModule(String module) {
        putValue(MODULE, module);
        return this;
    }

    public LogicEvent putSubmodule(String submodule) {
        putValue(SUBMODULE, submodule);
        return this;
    }

    public LogicEvent putStateTrans(String stateTrans) {
        putValue(STATE_TRANS, stateTrans);
        return this;
    }

    public LogicEvent putResult(String result) {
        putValue(RESULT, result);
        return this;
    }

    public LogicEvent putReason(String reason) {
        // The literal key is the same string as EntityEvent.REASON.
        putValue("reason", reason);
        return this;
    }
}
