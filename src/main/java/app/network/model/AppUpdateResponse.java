/*
 * Maps an app-update reply: the inherited status fields plus an UpdateData object read from
 * "data", which stays null if that key is absent.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public final class AppUpdateResponse extends BaseResponse {

    @SerializedName("data")
    public UpdateData data;

    public final class UpdateData {
        @SerializedName("appname")
        public String appName;
        @SerializedName("platform")
        public String platform;
        @SerializedName("version")
        public String version;
        @SerializedName("versioncode")
        public int versionCode;
        @SerializedName("releasedate")
        public String releaseDate;
        @SerializedName("description")
        public String description;
        /**
         * A missing key leaves this at false.
         */
        @SerializedName("ismandatory")
        public boolean mandatoryUpdate;
    }

}
