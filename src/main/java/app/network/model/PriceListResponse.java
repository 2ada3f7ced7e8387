/*
 * Maps a price-list reply: the JSON "data" array becomes plans, and the "price" object of each
 * Plan becomes a map from its keys to PriceInfo entries.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public final class PriceListResponse extends BaseResponse {

    @SerializedName("requestedCountry")
    public String requestedCountry;

    @SerializedName("data")
    public List<Plan> plans;

    public final class Plan implements Serializable {

        @SerializedName("_id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public List<String> description;

        @SerializedName("period")
        public String period;

        @SerializedName("status")
        public String status;

        @SerializedName("platform")
        public String platform;

        /**
         * Gson turns each key of the JSON object into a map key; get returns null for a key the
         * reply lacks.
         */
        @SerializedName("price")
        public HashMap<String, PriceInfo> prices;

    }

    public final class PriceInfo implements Serializable {

        @SerializedName("country")
        public String country;

        @SerializedName("currency")
        public String currency;

        @SerializedName("currencyDescription")
        public String currencyDescription;

        /**
         * Integer value; 0 when the key is missing.
         */
        @SerializedName("value")
        public int value;

    }

}
