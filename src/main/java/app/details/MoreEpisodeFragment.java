/*
 * Shows, in a single-column list, the stored contents whose genre matches the genres passed in
 * through the fragment arguments. onCreate reads the genre list and builds the adapter around an
 * empty list. onCreateView attaches that adapter to the RecyclerView. onActivityCreated then
 * starts a database query, and an AdapterUpdateObserver copies its results into the adapter on
 * each change.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.Analytics;
import app.login.BaseFragment;
import app.model.TransactionInfo;
import app.network.model.BaseResponse;
import app.network.model.GenreItem;
import app.sync.ContentSyncManager;
import browse.SearchResultAdapter;
import viewmodel.GenreViewModel;

/**
 * Fragment listing the episodes that match the given genres.
 */
public class MoreEpisodeFragment extends BaseFragment {

  public RecyclerView recyclerView;
  public List<GenreItem> genres;
  public SearchResultAdapter adapter;
  public ArrayList<TransactionInfo> items = new ArrayList<>();

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without genres no query is started, and the list stays empty.
    if (genres != null) {
      final GenreViewModel viewModel = new ViewModelProvider(this)
          .get(GenreViewModel.class);
      ContentSyncManager syncManager = viewModel.contentSyncManager;
      ArrayList<String> patterns = new ArrayList<>();
      Iterator<GenreItem> iterator = genres.iterator();
      // Each genre is turned into a LIKE pattern
      while (iterator.hasNext()) {
        GenreItem genre = iterator.next();
        // In a LIKE comparison the surrounding % signs let the title match anywhere in the stored
        // value; the title Drama becomes "%Drama%".
        patterns.add(new StringBuilder("%").append(genre.title).append("%").toString());
      }

      // With the fragment as lifecycle owner, updates arrive only while it is started, and the
      // observer is removed when the fragment is destroyed.
      syncManager.contentDao.observeContentsByGenres(patterns).observe(this,
          new AdapterUpdateObserver(MoreEpisodeFragment.this));
    }
  }

  @Override
  public void handleResponse(BaseResponse response) {
    // empty
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the arguments bundle to be set before the fragment is created.
    genres = (List<GenreItem>) getArguments().getSerializable("genreList");
    adapter = new SearchResultAdapter(items, activity);
    Analytics.logScreenView(this.getActivity(), MoreEpisodeFragment.class.getSimpleName(),
        "moreEpisode");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.more_episode_layout, container, false);
    recyclerView = root.findViewById(R.id.recycler_view);
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    return root;
  }
}
