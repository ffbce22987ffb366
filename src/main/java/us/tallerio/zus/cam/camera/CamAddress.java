package us.tallerio.zus.cam.camera;

public class CamAddress {
    /**
     * The camera's address on its own Wi-Fi (fixed ports), shared by the control and stream
     * connections. The system property "cam.camera.ip" points it at another host (tests use
     * loopback).
     */
    private static final String ADDRESS_SETTING = System.getProperty("cam.camera.ip");
    public static String IP_ADDRESS = ADDRESS_SETTING != null ? ADDRESS_SETTING : "192.168.1.1";
    /**
     * IPv4-mapped IPv6 form of IP_ADDRESS, bracketed as a URL host literal.
     */
    public static String IPV6_ADDRESS = ADDRESS_SETTING != null ? ADDRESS_SETTING : "[0:0:0:0:0:ffff:c0a8:101]";
    public static final int CONTROL_PORT = 8002;
    public static final int STREAM_PORT = 8001;
}
