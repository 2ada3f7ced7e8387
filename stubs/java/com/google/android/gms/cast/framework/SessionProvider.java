package com.google.android.gms.cast.framework;

/** Stand-in for play-services-cast-framework's SessionProvider (other session kinds; the app adds none). */
public abstract class SessionProvider {
}
