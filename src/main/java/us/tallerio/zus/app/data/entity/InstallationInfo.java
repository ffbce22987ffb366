/*
 * Gson payload describing one app installation: app identity and version, device token and type,
 * locale, timezone and user.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

public class InstallationInfo {

    @SerializedName("app_identifier")
    public String appIdentifier;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("app_version")
    public String appVersion;

    /**
     * Defaults to "" so that Gson, which skips null fields by default, still writes the key when
     * unset; userId works the same way.
     */
    @SerializedName(value = "device_token")
    public String deviceToken = "";

    @SerializedName(value = "installation_id")
    public String installationId;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName(value = "user_id")
    public String userId = "";

    @SerializedName("locale_identifier")
    public String localeIdentifier;

    @SerializedName("amplitude_device_id")
    public String amplitudeDeviceId;

    @SerializedName("timezone")
    public String timezone;
}
