/*
 * Turns the state collected by a RequestBuilder into an OkHttp Request and runs it through
 * ApiClient. The constructor resolves base URL plus path, adds extra query parameters, and keeps
 * path params, params and body for the subclass. Each subclass's transform adds its
 * method-specific parts, calls buildUrl to fill the {key} placeholders, and builds the request.
 * The shared Gson writes nulls and skips @SkipSerialization fields when encoding bodies.
 */
package us.tallerio.zus.api.common.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import us.tallerio.zus.api.common.ApiClient;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.common.serialization.SkipAnnotationExclusionStrategy;

public abstract class BaseRequest {
    protected LinkedHashMap<String, String> pathParams;
    protected LinkedHashMap<String, Object> params;
    protected Uri.Builder uriBuilder;
    protected Request.Builder requestBuilder;
    protected Object body;

    /**
     * Created once and shared by every request. serializeNulls keeps null fields in JSON bodies as
     * explicit nulls.
     */
    protected static Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new SkipAnnotationExclusionStrategy())
            .serializeNulls()
            .create();

    public BaseRequest(RequestBuilder requestBuilder) {
        // url starts as "" in RequestBuilder, so without url() this is just the base URL.
        uriBuilder = Uri.parse(ApiConfig.BASE_URL + requestBuilder.url).buildUpon();

        if (requestBuilder.extraParams != null) {
            for (Map.Entry<String, String> entry : requestBuilder.extraParams.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        pathParams = requestBuilder.pathParams;
        params = requestBuilder.params;

        this.requestBuilder = new Request.Builder();
        body = requestBuilder.body;
        // Sends the unexpanded path as a header. url() must be called first, because OkHttp's
        // addHeader rejects a null value.
        this.requestBuilder.addHeader("Url-Template", requestBuilder.urlTemplate);
    }

    public abstract Request transform();

    public <T> Observable<T> call(final Class<T> clazz) {
        return ApiClient
                .call(transform(), clazz);
    }

    /**
     * TypeToken cannot capture a runtime Class, so List<clazz> is built by hand as a
     * ParameterizedType for ApiClient to decode a JSON array.
     */
    public <T> Observable<List<T>> calls(final Class<T> clazz) {
        Type type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{clazz};
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return List.class;
            }
        };
        return ApiClient.call(transform(), type);
    }

    /**
     * Subclasses must add all query parameters before calling this, since it snapshots uriBuilder
     * at the time of the call.
     */
    void buildUrl() {
        String url = replacePathParams(uriBuilder.build().toString());
        requestBuilder.url(url);
    }

    /**
     * Replaces every occurrence of each {key}. For example, "users/{id}" with id=42 becomes
     * "users/42". A key that is missing from the URL throws IllegalArgumentException.
     */
    private String replacePathParams(String url) {
        if (pathParams != null) {
            for (Map.Entry<String, String> entry : pathParams.entrySet()) {
                String key = "{" + entry.getKey() + "}";
                if (!url.contains(key)) {
                    throw new IllegalArgumentException("url doesn't contain path key: " + entry.getKey());
                }
                url = url.replace(key, entry.getValue());
            }
        }
        return url;
    }
}
