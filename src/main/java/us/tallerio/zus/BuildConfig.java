package us.tallerio.zus;

/**
 * Build constants of the app (what the Android build would generate for this package).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "us.tallerio.zus.elm327";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.5";
    /**
     * Feature flag of the device-bind lists: the TPMS bind item is listed when set.
     */
    public static final boolean FLAG_ENABLED = true;

    private BuildConfig() {
    }
}
