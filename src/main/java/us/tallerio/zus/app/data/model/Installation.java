/*
 * Builds the InstallationInfo for a user from the push token, user id, device type, analytics
 * device id, a persistent installation id, time zone, locale and app package, name and version.
 * The installation id is kept in a file in the app's private "Parse" directory. Each instance
 * reads it once, creates a random UUID if it is absent, and caches it. Access to the directory and
 * the id is serialized by a lock on Installation.class, which all instances share.
 */
package us.tallerio.zus.app.data.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.entity.InstallationInfo;
import us.tallerio.zus.app.push.FileUtils;
import us.tallerio.zus.app.push.PushTokenStore;

public class Installation {

    private static final String INSTALLATION_ID_FILE_NAME = "installationId";
    private static final String TAG = "Installation";

    private InstallationInfo installationDO;

    private final File installationFile;

    private File parseDirectory;
    private String installationId;

    @Inject
    PushTokenStore pushManager;

    /**
     * Each call builds a new object; ids still match across calls when they come from the same
     * file.
     */
    public static Installation create(String userId) {
        return new Installation(userId);
    }

    private Installation(String userId) {
        // Must run first: pushManager stays null until injection fills it.
        AppInjector.inject(this);
        installationDO = new InstallationInfo();

        String deviceToken = pushManager.getDeviceToken();

        // A null or empty token leaves deviceToken unset instead of storing an empty string.
        if (!TextUtils.isEmpty(deviceToken)) {
            installationDO.deviceToken = deviceToken;
        }

        installationDO.userId = userId;
        installationDO.deviceType = "android";
        installationDO.amplitudeDeviceId = AnalyticsTracker.getDeviceId();

        // Must be set before getInstallationId, which reads and writes this file.
        installationFile = new File(getParseDirectory(), INSTALLATION_ID_FILE_NAME);

        installationDO.installationId = getInstallationId();
        populateTimeZone();
        populateLocale();
        populateAppInfo();
    }

    /**
     * @return the application's private "Parse" directory, created if it is missing.
     */
    private File getParseDirectory() {
        // The lock is class-wide even though parseDirectory belongs to one instance, so all
        // instances take turns here.
        synchronized (Installation.class) {

            if (parseDirectory == null) {
                parseDirectory = ZusApplication.getInstance().getDir("Parse", Context.MODE_PRIVATE);
            }
            return ensureDirectory(parseDirectory);
        }
    }

    /**
     * Ensures the existence of the specified directory, creating it if necessary.
     */
    private File ensureDirectory(File directory) {
        if (!directory.exists()) {
            boolean created = directory.mkdirs();
            // A failed mkdirs is not reported: the same File is returned either way, and the
            // failure only shows later as a read or write error that gets logged.
            if (!created) {
                return directory;
            }
        }
        return directory;
    }

    public String getInstallationId() {
        synchronized (Installation.class) {
            if (installationId == null) {
                try {
                    installationId = FileUtils.readFileToString(installationFile, "UTF-8");
                } catch (FileNotFoundException e) {
                    // A missing file is the normal first-run case and only logs; any other read
                    // error is logged as well, and both fall through to creating a new id.
                    Log.i(TAG, "Couldn't find existing installationId file. Creating one instead.");
                } catch (IOException e) {
                    Log.e(TAG, "Unexpected exception reading installation id from disk", e);
                }
            }
            // Reached with null after a missing or unreadable file, so the new UUID overwrites
            // whatever the file held.
            if (installationId == null) {
                String newInstallationId = UUID.randomUUID().toString();
                saveInstallationId(newInstallationId);
            }
        }
        return installationId;
    }

    private void saveInstallationId(String installationId) {
        synchronized (Installation.class) {
            try {
                FileUtils.writeStringToFile(installationFile, installationId, "UTF-8");
            } catch (IOException e) {
                Log.e(TAG, "Unexpected exception writing installation id to disk", e);
            }
            // Cached even if the write failed, so this instance keeps the id while a later
            // instance would find no file and create another.
            this.installationId = installationId;
        }
    }

    public InstallationInfo getInstallationDO() {
        return installationDO;
    }

    /**
     * Sets the installation's time zone.
     */
    private void populateTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        String timezoneString = tz.getID();
        // Only a time zone ID containing a slash, or plain GMT, is stored
        if (timezoneString.indexOf('/') > 0 || timezoneString.equals("GMT")) {
            installationDO.timezone = timezoneString;
        }
    }

    private void populateAppInfo() {
        try {
            Context context = ZusApplication.getInstance();
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // Both lookups run before any field is assigned, so a NameNotFoundException leaves the
            // app identifier, name and version all unset.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            String versionName = info.versionName;
            String appLabel = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();

            //set app package name
            if (!TextUtils.isEmpty(packageName)) {
                installationDO.appIdentifier = packageName;
            }
            //set app name
            if (!TextUtils.isEmpty(appLabel)) {
                installationDO.appName = appLabel;
            }
            //set app version name
            if (!TextUtils.isEmpty(versionName)) {
                installationDO.appVersion = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w("Cannot load package info; will not be saved to installation");
        }
    }

    private void populateLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // With no language, localeIdentifier stays unset even when a country is present.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // Handle the cases that the language code is different from ISO 639
        if (language.equals("iw")) {
            language = "he";
        }
        if (language.equals("in")) {
            language = "id";
        }
        if (language.equals("ji")) {
            language = "yi";
        }

        String localeString = language;
        if (!TextUtils.isEmpty(country)) {
            // For example, language "in" with country "ID" gives "id-ID". Locale.US keeps the
            // output format independent of the default locale.
            localeString = String.format(Locale.US, "%s-%s", language, country);
        }

        if (!TextUtils.isEmpty(localeString)) {
            installationDO.localeIdentifier = localeString;
        }
    }
}
