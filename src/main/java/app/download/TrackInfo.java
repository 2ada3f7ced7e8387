/*
 * Plain holder of a track's bitrate, dimension pair and id.
 */
package app.download;

import android.util.Pair;

public final class TrackInfo {
    public int bitrate;
    public Pair<Integer, Integer> dimensions;
    public String id;
}
