/*
 * Maps a stream-info reply: a URL, ids, and key and streaming types as strings, plus a long
 * content size that stays 0 when absent.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public final class StreamInfoResponse extends BaseResponse {

    @SerializedName("contentSize")
    public long contentSize;

    @SerializedName("id")
    public String id;

    @SerializedName("url")
    public String url;

    @SerializedName("keyType")
    public String keyType;

    @SerializedName("streamingType")
    public String streamingType;

    @SerializedName("videoDownloadId")
    public String videoDownloadId;

}
