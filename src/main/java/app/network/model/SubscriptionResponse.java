/*
 * Maps a subscription reply: under "data", the subscription as a plain string, an end value, a
 * package id and a purchase token.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SubscriptionResponse extends BaseResponse {

    @SerializedName("data")
    public SubscriptionData data;

    public final class SubscriptionData  implements Serializable {

        @SerializedName("subscription")
        public String subscription;

        /**
         * Long; 0 when the key is missing.
         */
        @SerializedName("subscription_enddate")
        public long subscriptionEndDate;

        @SerializedName("package_id")
        public String packageId;

        @SerializedName("inapp_purchase_token")
        public String inappPurchaseToken;

    }

}
