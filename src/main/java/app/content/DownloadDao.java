/*
 * Declares TimedValue storage: single and list inserts, a delete, a list getter, and two LiveData
 * observers.
 */
package app.content;

import androidx.lifecycle.LiveData;

import app.model.TimedValue;

import java.util.ArrayList;
import java.util.List;

public interface DownloadDao {
	long insert(TimedValue summary);

	ArrayList getOldest();

	LiveData observeCount();

	LiveData observeSummaries();

	void insertAll(List<TimedValue> summary);

	void delete(TimedValue summary);
}
