/*
 * Gson holder for a single url value read from JSON.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Link {
    @SerializedName("url")
    public String url;
}
