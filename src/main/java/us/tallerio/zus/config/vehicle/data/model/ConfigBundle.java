/*
 * Collects key/value settings in the order they are added. add returns the same bundle so calls
 * can be chained, and toList and toArray then hand the collected items on.
 */
package us.tallerio.zus.config.vehicle.data.model;

import java.util.ArrayList;
import java.util.List;

public class ConfigBundle {

    private List<ConfigItem> entries = new ArrayList<>();

    public ConfigBundle add(ConfigKey configKey, Object value) {
        entries.add(new ConfigItem(configKey, value));

        return this;
    }

    public List<ConfigItem> toList() {
        return entries;
    }

    public ConfigItem[] toArray() {
        return entries.toArray(new ConfigItem[entries.size()]);
    }
}
