/*
 * Exposes the content sync manager and its download rows to the details screen; the cast requires
 * the application to be RabbitApplication.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalretec.android.RabbitApplication;

import app.sync.ContentSyncManager;
import download.DownloadItem;

import java.util.List;

/** The downloads store (downloads_new) for the details screen. */
public class DownloadViewModel extends AndroidViewModel {
    public final ContentSyncManager repository;

    public DownloadViewModel(Application application) {
        super(application);
        repository = ((RabbitApplication) application).getContentSyncManager();
    }

    /** The Downloads tab's rows: downloads_new joined with their content, following both tables. */
    public LiveData<List<DownloadItem>> getDownloads() {
        // Nothing is cached here; every call goes back to downloadItemDao.
        return repository.downloadItemDao.observeAll();
    }
}
