/*
 * Mutable pair of a content id string and a long timestamp.
 */
package app.model;

public final class TimedValue {
    public String contentId;
    public long timestamp;
}
