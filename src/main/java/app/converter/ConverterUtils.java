/*
 * Converts list fields to JSON text columns and back with one shared Gson. Genres go through
 * TrackInfo and cast names through CastList, and on read a new wrapper is built around the parsed
 * list. The type tokens keep the element types, so Gson yields GenreItem and String lists rather
 * than lists of maps.
 */
package app.converter;

import androidx.room.util.StringUtil;

import app.media.TrackInfo;
import app.model.CastList;
import app.network.model.GenreItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Column converters of the database: the genres column holds the genre list as JSON text, the
 * episodes' cast column the cast names as JSON text. A null value is stored as NULL and read back
 * as null.
 */
public final class ConverterUtils {
    private static final Gson GSON = new Gson();
    private static final Type GENRES = new TypeToken<ArrayList<GenreItem>>() { }.getType();
    private static final Type NAMES = new TypeToken<List<String>>() { }.getType();

    private ConverterUtils() {
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        // Room's helper writes count comma-separated question marks, e.g. 3 gives ?,?,? for an IN
        // list.
        StringUtil.appendPlaceholders(builder, count);
    }

    public static String toJson(TrackInfo trackInfo) {
        // A TrackInfo whose genres list is null is written as the text null, which reads back as a
        // TrackInfo with null genres rather than as a null TrackInfo.
        return trackInfo == null ? null : GSON.toJson(trackInfo.genres);
    }

    public static TrackInfo fromJson(String json) {
        if (json == null) {
            return null;
        }
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.genres = GSON.fromJson(json, GENRES);
        return trackInfo;
    }

    public static String toColumn(CastList cast) {
        return cast == null ? null : GSON.toJson(cast.names);
    }

    public static CastList fromColumn(String json) {
        if (json == null) {
            return null;
        }
        CastList cast = new CastList();
        cast.names = GSON.fromJson(json, NAMES);
        return cast;
    }
}
