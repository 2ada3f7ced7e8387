/*
 * Copies each non-null result list from the observed query into the owning fragment's adapter and
 * refreshes the grid.
 */
package app.details;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.model.TransactionInfo;

public final class SearchResultsObserver implements Observer<List<TransactionInfo>> {
    public final SearchResultsFragment owner;

    public SearchResultsObserver(SearchResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(List<TransactionInfo> contents) {
        // A null delivery leaves the shown results unchanged. An empty list clears them but logs
        // no view-results event, since that event needs a query and at least one result.
        if (contents != null) {
            owner.adapter.results.clear();
            owner.adapter.results.addAll(contents);
            owner.adapter.notifyDataSetChanged();
            if (owner.searchQuery != null && contents.size() > 0) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.SEARCH_TERM, owner.searchQuery);
                FirebaseAnalytics.getInstance(owner.getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, params);
            }
        }
    }
}
