/*
 * Republishes the content sync manager's catalogue and banner LiveData for the home screen; the
 * fields are the manager's own objects, so its updates reach home observers without copying.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalretec.android.RabbitApplication;

import java.util.List;

import app.model.TransactionInfo;
import app.sync.ContentSyncManager;

/** The home screen's catalogue: active content for the category rows and the promotional banners. */
public class GenreViewModel extends AndroidViewModel {
    public final ContentSyncManager contentSyncManager;
    public final LiveData<List<TransactionInfo>> results;
    public final LiveData<List<TransactionInfo>> banners;

    public GenreViewModel(Application application) {
        super(application);
        // Requires the application to be RabbitApplication, or the cast throws.
        contentSyncManager = ((RabbitApplication) application).getContentSyncManager();
        results = contentSyncManager.contentLiveData;
        banners = contentSyncManager.bannersLiveData;
    }
}
