/*
 * Pairs a setting's value with the string name of its ConfigKey. The key is reduced to that name
 * when the item is built, so the enum constant itself is not kept.
 */
package us.tallerio.zus.config.vehicle.data.model;

public class ConfigItem {

    private String key;
    private Object value;

    public ConfigItem(ConfigKey key, Object value) {
        this.key = key.getName();
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
