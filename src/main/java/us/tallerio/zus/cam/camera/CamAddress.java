package us.tallerio.zus.cam.camera;

public class CamAddress {
    /**
     * Fixed camera-side address and ports, shared by the control and stream connections.
     */
    public static final String IP_ADDRESS = "192.168.1.1";
    /**
     * IPv4-mapped IPv6 form of IP_ADDRESS, bracketed as a URL host literal.
     */
    public static final String IPV6_ADDRESS = "[0:0:0:0:0:ffff:c0a8:101]";
    public static final int CONTROL_PORT = 8002;
    public static final int STREAM_PORT = 8001;
}
