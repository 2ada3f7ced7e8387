package playback;

/** A fresh local load of the details player, set when a Cast session ends. */
public final class LoadingState {
}
