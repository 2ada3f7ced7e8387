package app.content;

import app.model.DataRecord;
import h4.t_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Seasons are keyed by _id and grouped by contentid.
 */
public interface SeasonDao {
  long insert(DataRecord season);

  int update(DataRecord season);

  int deleteAll(List<DataRecord> seasons);

  DataRecord findById(String id);

  ArrayList findByContentId(String contentId);

  t_2 observeByContentId(String contentId);
}
