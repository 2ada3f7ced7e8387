/*
 * Wraps one genre list, which ConverterUtils stores alone as JSON and rebuilds into a new
 * TrackInfo on read.
 */
package app.media;

import app.network.model.GenreItem;

import java.io.Serializable;
import java.util.ArrayList;

/** The genres of a content row; travels inside TransactionInfo, so it is Serializable. */
public final class TrackInfo implements Serializable {
    public ArrayList<GenreItem> genres;
}
