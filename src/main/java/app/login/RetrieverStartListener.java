/*
 * Logs under OtpFragment's tag that the SMS retriever started; nothing else changes.
 */
package app.login;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RetrieverStartListener implements OnSuccessListener<Void> {
    @Override
    public final void onSuccess(Void aVoid) {
        Log.d(OtpFragment.TAG, "Successfully started retriever");

    }
}
