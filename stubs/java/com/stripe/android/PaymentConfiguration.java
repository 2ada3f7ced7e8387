package com.stripe.android;

import android.content.Context;

/**
 * Stand-in for stripe-android's PaymentConfiguration (stripe-android does not resolve from the
 * registry): the publishable key set by init.
 */
public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static synchronized void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    /**
     * This stub checks only memory; the real getInstance also falls back to the key that init
     * saved in SharedPreferences.
     */
    public static synchronized PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
