/*
 * Wraps an ObdPid entity, exposing its code and a title with the first six characters cut off.
 */
package us.tallerio.zus.safety.data.model;

import us.tallerio.zus.safety.data.entity.ObdPid;

public class ObdPidInfo {

    private ObdPid entity;
    private String title;

    public ObdPidInfo(ObdPid entity) {
        this.entity = entity;
        // The title is cut once here; it needs at least six characters, or substring throws.
        this.title = entity.realmGet$title().substring(6);
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return entity.realmGet$code();
    }
}
