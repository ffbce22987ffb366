/*
 * Contract between UserConfigManager and the data layer, covering server pushes and fetches, local
 * saves, reads and clears, and the mileage report toggles. In UserConfigRepository, setUserConfig
 * goes to the server and then the local store, while saveConfig and updateMiningEnable write only
 * locally.
 */
package us.tallerio.zus.config.user.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;

public interface UserConfigRemoteApi {

    /**
     * All items are applied in one server request.
     */
    Observable<UserConfig> setUserConfig(String userId, ConfigItem... configItems);

    Single<UserConfigDO> saveConfig(String userId, UserConfigDO userConfigDO);

    Observable<UserConfigDO> syncUserConfig();

    UserConfig getUserConfig(String userId);

    Observable<UserConfig> getUserConfigAsync(String userId);

    Observable<Boolean> enableMileage(String type);

    Observable<Boolean> disableMileage(String type);

    void clear(@NonNull String userId);

    Single<UserConfigDO> updateMiningEnable(UserConfigDO userConfigDO);
}
