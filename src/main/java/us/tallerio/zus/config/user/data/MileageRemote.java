/*
 * Sends PUT requests that turn a mileage report of the given type on or off. The type is placed in
 * the {type} path segment, and the reply is read as a Boolean. UserConfigRepository wraps both
 * calls for UserConfigManager.
 */
package us.tallerio.zus.config.user.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;

public class MileageRemote extends ExtraParamsBuilder {

    public MileageRemote(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    Observable<Boolean> enableMileageReport(String type) {
        return put().url("/zus/mileage/report/{type}/turnon")
                .addPathParams("type", type)
                .call(Boolean.class);
    }

    Observable<Boolean> disableMileageReport(String type) {
        return put().url("/zus/mileage/report/{type}/turnoff")
                .addPathParams("type", type)
                .call(Boolean.class);
    }
}
