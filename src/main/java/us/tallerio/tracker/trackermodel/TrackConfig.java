/*
 * Holds two maps from event name to integer priority, one for pv events and one for logic events;
 * both start empty, the getters return the live map and the setters replace the reference.
 */
package us.tallerio.tracker.trackermodel;

import java.util.HashMap;
import java.util.Map;

class TrackConfig {
    private Map<String, Integer> pvPriorities = new HashMap<>();
    private Map<String, Integer> logicPriorities = new HashMap<>();

    Map<String, Integer> getPvPriorities() {
        return pvPriorities;
    }

    void setPvPriorities(Map<String, Integer> pvPriorities) {
        this.pvPriorities = pvPriorities;
    }

    Map<String, Integer> getLogicPriorities() {
        return logicPriorities;
    }

    void setLogicPriorities(Map<String, Integer> logicPriorities) {
        this.logicPriorities = logicPriorities;
    }
}
