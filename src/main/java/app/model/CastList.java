/*
 * Wraps the names list that ConverterUtils writes as JSON text and wraps again on read.
 */
package app.model;

import java.util.List;

/** The cast names of an episode (ItemKey.cast). */
public final class CastList {
    public List<String> names;
}
