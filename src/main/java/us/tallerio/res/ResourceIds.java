/*
 * Holds constant integer resource identifiers in nested holder classes that cannot be
 * instantiated. StringIds carries the string id of the application name.
 */
package us.tallerio.res;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int app_name = 2131755090;

        private StringIds() {
        }
    }
}
