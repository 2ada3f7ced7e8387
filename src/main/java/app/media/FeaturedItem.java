package app.media;

import app.model.TransactionInfo;

/** One "continue watching" entry: the content row of a watch-history row. */
public final class FeaturedItem {
    public TransactionInfo content;
}
