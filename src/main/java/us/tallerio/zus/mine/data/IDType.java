package us.tallerio.zus.mine.data;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.mine.math.TimeFormatter;

/**
 * ID document types offered by the ID verification form. The server value is the display name in
 * lower case without blanks, e.g. "ID Card" is sent as "idcard" (VerifyVehicleDO.ID_CARD).
 */
public enum IDType {
    ID_CARD("ID Card"),
    PASSPORT("Passport"),
    DRIVER_LICENSE("Driver License");

    private final String displayName;

    IDType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return TimeFormatter.lowCaseAndReplaceBlink(displayName);
    }

    public static List<String> listValues() {
        List<String> list = new ArrayList<>();
        for (IDType type : values()) {
            list.add(type.displayName);
        }
        return list;
    }

    /**
     * Server value to display name; null when the value names no type.
     */
    public static String formatIDType(String value) {
        for (IDType type : values()) {
            if (type.getValue().equals(value)) {
                return type.displayName;
            }
        }
        return null;
    }
}
