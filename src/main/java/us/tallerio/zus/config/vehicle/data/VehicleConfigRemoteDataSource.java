/*
 * Builds HTTP calls to the vehicle config endpoints through request builders inherited from
 * ExtraParamsBuilder, fills the {vehicleId} and {configKey} path placeholders, and decodes each
 * response into a VehicleConfigDO or a Boolean. Reads and both kinds of write use the config_v2
 * path, while deletion uses the config path with the key appended.
 */
package us.tallerio.zus.config.vehicle.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;

class VehicleConfigRemoteDataSource extends ExtraParamsBuilder {

    public VehicleConfigRemoteDataSource(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    public Observable<VehicleConfigDO> getVehicleConfig(String vehicleId) {
        return get2().url("/zus/vehicle/{vehicleId}/config_v2")
                .addPathParams("vehicleId", vehicleId)
                .call(VehicleConfigDO.class)
                ;
    }

    /**
     * Flattens the items into one key-to-value body, so the PUT carries only the given keys; if
     * two items share a key the later one wins, and with no items the body is an empty map.
     */
    public Observable<VehicleConfigDO> setVehicleConfig(String vehicleId, ConfigItem... configs) {
        Map<String, Object> map = new HashMap<>();
        for (ConfigItem config : configs) {
            map.put(config.getKey(), config.getValue());
        }
        return put().url("/zus/vehicle/{vehicleId}/config_v2")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(map)
                .call(VehicleConfigDO.class)
                ;
    }

    public Observable<Boolean> deleteVehicleConfig(String vehicleId, String configKey) {
        return delete().url("/zus/vehicle/{vehicleId}/config/{configKey}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("configKey", configKey)
                .call(Boolean.class)
                ;
    }

    public Observable<VehicleConfigDO> setVehicleConfig(String vehicleId, VehicleConfigDO config) {
        return put().url("/zus/vehicle/{vehicleId}/config_v2")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(config)
                .call(VehicleConfigDO.class)
                ;
    }
}
