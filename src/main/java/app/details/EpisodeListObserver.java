package app.details;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dalretec.android.fragments.ContentDetailsFragment;

import app.model.ItemKey;

import java.util.List;

/**
 * Loads the newest episode list into the details fragment, then selects and displays its first
 * episode.
 */
public final class EpisodeListObserver implements Observer {
    public final ContentDetailsFragment fragment;
    public final LiveData liveData;

    public EpisodeListObserver(ContentDetailsFragment fragment, LiveData liveData) {
        this.fragment = fragment;
        this.liveData = liveData;
    }


    @Override
    public void onChanged(Object newSeason) {
        // The changed value passed in is not used; the list is read back from liveData instead.
        final ContentDetailsFragment thisInstance = fragment;
        final LiveData result = liveData;
        final List<ItemKey> list = (List<ItemKey>) newSeason;
        thisInstance.episodes = (List<ItemKey>) result.getValue();
        Log.d("DAO", "size of episodes" + thisInstance.episodes.size());
        // An empty list changes nothing, so the previous selection and adapter contents stay in
        // place.
        if (thisInstance.episodes.size() > 0) {
            thisInstance.updateDetails(thisInstance.episodes.get(0));
            thisInstance.detailViewModel.selectedEpisode.setValue(thisInstance.episodes.get(0));
            EpisodeListFragment.EpisodeAdapter episodeAdapter = thisInstance.episodesFragment.adapter;
            episodeAdapter.episodes = thisInstance.episodes;
            episodeAdapter.notifyDataSetChanged();
        }
    }
}
