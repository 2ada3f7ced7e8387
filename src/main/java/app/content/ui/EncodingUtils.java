/*
 * Logs a failed dynamic-link lookup as a warning under the MainActivity tag, with the exception's
 * stack trace, and does nothing else.
 */
package app.content.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of MainActivity's dynamic-link lookup: the failure is only logged.
 */
public final class EncodingUtils implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("MainActivity", "getDynamicLink:onFailure", e);
    }
}
