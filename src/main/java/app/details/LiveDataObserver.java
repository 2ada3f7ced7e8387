/*
 * Reacts to LiveData changes for a target object, choosing its behaviour by kind. Kind 0 treats
 * the target as a ContentDetailsFragment and the value as a season list: it stores the first
 * season on the fragment, then starts observing that season's episodes through ContentViewModel,
 * handing them to an EpisodeListObserver. A null or empty list, or any other kind, does nothing.
 */
package app.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalretec.android.fragments.ContentDetailsFragment;

import java.util.List;

import app.model.DataRecord;
import viewmodel.ContentViewModel;

public final class LiveDataObserver implements Observer {
    public final int  kind;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (kind){
            case 0:
                ContentDetailsFragment contentDetailsFragment = (ContentDetailsFragment) target;
                List<DataRecord> dataRecordList = (List<DataRecord>) value;
                String name;
                final ContentViewModel viewModel;
                // Each non-empty change registers another episode observer, bound to the
                // fragment's lifecycle.
                if (dataRecordList != null && dataRecordList.size() > 0) {
                    DataRecord season = dataRecordList.get(0);
                    contentDetailsFragment.season = season;

                    viewModel = new ViewModelProvider(contentDetailsFragment).get(ContentViewModel.class);
                    name = season.id;
                    final LiveData episodes = viewModel.repository.episodeDao.observeBySeasonId(name);
                    episodes.observe(contentDetailsFragment, new EpisodeListObserver(contentDetailsFragment, episodes));
                }
                break;

            default:
                break;
        }
    }

    public LiveDataObserver(Object target, int type) {
        this.kind = type;
        this.target = target;
    }
}
