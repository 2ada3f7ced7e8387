/*
 * Maps a reply that adds a single share video URL, null if absent.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public final class ShareResponse extends BaseResponse {

    @SerializedName("sharevideoUrl")
    public String shareVideoUrl;

}
