/*
 * Combines a config endpoint, a mileage report endpoint and a Realm-backed local store behind
 * UserConfigRemoteApi. setUserConfig writes to the server first, then stamps the returned config
 * with the user id, saves it locally and wraps it as a UserConfig. syncUserConfig only fetches and
 * leaves saving to the caller. Reads come only from the local store, with a fresh UserConfig built
 * from the user id when no row exists.
 */
package us.tallerio.zus.config.user.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;
import us.tallerio.zus.rx.transform.Transformers;

public class UserConfigRepository implements UserConfigRemoteApi {

    private UserConfigRemote remote;
    private MileageRemote mileageRemote;
    private UserConfigLocal local;

    public UserConfigRepository() {
        remote = new UserConfigRemote(PageInfo.EMPTY_INFO);
        mileageRemote = new MileageRemote(PageInfo.EMPTY_INFO);
        local = new UserConfigLocal();
    }

    @Override
    public Observable<UserConfig> setUserConfig(String userId, ConfigItem... configItems) {
        // If the PUT fails, nothing is saved locally and the error reaches the caller.
        return remote.pushUserConfig(configItems)
                .flatMap(userConfigDO -> saveForUser(userId, userConfigDO))
                .map(userConfigDO -> toUserConfig(userId, userConfigDO))
                .compose(Transformers.async());
    }

    private ObservableSource<UserConfigDO> saveForUser(String userId, UserConfigDO userConfigDO) throws Exception {
        // Stamps the id before saving, so later queries on userId find this row.
        userConfigDO.realmSet$userId(userId);
        return local.saveUserConfig(userConfigDO).toObservable();
    }

    private static UserConfig toUserConfig(String userId, UserConfigDO userConfigDO) throws Exception {
        // Stamps the id on the object the save emitted as well, before wrapping it.
        userConfigDO.realmSet$userId(userId);
        return new UserConfig(userConfigDO);
    }

    @Override
    public Single<UserConfigDO> saveConfig(String userId, UserConfigDO userConfigDO) {
        userConfigDO.realmSet$userId(userId);
        return local.saveUserConfig(userConfigDO);
    }

    @Override
    public Observable<UserConfigDO> syncUserConfig() {
        return remote.fetchUserConfig();
    }

    @Override
    public UserConfig getUserConfig(String userId) {
        // Blocks the calling thread until the local query ends. Because of the default, there is
        // always a value unless the query errors.
        return getUserConfigAsync(userId).blockingFirst();
    }

    @Override
    public Observable<UserConfig> getUserConfigAsync(String userId) {
        // The default UserConfig is built when this chain is assembled, so every subscription to
        // the returned Observable shares that one default instance.
        return local.queryUserConfig(userId)
                .map(UserConfig::new)
                .defaultIfEmpty(new UserConfig(userId))
                .toObservable();
    }

    @Override
    public Observable<Boolean> enableMileage(String type) {
        return mileageRemote.enableMileageReport(type).compose(Transformers.async());
    }

    @Override
    public Observable<Boolean> disableMileage(String type) {
        return mileageRemote.disableMileageReport(type).compose(Transformers.async());
    }

    @Override
    public void clear(@NonNull String userId) {
        local.clear(userId);
    }

    @Override
    public Single<UserConfigDO> updateMiningEnable(UserConfigDO userConfigDO) {
        // Saves locally only, with no server call. Unlike saveConfig, it does not set the user id;
        // the manager passes the DO taken from its current UserConfig.
        return local.saveUserConfig(userConfigDO);
    }
}
