/*
 * Talks to the /auth/user/config endpoint. GET returns the user's config. PUT sends selected items
 * as a key-value body and emits the config the server returns.
 */
package us.tallerio.zus.config.user.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;

class UserConfigRemote extends ExtraParamsBuilder {

    UserConfigRemote(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    Observable<UserConfigDO> fetchUserConfig() {
        return get().url("/auth/user/config")
                .call(UserConfigDO.class);
    }

    Observable<UserConfigDO> pushUserConfig(ConfigItem... configItems) {
        // Items are flattened into a map keyed by getKey(). When two items share a key, the later
        // one wins, and an empty array sends an empty map.
        Map<String, Object> params = new HashMap<>();
        for (ConfigItem configItem : configItems) {
            params.put(configItem.getKey(), configItem.getValue());
        }

        return put().url("/auth/user/config")
                .addBodyParam(params)
                .call(UserConfigDO.class);
    }
}
