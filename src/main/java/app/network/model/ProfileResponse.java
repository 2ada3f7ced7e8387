/*
 * Maps a profile reply: a UserProfile under "data" with contact details, permissions and a nested
 * Subscription, itself an inner class of UserProfile.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ProfileResponse extends BaseResponse {

    @SerializedName("data")
    public UserProfile data;

    public final class UserProfile implements Serializable {

        @SerializedName("_id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("permission")
        public List<String> permission;

        @SerializedName("subscription")
        public Subscription subscription;


        /**
         * Nested two levels deep; reach it through data.subscription, which is null when the key
         * is absent.
         */
        public final class Subscription  implements Serializable{

            @SerializedName("subscription_type")
            public String subscriptionType;

            @SerializedName("name")
            public String name;

            /**
             * Long values; startDate and endDate stay 0 if missing.
             */
            @SerializedName("startdate")
            public long startDate;

            @SerializedName("enddate")
            public long endDate;

        }

    }

}
