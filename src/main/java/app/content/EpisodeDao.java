/*
 * Writes episode rows one ItemKey at a time and deletes them in batches; reads fetch one episode
 * by id or all episodes of a season, either once as a list or as LiveData.
 */
package app.content;

import androidx.lifecycle.LiveData;

import app.model.ItemKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Episodes are keyed by _id and grouped by seasonid.
 */
public interface EpisodeDao {
  long insert(ItemKey episode);

  int update(ItemKey episode);

  int deleteAll(List<ItemKey> episodes);

  ItemKey findById(String id);

  ArrayList findBySeasonId(String seasonId);

  LiveData observeBySeasonId(String seasonId);
}
