/*
 * Builds the HTTP requests for the common endpoints on top of ExtraParamsBuilder, and returns each
 * response as an Observable parsed into the requested class. The GET calls that depend on the
 * country put it into the URL path. Feedback posts send named parameters, and the installation
 * post sends the info object as its body.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import us.tallerio.util.DeviceUtils;
import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.entity.CommonConfigDO;
import us.tallerio.zus.app.data.entity.HomeContent;
import us.tallerio.zus.app.data.entity.InstallationInfo;
import us.tallerio.zus.app.data.entity.Link;

class CommonApi extends ExtraParamsBuilder {

    CommonApi(@NonNull PageInfo info) {
        super(info);
    }

    Observable<HomeContent> fetchBanner(String countryCode) {
        // The country code fills the {country} segment, so "US" gives /common/app/banner_v2/US.
        return get2().url("/common/app/banner_v2/{country}")
                .addPathParams("country", countryCode)
                .call(HomeContent.class);
    }

    Observable<Boolean> postFeedback(String channel, String message) {
        return post2().url("/common/feedback")
                .addParams("channel", channel)
                .addParams("message", message)
                .call(Boolean.class);
    }

    Observable<Boolean> postFeedbackV2(String channel, String message, int rating) {
        // The application instance is needed for the app version, carrier and country lookups
        // below.
        ZusApplication app = ZusApplication.getInstance();
        // Unlike postFeedback, this call also sends the rating and device details read at call
        // time.
        return post2().url("/common/feedback_v2")
                .addParams("channel", channel)
                .addParams("message", message)
                .addParams("rating", rating)
                .addParams("device_type", DeviceUtils.getModel())
                .addParams("device_os", DeviceUtils.getOSVersion())
                .addParams("app_version", DeviceUtils.getAppVersion(app))
                .addParams("carrier", DeviceUtils.getCarrier(app))
                .addParams("country", DeviceUtils.getCountry(app))
                .call(Boolean.class);
    }

    Observable<Link> fetchCommunityUrl() {
        return get2().url("/common/community/url")
                .call(Link.class);
    }

    public Observable<CommonConfigDO> getCommonConfig(String countryCode) {
        return get2().url("/common/app/config_v2/{country}")
                .addPathParams("country", countryCode)
                .call(CommonConfigDO.class);
    }

    Observable<InstallationInfo> postInstallation(InstallationInfo info) {
        return post2().url("/common/app/installation")
                .addBodyParam(info)
                .call(InstallationInfo.class);
    }

    Observable<Boolean> renewToken() {
        // Adds no parameters of its own.
        return post2().url("/auth/user/renew")
                .call(Boolean.class);
    }
}
