package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalretec.android.RabbitApplication;

import app.sync.ContentSyncManager;

/** The downloads store (downloads_new) for the details screen. */
public class DownloadViewModel extends AndroidViewModel {
    public final ContentSyncManager repository;

    public DownloadViewModel(Application application) {
        super(application);
        repository = ((RabbitApplication) application).getContentSyncManager();
    }
}
