/*
 * Both fields are public and stay null until the code that builds the entry sets them.
 */
package app.media;

import app.model.TimedValue;
import app.model.TransactionInfo;

/** One "continue watching" entry: a watch-history row and its content row. */
public final class FeaturedItem {
    public TransactionInfo content;
    public TimedValue watch;
}
