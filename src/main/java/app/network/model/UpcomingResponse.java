/*
 * Maps a list of upcoming items under "data"; each UpcomingItem carries metadata and a MediaUrl
 * with common, web and mobile variants.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UpcomingResponse extends BaseResponse {

    @SerializedName("data")
    public List<UpcomingItem> items;


    public final class  MediaUrl {

        @SerializedName("common")
        public String common;

        @SerializedName("web")
        public String web;

        @SerializedName("mobile")
        public String mobile;

    }


    public static final class UpcomingItem {

        @SerializedName("_id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("part_name")
        public String partName;
        @SerializedName("share_link")
        public String shareLink;
        @SerializedName("date_added")
        public String dateAdded;
        @SerializedName("genre")
        public List<String> genres;
        /**
         * The release date is a long while dateAdded is a string, so the two need different
         * handling.
         */
        @SerializedName("release_date")
        public long releaseDate;
        @SerializedName("description")
        public String description;
        @SerializedName("landscape_poster_id")
        public String landscapePosterId;
        @SerializedName("media_url")
        public MediaUrl mediaUrl;
        @SerializedName("link")
        public String link;

        /**
         * UpcomingItem is static, so Gson can call its no-argument constructor and this
         * initializer runs; the value stays "upcoming" unless the JSON sends a type key.
         */
        @SerializedName("type")
        public String type = "upcoming";

    }

}
