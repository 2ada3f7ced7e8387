/*
 * Maps a reply whose "content" key holds an array of ContentItem objects.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContentListResponse extends BaseResponse {

   @SerializedName("content")
    public List<ContentItem> content;
}
