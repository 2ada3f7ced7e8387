/*
 * Holds three LiveData channels that the details fragments write and observe; the getters return
 * the same objects as the public fields, so either path reaches the same observers.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.ItemKey;

/**
 * Shared by the details screen's fragments and ContentDetailActivity (activity scope): the episode
 * chosen in the list, the episode whose download was asked for, and a trailer tap.
 */
public class EpisodeViewModel extends ViewModel {
    public final MutableLiveData<ItemKey> selectedEpisode = new MutableLiveData<>();
    public final MutableLiveData<ItemKey> downloadRequest = new MutableLiveData<>();
    /**
     * A Boolean flag rather than an item, and it starts with no value.
     */
    public final MutableLiveData<Boolean> trailerClicked = new MutableLiveData<>();

    public MutableLiveData<ItemKey> getSelectedItem() {
        return selectedEpisode;
    }

    public MutableLiveData<ItemKey> getDownloadItem() {
        return downloadRequest;
    }
}
