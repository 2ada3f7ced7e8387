package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

/** Stand-in for play-services-cast-framework's OptionsProvider (the app's Cast configuration). */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
