/*
 * Builds a POST request whose JSON body is the explicit body object or, failing that, the params
 * map. Params are never added to the query string.
 */
package us.tallerio.zus.api.common.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class PostRequest extends BaseRequest {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    PostRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public Request transform() {
        buildUrl();

        // The body object takes precedence over the collected params
        Object obj = new Object();
        if (body != null) {
            obj = body;
        } else if (params != null) {
            obj = params;
        }
        // Uses the shared Gson, so @SkipSerialization fields are omitted and null fields are
        // written as null.
        requestBuilder.post(RequestBody.create(PostRequest.JSON_MEDIA_TYPE, gson.toJson(obj)));
        return requestBuilder.build();
    }

    static class PostRequestBuilder extends RequestBuilder {
        @Override
        public PostRequest build() {
            return new PostRequest(this);
        }
    }
}
