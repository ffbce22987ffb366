package us.tallerio.zus.app.event;

/**
 * Logic events of the backup camera's Wi-Fi link.
 */
public final class Events {

    public static final LogicEventBuilder CAM_WIFI_CONNECTED = new LogicEventBuilder("cam", "wifi_connected");
    public static final LogicEventBuilder CAM_WIFI_CONNECT_ERROR = new LogicEventBuilder("cam", "wifi_connect_error");
    public static final LogicEventBuilder CAM_INSTRUCTION = new LogicEventBuilder("cam", "instruction");

    private Events() {
    }
}
