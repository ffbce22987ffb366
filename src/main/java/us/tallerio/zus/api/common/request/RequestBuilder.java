/*
 * Fluent collector of request settings. The static factories pick the HTTP method by returning the
 * matching subclass, and build turns the collected fields into that request. call and calls build
 * a new request and execute it in one step. The maps are created lazily, so unused ones stay null
 * and the request classes skip them.
 */
package us.tallerio.zus.api.common.request;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class RequestBuilder {

    protected String urlTemplate;
    protected String url = "";
    protected LinkedHashMap<String, String> pathParams;
    protected LinkedHashMap<String, String> extraParams;
    protected LinkedHashMap<String, Object> params;
    protected Object body;

    /**
     * Sets both the template, later sent as a header, and the URL, whose placeholders are filled
     * from pathParams.
     */
    public RequestBuilder url(String url) {
        urlTemplate = url;
        this.url = url;
        return this;
    }

    /**
     * Values are stringified when added. A repeated key overwrites the value but keeps its
     * original position.
     */
    public RequestBuilder addPathParams(String key, Object value) {
        if (pathParams == null) {
            pathParams = new LinkedHashMap<>();
        }
        pathParams.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Values stay raw because POST and PUT serialize them to JSON, while GET stringifies them.
     */
    public RequestBuilder addParams(String key, Object value) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Added to the query string for every method, ahead of GET params.
     */
    public RequestBuilder addExtraParams(String key, Object value) {
        if (extraParams == null) {
            extraParams = new LinkedHashMap<>();
        }
        extraParams.put(key, String.valueOf(value));
        return this;
    }

    /**
     * A second call replaces the earlier body. A non-null body overrides params for POST and PUT.
     */
    public RequestBuilder addBodyParam(Object value) {
        body = value;
        return this;
    }

    public abstract BaseRequest build();

    /**
     * Each call builds a new request from the current builder state.
     */
    public <T> Observable<T> call(Class<T> clazz) {
        return build().call(clazz);
    }

    public <T> Observable<List<T>> calls(Class<T> clazz) {
        return build().calls(clazz);
    }

    public static RequestBuilder get() {
        return new GetRequest.GetRequestBuilder();
    }

    public static RequestBuilder post() {
        return new PostRequest.PostRequestBuilder();
    }

    public static RequestBuilder delete() {
        return new DeleteRequest.DeleteRequestBuilder();
    }

    public static RequestBuilder put() {
        return new PutRequest.PutRequestBuilder();
    }
}
