package us.tallerio.zus.app.tool.checker.net;

/**
 * The kind of the active network connection.
 */
public enum NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER
}
