/*
 * Declares the app-level data operations: remote sync of the common config and banner for a
 * country code with cached getters, paired check and set flags for installation posting, migration
 * and banner display, the last connected vehicle id and last sync timestamp, cached operations
 * within a timestamp range, and feedback sending. Methods returning Observable deliver results
 * asynchronously; the rest return or store values directly.
 */
package us.tallerio.zus.app.data;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.app.data.entity.InstallationInfo;
import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.model.Banner;
import us.tallerio.zus.app.data.model.RemoteConfig;

public interface AppDataSource {

    boolean isNeedSyncBanner();

    /**
     * 同步公共配置
     */
    Observable<RemoteConfig> syncCommonConfig(String countryCode);

    RemoteConfig getCommonConfig();

    /**
     * 同步广告
     */
    Observable<Banner> syncBanner(String countryCode);

    Banner getCachedBanner();

    void setBannerHasShowed();

    boolean isNeedSyncConfig();

    /**
     * Takes a lower and an upper timestamp bound for the cached operations.
     */
    Observable<List<OperationDO>> getCachedOperation(long bottomTs, long topTs);

    /**
     * 社区Url
     */
    Observable<String> getCommunityUrl();

    void refreshToken();

    boolean isNeedPostAppVersion(String appVersion);

    void postInstallation(InstallationInfo installationInfo);
    boolean isNeedPostInstallation(String deviceId);
    void setHasPostInstallation(String deviceId);
    void setLatestConnectVehicleId(String vehicleId);
    String getLatestConnectVehicleId();
    long getLatestSyncTimestamp();
    void setLatestSyncTimestamp(long latestSyncTimestamp);
    void setHaveMigrated();
    boolean haveMigrated();
    Observable<Boolean> sendFeedback(String channel, String message);
    /**
     * Same as sendFeedback plus a rating. Both emit a Boolean result.
     */
    Observable<Boolean> sendFeedbackV2(String channel, String message, int rating);
}
