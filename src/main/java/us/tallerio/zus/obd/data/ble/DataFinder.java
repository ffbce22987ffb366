/*
 * Maps each kind of adapter reply to a regular expression that picks its value out of the received
 * text, plus a label used in logs. In most patterns group 1 holds the whole reading or the word
 * NULL, and group 2 holds the bare number, which is what the parser reads.
 */
package us.tallerio.zus.obd.data.ble;

import java.util.regex.Pattern;

public enum  DataFinder{
    MPH(PatternHolder.mphPattern, "MPH"),
    RPM(PatternHolder.rpmPattern, "RPM"),
    SPEED(PatternHolder.speedPattern, "SPEED"),
    COOLANT_TEMP(PatternHolder.coolantPattern, "COOLANT"),
    OIL_REST(PatternHolder.oilRestPattern, "OIL_REST"),
    OIL_PRESSURE(PatternHolder.oilPressurePattern, "OIL_PRESSURE"),
    OIL_TEMP(PatternHolder.oilTempPattern, "OIL_TEMP"),
    BOOST(PatternHolder.boostPattern, "BOOST"),
    LOAD(PatternHolder.loadPattern, "LOAD"),
    CLEAR_DTC(PatternHolder.clearDtcPattern, "CLEAR_DTC"),
    ATM(PatternHolder.atmPattern, "ATM"),
    VIN(PatternHolder.vinPattern, "VIN"),
    ATDR(PatternHolder.atdrPattern, "ATDR");

    private Pattern mPattern;
    private String mLabel;

    DataFinder(Pattern pattern, String label) {
        this.mPattern = pattern;
        this.mLabel = label;
    }

    public Pattern getPattern() {
        return mPattern;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * The patterns sit in a nested interface, whose fields are implicitly static final, because
     * enum constant arguments cannot refer to the enum's own static fields declared after them.
     */
    private interface PatternHolder {
        Pattern mphPattern = Pattern.compile("#ATMPH\\$(\\d*\\.?\\d*)L/(100KM|H)");
        /**
         * For example, "#ATM10C$850RPM" gives group 1 "850RPM" and group 2 "850", while
         * "#ATM10C$NULL" leaves group 2 null.
         */
        Pattern rpmPattern = Pattern.compile("#ATM10C\\$((\\d+)RPM|NULL)");
        Pattern speedPattern = Pattern.compile("#ATM10D\\$((\\d+)KM/H|NULL)");
        Pattern oilRestPattern = Pattern.compile("#ATM12F\\$(\\d*\\.?\\d*)%");
        Pattern coolantPattern = Pattern.compile("#ATM105\\$((-?\\d+)\\+C|NULL)");
        Pattern oilPressurePattern = Pattern.compile("ECU:1\\s+CMD:010a\\s+CNT:\\d+\\s+41 0A ([\\dA-F]+)( 00)?\\s*");
        Pattern oilTempPattern = Pattern.compile("ECU:1\\s+CMD:015c\\s+CNT:\\d+\\s+41 5C ([\\dA-F]+)( 00)?\\s*");
        Pattern boostPattern = Pattern.compile("#ATM10B\\$((-?\\d+)KPA|NULL)");
        Pattern loadPattern = Pattern.compile("#ATM104\\$((\\d*\\.?\\d*)%|NULL)");
        Pattern clearDtcPattern = Pattern.compile("#ATFCDTC\\$DTC:\\d+,(&([PUBAC][\\dA-F]{4}))+;CLEAR DTC:SUCCESS");
        /**
         * Group 2 is the hex byte after 41 33; the second alternative matches a NULL reply and
         * leaves group 2 null.
         */
        Pattern atmPattern = Pattern.compile("(ECU:1\\s+CMD:0133\\s+CNT:\\d+\\s+41 33 ([\\dA-F]+)( 00)?\\s*|CMD:0133 NULL)");
        Pattern vinPattern = Pattern.compile("#ATINFO\\$VIN:(\\S+| NULL);");
        Pattern atdrPattern = Pattern.compile("BD\\S+@\\d");
    }
}
