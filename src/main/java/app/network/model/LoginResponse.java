/*
 * Maps a login reply: the inherited status fields plus a LoginData object under "data" carrying
 * tokens, user id, permissions and subscription bounds.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LoginResponse extends BaseResponse {

    @SerializedName("data")
    public LoginData data;

    public final class LoginData {

        @SerializedName("accessToken")
        public String accessToken;

        @SerializedName("refreshToken")
        public String refreshToken;

        @SerializedName("id")
        public String id;

        @SerializedName("subscription_type")
        public String subscriptionType;

        @SerializedName("permission")
        public List<String> permission;

        /**
         * Long values; a missing key leaves this and the end date at 0.
         */
        @SerializedName("subscription_startdate")
        public long subscriptionStartDate;

        @SerializedName("subscription_enddate")
        public long subscriptionEndDate;

    }
}
