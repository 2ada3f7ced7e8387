package app.content;

import app.model.TimedValue;
import h4.t_2;

import java.util.ArrayList;
import java.util.List;

public interface DownloadDao {
	long insert(TimedValue summary);

	ArrayList getAll();

	t_2 observeAll();

	t_2 observeSummaries();

	void insertAll(List<TimedValue> summary);

	void delete(TimedValue summary);
}
