package app.content.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalretec.android.MainActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;

/**
 * One adapter for two callbacks. target must be a MainActivity for onNavigationItemSelected() and a
 * GooglePayLauncher.ResultCallback for onActivityResult(), else the cast throws.
 */
public final class MainCallbackAdapter implements BottomNavigationView.OnNavigationItemSelectedListener, androidx.activity.result.ActivityResultCallback<Object> {
    public final Object target;

    public MainCallbackAdapter(Object target) {
        this.target = target;
    }

    // for BottomNavigationView.OnNavigationItemSelectedListener:

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        return ((MainActivity) target).onNavigationItemSelected(menuItem);
    }

    // for androidx.activity.result.ActivityResultCallback:

    @Override
    public void onActivityResult(Object result) {
        // result must be a GooglePayLauncher.Result, or the cast throws.
        ((GooglePayLauncher.ResultCallback) target).onResult((GooglePayLauncher.Result) result);
    }
}
