/*
 * Two history windows, the last 24 hours and the last 30 days, each carrying a string key returned
 * by getType.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.data;

public enum  DataType {
    TYPE_24_HOURS("last_24_hours"),
    TYPE_30_DAYS("last_30_days");

    String type;

    DataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
