/*
 * Builds a GET request, sending the collected params as query parameters after any extra params.
 */
package us.tallerio.zus.api.common.request;

import java.util.Map;

import okhttp3.Request;

class GetRequest extends BaseRequest {
    GetRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public Request transform() {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values are stringified here, so null becomes "null". The order follows insertion
                // into the LinkedHashMap.
                uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // This runs after the params loop so that the snapshot includes them.
        buildUrl();
        requestBuilder.get();
        return requestBuilder.build();
    }

    static class GetRequestBuilder extends RequestBuilder {
        @Override
        public GetRequest build() {
            return new GetRequest(this);
        }
    }
}
