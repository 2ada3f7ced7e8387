package app.model;

import java.io.Serializable;
import java.util.Date;

import app.media.TrackInfo;

/**
 * Java serialization with no declared serialVersionUID: adding, removing or retyping a field
 * breaks reading copies written before.
 */
public final class TransactionInfo implements Serializable {
    public String id;
    public String title;
    public String url;
    public String mimeType;
    public String keyType;
    public String uri;
    public Date updateDate;
    public int state;
    public int stopReason;
    /**
     * Serializing fails with NotSerializableException if this is non-null and TrackInfo is not
     * serializable.
     */
    public TrackInfo trackInfo;
    public boolean isSelected;
    public boolean hasSeason;

    public String contentId;
    public String seasonId;
    public String episodeId;
    public String seasonTitle;

    public String videoId;
    public boolean isDeleted;
    public String description;
    public String name;
}
