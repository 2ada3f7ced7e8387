package app.model;

import java.io.Serializable;

/**
 * Java serialization with no declared serialVersionUID, so any field change alters the computed ID
 * and earlier stored copies fail with InvalidClassException.
 */
public final class DownloadEntity implements Serializable {
    public String id;
    public String mimeType;
    public String uri;
    public String keyType;
    public String videoId;
    public String title;
    public int state;
    public long startTimeMs;
    public long updateTimeMs;
    public long contentLength;
    public int stopReason;
    public int failureReason;
    public float percentDownloaded;
    public long bytesDownloaded;

    public String contentId;
    public String seasonId;
    public String episodeId;
    /**
     * This is an int here, not a boolean, so copying a boolean into it needs an explicit
     * mapping.
     */
    public int hasSeason;
    public String keyDetails;
    /**
     * The labels are free text and need not match field names. title and keyDetails are not
     * printed.
     */
    @Override
    public String toString() {
        return "DownloadEntity{" +
                "id='" + id + '\'' +
                ", mime_type='" + mimeType + '\'' +
                ", uri='" + uri + '\'' +
                ", keyType='" + keyType + '\'' +
                ", videoId='" + videoId + '\'' +
                ", state=" + state +
                ", startTimeMS=" + startTimeMs +
                ", updateTimeMS=" + updateTimeMs +
                ", contentLength=" + contentLength +
                ", stopReason=" + stopReason +
                ", failureReason=" + failureReason +
                ", percentDownloaded=" + percentDownloaded +
                ", bytesDownloaded=" + bytesDownloaded +
                ", episodeid='" + episodeId + '\'' +
                ", contentid='" + contentId + '\'' +
                ", seasonid='" + seasonId + '\'' +
                ", hasSeason=" + hasSeason +
                '}';
    }
}
