/*
 * Gives the details screen the application's content sync manager; the cast throws
 * ClassCastException unless the app class is RabbitApplication.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalretec.android.RabbitApplication;

import app.sync.ContentSyncManager;

/** The details screen's store: seasons of a title and episodes of a season. */
public class ContentViewModel extends AndroidViewModel {
    public final ContentSyncManager repository;

    public ContentViewModel(Application application) {
        super(application);
        repository = ((RabbitApplication) application).getContentSyncManager();
    }
}
