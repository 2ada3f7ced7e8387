package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-auth-api-phone's SmsRetriever (the retriever runs inside Google Play
 * services, which Robolectric lacks). {@link SmsRetrieverClient#startSmsRetriever()} listens for
 * one message for five minutes; {@link #deliverSms(String)} is the message arriving at the phone
 * (the stand-in server's SMS, handed on by a test): while a retriever listens it is broadcast to
 * the app as SMS_RETRIEVED_ACTION with EXTRA_SMS_MESSAGE and a success EXTRA_STATUS, as Play
 * services does.
 */
public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    static final long LISTEN_MILLIS = 5 * 60 * 1000L;

    private static Context listener;
    private static long listenUntil;

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }

    static synchronized void listen(Context context) {
        listener = context.getApplicationContext();
        listenUntil = System.currentTimeMillis() + LISTEN_MILLIS;
    }

    /** A text message reaches the phone; returns whether a started retriever took it. */
    public static boolean deliverSms(String message) {
        // Any text is accepted, while Play services passes on only messages that hold the app's
        // hash string.
        Context context;
        synchronized (SmsRetriever.class) {
            context = listener;
            // Once the five minutes pass, this stub drops the message silently, while Play
            // services broadcasts SMS_RETRIEVED_ACTION with a TIMEOUT status.
            if (context == null || System.currentTimeMillis() > listenUntil) {
                listener = null;
                return false;
            }
            listener = null;
        }
        Intent intent = new Intent(SMS_RETRIEVED_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SMS_MESSAGE, message);
        intent.putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS);
        context.sendBroadcast(intent);
        return true;
    }
}
