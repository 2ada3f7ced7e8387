/*
 * Maps a reply with separate "link" and "url" keys; either is null if absent.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public final class LinkResponse extends BaseResponse {

    @SerializedName("link")
    public String link;

    @SerializedName("url")
    public String url;

}
