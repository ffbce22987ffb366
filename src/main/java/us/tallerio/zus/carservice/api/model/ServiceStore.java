/*
 * Gson model of one service station from the store-list call. ServiceStoreItem copies every field
 * except vendor and zipCode.
 */
package us.tallerio.zus.carservice.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceStore {
        /**
         * Gson fills this field only when the JSON key is exactly "vender", even though the field
         * itself is named vendor.
         */
        @SerializedName("vender")
        public String vendor;
        @SerializedName("name")
        public String name;
        @SerializedName("city")
        public String city;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("address")
        public String address;
        @SerializedName("zip_code")
        public String zipCode;
        @SerializedName("phone")
        public String phone;
        @SerializedName("location_lng")
        public double locationLng;
        @SerializedName("location_lat")
        public double locationLat;
        @SerializedName("search_word")
        public String searchWord;
        @SerializedName("menu")
        public List<ServiceMenuItem> menu;
    }
