/*
 * Shows search results for the query in the "SearchQuery" argument as a grid. onCreateView binds a
 * SearchResultAdapter over an empty list. It then observes the content DAO's title query, reached
 * through SearchViewModel's sync manager, with a SearchResultsObserver that fills the adapter's
 * list. A non-null query is also logged as a search event.
 */
package app.details;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.model.TransactionInfo;
import app.sync.ContentSyncManager;
import browse.SearchResultAdapter;
import viewmodel.SearchViewModel;

public class SearchResultsFragment extends Fragment {
    public RecyclerView recyclerView;
    public SearchResultAdapter adapter;
    public String searchQuery = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_withSearch);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty; rows appear only when the observer delivers the first result.
        ArrayList<TransactionInfo> listResults = new ArrayList<>();
        adapter = new SearchResultAdapter(listResults, getContext());

        recyclerView.setAdapter(adapter);

        // getArguments() must be non-null. A null query is still passed to observeContentByTitle.
        searchQuery = getArguments().getString("SearchQuery");
        // The view model is scoped to this fragment, so each fragment instance gets its own.
        ContentSyncManager syncManager = new ViewModelProvider(this).get(SearchViewModel.class).syncManager;
        // This makes a separate observeContentByTitle call whose returned object is logged; it is not the
        // one observed below.
        Log.d("c", "getmContentsFts: " + syncManager.contentDao.observeContentByTitle(searchQuery));
        // Tied to this view's lifecycle, so updates stop once the view is destroyed.
        syncManager.contentDao.observeContentByTitle(searchQuery).observe(getViewLifecycleOwner(), new SearchResultsObserver(this));
        // Runs on every view creation, so a recreated view logs the same search term again.
        if (searchQuery != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery);
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SEARCH, params);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged once per fragment creation, while the search event above is
        // logged once per view creation.
        Analytics.logScreenView(getActivity(), SearchResultsFragment.class.getSimpleName(), "search");
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
