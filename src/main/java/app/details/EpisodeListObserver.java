/*
 * Observer that, on each season change, reads the episode list from the held LiveData and stores
 * it on the details fragment. It then makes the first episode the shown and selected one and hands
 * the list to the episode adapter.
 */
package app.details;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dalretec.android.fragments.ContentDetailsFragment;

import app.model.ItemKey;

import java.util.List;

public final class EpisodeListObserver implements Observer {
    public final ContentDetailsFragment fragment;
    public final LiveData liveData;

    public EpisodeListObserver(ContentDetailsFragment fragment, LiveData liveData) {
        this.fragment = fragment;
        this.liveData = liveData;
    }


    @Override
    public void onChanged(Object newSeason) {
        final List<ItemKey> list = (List<ItemKey>) newSeason;
        // Takes the list from liveData's current value, not from the onChanged argument.
        fragment.episodes = (List<ItemKey>) liveData.getValue();
        Log.d("DAO", "size of episodes" + fragment.episodes.size());
        // With no episodes nothing is updated, so the previous details and adapter contents stay
        // on screen.
        if (fragment.episodes.size() > 0) {
            fragment.updateDetails(fragment.episodes.get(0));
            fragment.detailViewModel.selectedEpisode.setValue(fragment.episodes.get(0));
            EpisodeListFragment.EpisodeAdapter episodeAdapter = fragment.episodesFragment.adapter;
            episodeAdapter.episodes = fragment.episodes;
            episodeAdapter.notifyDataSetChanged();
        }
    }
}
