/*
 * Declares season storage: insert, update, list delete, lookup by id, and by-content lookups as a
 * list or LiveData.
 */
package app.content;

import androidx.lifecycle.LiveData;

import app.model.DataRecord;

import java.util.ArrayList;
import java.util.List;

public interface SeasonDao {
  long insert(DataRecord season);

  int update(DataRecord season);

  int deleteAll(List<DataRecord> seasons);

  DataRecord findById(String id);

  ArrayList findByContentId(String contentId);

  LiveData observeByContentId(String contentId);
}
