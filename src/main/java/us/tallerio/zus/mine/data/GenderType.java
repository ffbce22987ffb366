package us.tallerio.zus.mine.data;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.mine.math.TimeFormatter;

/**
 * Genders offered by the ID verification form. The server value is the display name in lower case
 * without blanks (see TimeFormatter.lowCaseAndReplaceBlink), e.g. "Male" is sent as "male".
 */
public enum GenderType {
    MALE("Male"),
    FEMALE("Female");

    private final String displayName;

    GenderType(String displayName) {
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
        for (GenderType type : values()) {
            list.add(type.displayName);
        }
        return list;
    }

    /**
     * Server value to display name; null when the value names no gender.
     */
    public static String formatGender(String value) {
        for (GenderType type : values()) {
            if (type.getValue().equals(value)) {
                return type.displayName;
            }
        }
        return null;
    }
}
