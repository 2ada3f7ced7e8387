/*
 * Describes one content item as Gson builds it from JSON: top-level metadata, a list of seasons
 * that each hold episodes, and each episode pointing at its statistics and upload-step flags.
 * Nothing is computed here; callers walk item to seasons to episodes and read the fields directly.
 * Absent keys leave references null and primitives at zero or false.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ContentItem {

    @SerializedName("_id")
    public String id;

    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("portraitPosterId")
    public String portraitPosterId;

    @SerializedName("landscapePosterId")
    public String landscapePosterId;

    @SerializedName("popularity")
    public String popularity;

    /**
     * Gson matches the annotation string exactly, so this key text must stay as the JSON spells it
     * even if the field is renamed.
     */
    @SerializedName("primotionalposter")
    public boolean primotionalPoster;

    @SerializedName("director")
    public String director;

    @SerializedName("status")
    public String status;

    @SerializedName("production")
    public String production;

    @SerializedName("releaseDate")
    public String releaseDate;

    /**
     * Boxed Boolean, so it stays null when the key is absent and callers can tell missing from
     * false; unboxing a null here throws.
     */
    @SerializedName("freelyAvailable")
    public Boolean freelyAvailable;

    @SerializedName("censor")
    public String censor;

    @SerializedName("mainGenre")
    public String mainGenre;

    @SerializedName("trailerFileUrl")
    public String trailerFileUrl;

    @SerializedName("ageGroup")
    public String ageGroup;

    /**
     * Also boxed: null means the key was absent, which differs from false.
     */
    @SerializedName("authenticationNeeded")
    public Boolean authenticationNeeded;

    /**
     * Read as sent; nothing ties it to the size of seasons.
     */
    @SerializedName("numseason")
    public int numSeason;

    @SerializedName("seasons")
    public List<Season> seasons;

    /**
     * Declared as ArrayList, so Gson builds that concrete class directly.
     */
    @SerializedName("genres")
    public ArrayList<GenreItem> genres;

    public final class Season {

        @SerializedName("_id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("numEpisodes")
        public int numEpisodes;

        @SerializedName("episodes")
        public List<Episode> episodes;

    }

    public final class Episode  {

        @SerializedName("_id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("duration")
        public int duration;

        /**
         * Gson fills an Object list with generic forms: maps for JSON objects, strings, doubles
         * for numbers, booleans.
         */
        @SerializedName("subtitles")
        public List<Object> subtitles;

        @SerializedName("cast")
        public List<String> cast;

        @SerializedName("mediaFileUrl")
        public String mediaFileUrl;

        @SerializedName("mediaStatistics")
        public ContentStatistics mediaStatistics;

        @SerializedName("landscapePosterId")
        public String landscapePosterId;

        /**
         * Five independent flags; each is false when its key is absent.
         */
        @SerializedName("mediaUploadStatus")
        public UploadSteps mediaUploadStatus;

        @SerializedName("recordStatus")
        public String recordStatus;

    }

    public final class ContentStatistics {

        @SerializedName("commentCount")
        public int commentCount;

        @SerializedName("downloadCount")
        public int downloadCount;

        @SerializedName("viewCount")
        public int viewCount;

    }

    public final class UploadSteps {

        @SerializedName("step1")
        public boolean step1;

        @SerializedName("step2")
        public boolean step2;

        @SerializedName("step3")
        public boolean step3;

        @SerializedName("step4")
        public boolean step4;

        @SerializedName("step5")
        public boolean step5;

    }

}
