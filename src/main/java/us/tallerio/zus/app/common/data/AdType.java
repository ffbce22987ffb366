/*
 * Defines the two ad type strings and tells whether a given type string is the internal one.
 */
package us.tallerio.zus.app.common.data;

public class AdType {

    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";

    public static boolean isInternalAd(String type) {
        return INTERNAL.equals(type);
    }

}
