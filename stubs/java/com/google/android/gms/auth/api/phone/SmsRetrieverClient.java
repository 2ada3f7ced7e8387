package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for play-services-auth-api-phone's SmsRetrieverClient; see {@link SmsRetriever}. */
public class SmsRetrieverClient {
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    /** Listens for the next message (one message, five minutes). */
    public Task<Void> startSmsRetriever() {
        SmsRetriever.listen(context);
        // The task is always already successful, unlike Play services, where starting the
        // retriever can fail.
        return Tasks.forResult(null);
    }
}
