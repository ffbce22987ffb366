/*
 * Converts MAC addresses between a colon form for display and a stored key form, and can pack
 * device details into one dash-separated key. A plain MAC is saved as 12 lowercase hex digits. A
 * composite key has the form name-model-mac-type, with any dash in the name escaped as ##.
 * recoverMac and the getters tell the forms apart by length alone and treat anything longer than
 * 12 characters as composite.
 */
package us.tallerio.zus.app.tool;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class MacAddressUtils {

    private static final String SEPARATOR = "-";
    private static final String ESCAPED_SEPARATOR = "##";
    private static final Pattern SHORT_MAC_PATTERN = Pattern.compile("[a-fA-F0-9]{12}");

    public static String escapeMacToSave(String mac) {
        mac = mac.replaceAll(":", "");

        // A value longer than 12 characters after the colons are removed is not a plain MAC, so it
        // is returned without lowercasing.
        if (mac.length() > 12) {
            return mac;
        } else {
            return mac.toLowerCase(Locale.US);
        }
    }

    public static String escapeMacWithDeviceInfo(String mac, String model, String name, String deviceType) {
        mac = escapeMacToSave(mac);
        model = TextUtils.isEmpty(model) ? "uuid" : model;
        // Escaping the dashes stops the name from adding split points. An empty name becomes SSID
        // and an empty model becomes uuid.
        name = TextUtils.isEmpty(name) ? "SSID" : name.replaceAll(SEPARATOR, ESCAPED_SEPARATOR);

        // For example, mac 13:37:A2:30:04:39, model M, name a-b and type T give
        // a##b-M-1337a2300439-T.
        return String.format("%s%s%s%s%s%s%s", name, SEPARATOR, model, SEPARATOR, mac, SEPARATOR, deviceType);
    }

    public static String recoverMac(String mac) {
        if (mac.length() > 12) {
            return formatMacFromDeviceInfo(mac);
        } else {
            return toColonMac(mac);
        }
    }

    private static String toColonMac(String mac) {
        if (mac.length() == 12) {
            // Puts a colon after every pair of characters except the last and then uppercases, so
            // 1337a2300439 becomes 13:37:A2:30:04:39.
            return mac.substring(0, 12).replaceAll("(.{2})(?!$)", "$1:")
                    .toUpperCase(Locale.US);
        } else {
            return mac;
        }
    }

    private static String formatMacFromDeviceInfo(String mac) {
        return toColonMac(getMacWithRemoveDeviceInfo(mac));
    }

    public static String getMacWithRemoveDeviceInfo(String mac) {
        if (mac.length() > 12) {
            String[] splits = mac.split(SEPARATOR);

            // Only a split into exactly four fields counts as a composite key. A dash in the model
            // or the type changes the count, and the input is then returned unchanged.
            if (splits.length == 4) {
                return splits[2];
            }
        }

        return mac;
    }

    public static String getDeviceSSID(String mac) {
        if (mac.length() > 12) {
            String[] splits = mac.split(SEPARATOR);

            if (splits.length == 4) {
                // Restores the dashes that were escaped when the key was built, so a##b comes back
                // as a-b. Any input that does not split into four fields yields an empty string.
                return splits[0].replace(ESCAPED_SEPARATOR, SEPARATOR);
            }
        }

        return "";
    }

    public static void main(String[] args) {
        String mac1 = "13:37:A2:30:04:39";
        String mac = escapeMacToSave(mac1);
        String mac2 = recoverMac(mac);

        System.out.println(mac1);
        System.out.println(mac);
        System.out.println(mac2);
    }

    public static boolean isValidShortMac(CharSequence sequence) {
        return SHORT_MAC_PATTERN.matcher(sequence).matches();
    }
}
