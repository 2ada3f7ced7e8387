/*
 * Logs under OtpFragment's tag that the SMS retriever failed to start, together with the
 * exception.
 */
package app.login;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class RetrieverFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.e(OtpFragment.TAG, "Failed to start retriever", e);

    }
}
