/*
 * Gives the search screen the content sync manager from RabbitApplication; building it under
 * another Application class fails at the cast.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalretec.android.RabbitApplication;

import app.sync.ContentSyncManager;

/** The search screen's content store: SearchResultsFragment searches the local catalogue through it. */
public class SearchViewModel extends AndroidViewModel {
    public final ContentSyncManager syncManager;

    public SearchViewModel(Application application) {
        super(application);
        syncManager = ((RabbitApplication) application).getContentSyncManager();
    }
}
