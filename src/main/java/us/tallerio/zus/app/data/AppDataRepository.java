/*
 * Puts the network client and the local store behind AppDataSource for banners, timeline
 * operations, remote config, feedback, installation and token data. The sync methods fetch from
 * the server, write the result locally, wrap it in a model and preload images on the main thread.
 * The banner and config reads come from the local store and block until it answers. Both kinds of
 * sync are gated by a 12-hour age check on timestamps that the store writes when saving. The
 * remote config is also kept in memory once it has been read or synced.
 */
package us.tallerio.zus.app.data;

import com.google.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.BannerDO;
import us.tallerio.zus.app.data.entity.CommonConfigDO;
import us.tallerio.zus.app.data.entity.HomeContent;
import us.tallerio.zus.app.data.entity.InstallationInfo;
import us.tallerio.zus.app.data.entity.Link;
import us.tallerio.zus.app.data.entity.OperationDO;
import us.tallerio.zus.app.data.model.Banner;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

@Singleton
public class AppDataRepository extends DataConfig implements AppDataSource {

    private CommonApi apiService;
    private CommonLocalStore localStore;

    /**
     * In-memory copy of the config, filled by the first getCommonConfig() or by any successful
     * syncCommonConfig(), and never cleared here.
     */
    private RemoteConfig cachedCommonConfig;

    /**
     * Both the base class and the API client get PageInfo.EMPTY_INFO.
     */
    public AppDataRepository() {
        this(PageInfo.EMPTY_INFO);
    }

    private AppDataRepository(PageInfo pageInfo) {
        super(pageInfo);
        apiService = new CommonApi(pageInfo);
        localStore = new CommonLocalStore();
    }

    @Override
    public Banner getCachedBanner() {
        // blockingGet waits on the caller's thread for the local query; when no banner is stored,
        // Banner.NULL is returned instead of null.
        return localStore.getBanner()
                .map(Banner::new)
                .defaultIfEmpty(Banner.NULL)
                .blockingGet();
    }

    @Override
    public Observable<List<OperationDO>> getCachedOperation(long bottomTs, long topTs) {
        return localStore.getOperation(bottomTs, topTs);
    }

    @Override
    public Observable<Banner> syncBanner(String countryCode) {
        // The operation and the banner are saved before mapping. Everything after observeOn,
        // including the image preload and the subscriber, runs on the main thread.
        return apiService.fetchBanner(countryCode)
                .flatMap(this::saveOperationAndBanner)
                .map(Banner::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(AppDataRepository::preloadBannerImage);
    }

    /**
     * saveBanner is called while the chain is built, so its sync timestamp is written at once.
     * Through andThen, its Realm write only starts after the operation save completes, and an
     * error in that save skips it.
     */
    private ObservableSource<BannerDO> saveOperationAndBanner(HomeContent content) throws Exception {
        return localStore.saveOperation(content.timeline)
                .andThen(localStore.saveBanner(content.banner));
    }

    private static void preloadBannerImage(Banner banner) throws Exception {
        ZusImageLoader.preload(banner.getImageUrl());
    }

    @Override
    public boolean isNeedSyncBanner() {
        // Example: with a stored time t and now t+13h, the gap exceeds 43,200,000 ms and the
        // result is true. A store that has never synced returns 0, so the first check reports a
        // sync as due.
        return System.currentTimeMillis() - localStore.getLatestBannerSyncTimestamp()
                > TimeUnit.HOURS.toMillis(12);
    }

    @Override
    public boolean isNeedSyncConfig() {
        // Same 12-hour rule, applied to the timestamp that saveCommonConfig writes.
        return System.currentTimeMillis() - localStore.getLatestConfigSyncTimestamp()
                > TimeUnit.HOURS.toMillis(12);
    }

    @Override
    public void setBannerHasShowed() {
        localStore.setBannerHasShowed();
    }

    @Override
    public Observable<Boolean> sendFeedback(String channel, String message) {
        return apiService.postFeedback(channel, message);
    }

    @Override
    public Observable<Boolean> sendFeedbackV2(String channel, String message, int rating) {
        return apiService.postFeedbackV2(channel, message, rating);
    }

    @Override
    public boolean haveMigrated() {
        return localStore.haveMigrated();
    }

    @Override
    public void setHaveMigrated() {
        localStore.setHaveMigrated();
    }

    @Override
    public Observable<String> getCommunityUrl() {
        return apiService.fetchCommunityUrl()
                .map(AppDataRepository::extractCommunityUrl);
    }

    /**
     * Reduces the Link response to its url; in RxJava 2 a null returned from map ends the stream
     * with an error.
     */
    private static String extractCommunityUrl(Link link) throws Exception {
        return link.url;
    }

    @Override
    public long getLatestSyncTimestamp() {
        return localStore.getLatestSyncTimestamp();
    }

    @Override
    public void setLatestSyncTimestamp(long timestamp) {
        localStore.setLatestSyncTimestamp(timestamp);
    }

    @Override
    public Observable<RemoteConfig> syncCommonConfig(String countryCode) {
        // Same shape as syncBanner: the config is saved to Realm and wrapped as RemoteConfig, then
        // on the main thread the memory copy is replaced and the activity icon is preloaded.
        return apiService.getCommonConfig(countryCode)
                .flatMap(this::cacheCommonConfig)
                .map(RemoteConfig::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCommonConfigSynced);
    }

    private ObservableSource<CommonConfigDO> cacheCommonConfig(CommonConfigDO config) throws Exception {
        return localStore.saveCommonConfig(config);
    }

    private void onCommonConfigSynced(RemoteConfig remoteConfig) throws Exception {
        cachedCommonConfig = remoteConfig;
        ZusImageLoader.preload(remoteConfig.getActivityIcon());
    }

    @Override
    public RemoteConfig getCommonConfig() {
        // The first call reads the store and blocks. Later calls return the memory copy, which may
        // be RemoteConfig.NULL if the store was empty at that time, until a sync replaces it.
        if (cachedCommonConfig == null) {
            cachedCommonConfig = localStore.getCommonConfig();
        }
        return cachedCommonConfig;
    }

    @Override
    public void setLatestConnectVehicleId(String vehicleId) {
        localStore.setLatestConnectVehicleId(vehicleId);
    }

    @Override
    public String getLatestConnectVehicleId() {
        return localStore.getLatestConnectVehicleId();
    }

    @Override
    public boolean isNeedPostInstallation(String installationId) {
        // True when a non-empty id differs from the stored one or nothing is stored yet.
        return localStore.isInstallationIdChanged(installationId);
    }

    @Override
    public boolean isNeedPostAppVersion(String appVersion) {
        return localStore.isAppVersionChanged(appVersion);
    }

    @Override
    public void setHasPostInstallation(String installationId) {
        localStore.setInstallationId(installationId);
    }

    /**
     * The app version is stored only from a successful installation post.
     */
    private void saveAppVersion(String appVersion) {
        localStore.setAppVersion(appVersion);
    }

    @Override
    public void postInstallation(InstallationInfo info) {
        // Subscribed here and not returned to the caller. On success the stored id and version
        // come from the server's reply, not from the info that was sent, so later isNeedPost
        // checks compare against those.
        apiService.postInstallation(info)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<InstallationInfo>() {
                    @Override
                    public void onNext(InstallationInfo remote) {
                        SyncTag.INSTALLATION.update();
                        setHasPostInstallation(remote.installationId);
                        saveAppVersion(remote.appVersion);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is stored, so the next isNeedPostInstallation call
                        // still reports a post as needed.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void refreshToken() {
        // Same pattern as postInstallation; only a successful reply updates the token sync tag.
        apiService.renewToken()
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean remote) {
                        SyncTag.TOKEN.update();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
