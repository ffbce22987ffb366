package us.tallerio.zus.api.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import us.tallerio.zus.api.common.request.RequestBuilder;

/**
 * Base of the *Api classes: hands out request builders that already carry the module and page of
 * the screen. get2/post2 are the RxJava 2 names of get/post; both return the same builders.
 */
public class ExtraParamsBuilder {

    private final IExtraParams extraParams;

    public ExtraParamsBuilder(@NonNull IExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    protected RequestBuilder get() {
        return withExtraParams(RequestBuilder.get());
    }

    protected RequestBuilder get2() {
        return get();
    }

    protected RequestBuilder post() {
        return withExtraParams(RequestBuilder.post());
    }

    protected RequestBuilder post2() {
        return post();
    }

    protected RequestBuilder put() {
        return withExtraParams(RequestBuilder.put());
    }

    protected RequestBuilder delete() {
        return withExtraParams(RequestBuilder.delete());
    }

    private RequestBuilder withExtraParams(RequestBuilder builder) {
        if (!TextUtils.isEmpty(extraParams.getModule())) {
            builder.addExtraParams("module", extraParams.getModule());
        }
        if (!TextUtils.isEmpty(extraParams.getPage())) {
            builder.addExtraParams("page", extraParams.getPage());
        }
        return builder;
    }
}
