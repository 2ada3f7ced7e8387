/*
 * Maps a subscription-info reply with a type and start and end values under "data".
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SubscriptionInfoResponse extends BaseResponse {

    @SerializedName("data")
    public SubscriptionInfo data;

    public final class SubscriptionInfo implements Serializable {

        @SerializedName("subscription_type")
        public String subscriptionType;

        /**
         * The JSON keys subscription_startdate and subscription_enddate map to these shorter field
         * names.
         */
        @SerializedName("subscription_startdate")
        public long startDate;

        @SerializedName("subscription_enddate")
        public long endDate;

    }

}
