package app.content.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalretec.android.MainActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;

/**
 * One adapter for two callbacks. target must be a MainActivity for a() and a
 * GooglePayLauncher.ResultCallback for c(), else the cast throws.
 */
public final class MainCallbackAdapter implements BottomNavigationView.b_2, androidx.activity.result.b_2 {
    public final Object target;

    public MainCallbackAdapter(Object target) {
        this.target = target;
    }

    // for BottomNavigationView.b_2:

    @Override
    public void a(final MenuItem menuItem) {
        ((MainActivity) target).onNavigationItemReselected(menuItem);
    }

    // for androidx.activity.result.b_2:

    @Override
    public void c(Object result) {
        // result must be a GooglePayLauncher.Result, or the cast throws.
        GooglePayLauncher.a((GooglePayLauncher.ResultCallback) target, (GooglePayLauncher.Result) result);
    }
}
