/*
 * Both fields are public and stay null until set, so one object carries a show and all its season
 * rows.
 */
package app.relation;

import app.model.DataRecord;
import app.model.TransactionInfo;

import java.util.List;

/** A content row with its seasons. */
public final class ContentItem {
    public TransactionInfo content;
    public List<DataRecord> seasons;
}
