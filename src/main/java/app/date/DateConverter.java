/*
 * Converts a nullable Long of epoch milliseconds to a Date, e.g. 1000 gives one second past the
 * epoch.
 */
package app.date;

import java.util.Date;

/** Reads the release_date column (epoch milliseconds); NULL gives null. */
public final class DateConverter {
    private DateConverter() {
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
