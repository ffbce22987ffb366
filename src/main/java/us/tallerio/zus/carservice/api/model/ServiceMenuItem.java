/*
 * One priced entry in a store's service menu, filled by Gson from JSON.
 */
package us.tallerio.zus.carservice.api.model;

import com.google.gson.annotations.SerializedName;

public class ServiceMenuItem {
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public double price;
        @SerializedName("currency")
        public String currency;
        @SerializedName("currency_symbol")
        public String currencySymbol;

        /**
         * For name "Oil change", symbol "$" and price 49.5 this gives "Oil change,$49.5", with no
         * space after the comma and the double in Java's default form.
         */
        public String toStringMenu(){
                return name +","+ currencySymbol + price;
        }
}
