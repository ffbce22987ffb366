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
    Observable<RemoteConfig> syncCommonConfig(String vid);

    RemoteConfig getCommonConfig();

    /**
     * 同步广告
     */
    Observable<Banner> syncBanner(String vid);

    Banner getCachedBanner();

    void setBannerHasShowed();

    boolean isNeedSyncConfig();

    Observable<List<OperationDO>> getCachedOperation(long appVersionCode, long osVersion);

    /**
     * 社区Url
     */
    Observable<String> getCommunityUrl();

    void refreshToken();

    boolean isNeedPostAppVersion(String deviceId);

    /**
     * Returns nothing, so callers cannot see whether posting succeeded. The posted state is
     * recorded separately through setHasPostInstallation with the same device id.
     */
    void postInstallation(InstallationInfo installationInfo);
    boolean isNeedPostInstallation(String deviceId);
    void setHasPostInstallation(String deviceId);
    void setLatestConnectVehicleId(String vehicleId);
    String getLatestConnectVehicleId();
    long getLatestSyncTimestamp();
    void setLatestSyncTimestamp(long latestSyncTimestamp);
    void setHaveMigrated();
    boolean haveMigrated();
    Observable<Boolean> sendFeedback(String content, String version);
    /**
     * Same as sendFeedback plus an int type. Both emit a Boolean result.
     */
    Observable<Boolean> sendFeedbackV2(String content, String version, int type);
}
