package app.content.ui;

import com.dalretec.android.MainActivity;

/**
 * Holds the MainActivity for e7.b_2.a_2 and declares no methods of its own.
 */
public final class MainActivityListener implements e7.b_2.a_2 {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
