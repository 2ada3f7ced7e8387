/*
 * Public mutable fields for one item: text, ints, boolean flags, a release Date and a TrackInfo.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

import app.media.TrackInfo;

/**
 * Java serialization fails with NotSerializableException when genres holds an object whose class
 * is not Serializable.
 */
public final class TransactionInfo implements Serializable {
    public String id;
    public String censor;
    public String mainGenre;
    public String title;
    public String production;
    public String director;
    public Date releaseDate;
    public int type;
    public int menuId;
    public TrackInfo genres;
    public boolean promotionalPoster;
    public boolean freelyAvailable;

    public String landscapePosterId;
    public String trailerFileUrl;
    public String portraitPosterId;
    public String status;

    public String popularity;
    public boolean authenticationNeeded;
    public String description;
    public String ageGroup;
}
