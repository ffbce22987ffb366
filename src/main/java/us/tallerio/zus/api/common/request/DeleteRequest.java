/*
 * Builds a DELETE request with path placeholders filled and no body. Params and body are ignored.
 */
package us.tallerio.zus.api.common.request;

import okhttp3.Request;

class DeleteRequest extends BaseRequest {
    DeleteRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public Request transform() {
        // The URL has to be set before the method, because build() needs both.
        buildUrl();
        requestBuilder.delete();
        return requestBuilder.build();
    }

    static class DeleteRequestBuilder extends RequestBuilder {
        @Override
        public DeleteRequest build() {
            return new DeleteRequest(this);
        }
    }
}
