/*
 * Formats a count followed by its singular or plural word, using a short-lived instance's
 * toString.
 */
package us.tallerio.zus.util;

public class PluralFormatter {

    private String singular;
    private String plural;
    private int    count;

    private PluralFormatter(String singular, String plural, int count) {
        this.singular = singular;
        this.plural = plural;
        this.count = count;
    }

    public static String convert(String singular, String plural, int count) {
        return new PluralFormatter(singular, plural, count).toString();
    }

    @Override
    public String toString() {
        // Only exactly 1 takes the singular, so 1 gives "1 file" while 0 and -1 give "0 files" and
        // "-1 files".
        return new StringBuilder()
                .append(count)
                .append(" ")
                .append(count == 1 ? singular : plural)
                .toString();
    }
}
