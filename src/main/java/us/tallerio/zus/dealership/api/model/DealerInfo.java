/*
 * Maps one dealer from JSON through Gson: id, name, address, tel and code, each read from a key
 * with the same name.
 */
package us.tallerio.zus.dealership.api.model;

import com.google.gson.annotations.SerializedName;

public class DealerInfo {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("tel")
    public String tel;

    @SerializedName("code")
    public String code;
}
