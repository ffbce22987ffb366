/*
 * Maps a named group from JSON through Gson, with a flat list of DealerInfo children and only one
 * level of nesting.
 */
package us.tallerio.zus.dealership.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerTreeNode {

    @SerializedName("name")
    public String name;

    @SerializedName("children")
    public List<DealerInfo> children;

}
