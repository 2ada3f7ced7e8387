package com.google.android.gms.wallet.callback;

/**
 * Stand-in for play-services-wallet's CallbackOutput (the wallet library is not to be had here).
 * The app only passes it to a constructor, so it has no members.
 */
public final class CallbackOutput {
}
