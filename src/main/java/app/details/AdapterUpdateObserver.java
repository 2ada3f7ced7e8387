/*
 * Keeps a MoreEpisodeFragment's list in step with a query. Each emitted list replaces the
 * adapter's results in full, and then the adapter redraws every row.
 */
package app.details;

import java.util.List;

import androidx.lifecycle.Observer;
import app.model.TransactionInfo;
import browse.SearchResultAdapter;

public final class AdapterUpdateObserver implements Observer<List<TransactionInfo>> {
    public final MoreEpisodeFragment fragment;

    public AdapterUpdateObserver(MoreEpisodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<TransactionInfo> result) {
        SearchResultAdapter adapter = fragment.adapter;
        adapter.results.clear();
        adapter.results.addAll(result);
        adapter.notifyDataSetChanged();
    }
}
