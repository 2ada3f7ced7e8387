/*
 * Supplies the Cast framework with its session settings: a media notification with skip,
 * play/pause and stop actions, an expanded controller screen, an image picker for artwork, and
 * reconnection and session-resume behaviour. getCastOptions builds the notification options first,
 * nests them in the media options, then nests those in the returned CastOptions.
 */
package com.dalretec.android.playerhelper;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.dalretec.android.ExpandedControlsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CastOptionsProvider implements OptionsProvider {
  @Override
  public final CastOptions getCastOptions(Context context) {
    List<String> actions = Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.SKIP_NEXT",
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.STOP_CASTING"});
    // Positions in actions shown in the compact notification view: 1 is TOGGLE_PLAYBACK and 2 is
    // STOP_CASTING.
    int[] compatActionIndices = {1, 2};

    // Validate the compat action indices against the action list
    if (actions == null) {
      throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
    }
    // There may be no more indices than actions and each index must lie in 0..size-1; with three
    // actions and {1, 2} both checks pass.
    int actionCount = actions.size();
    if (compatActionIndices.length > actionCount) {
      throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.",
          compatActionIndices.length, actionCount));
    }
    for (int index : compatActionIndices) {
      if (index < 0 || index >= actionCount) {
        throw new IllegalArgumentException(String.format(Locale.ROOT,
            "Index %d in compatActionIndices out of range: [0, %d]", index, actionCount - 1));
      }
    }

    // Arrays.copyOf with length 2 keeps both compact indices; the skip step is 10 seconds and
    // tapping the notification opens ExpandedControlsActivity.
    NotificationOptions notificationOptions = new NotificationOptions.Builder()
        .setActions(new ArrayList<>(actions), Arrays.copyOf(compatActionIndices, 2))
        .setSkipStepMs(10000L)
        .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
        .build();

    ImagePicker imagePicker = new MetadataImagePicker();
    CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
        .setMediaIntentReceiverClassName(MediaIntentReceiver.class.getName())
        .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
        .setImagePicker(imagePicker)
        .setNotificationOptions(notificationOptions)
        .build();

    // No custom message namespaces are registered.
    ArrayList emptyList = new ArrayList<>();
    LaunchOptions options = new LaunchOptions();

    // Saved sessions are resumed and dropped ones reconnected, and the receiver app keeps running
    // when the sender ends the session.
    return new CastOptions.Builder()
        .setReceiverApplicationId("RECEIVER_APP_ID")
        .setSupportedNamespaces(emptyList)
        .setStopReceiverApplicationWhenEndingSession(false)
        .setLaunchOptions(options)
        .setResumeSavedSession(true)
        .setCastMediaOptions(mediaOptions)
        .setEnableReconnectionService(true)
        .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
        .build();
  }

  @Override
  public final List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Null here means no session providers beyond the default Cast one.
    return null;
  }

  public static final class MetadataImagePicker extends ImagePicker {

    /**
     * With one image or type 0 the first image is used, otherwise the second; for example three
     * images and type 1 give index 1. Returns null when there is no metadata or no image.
     */
    @Override
    public final WebImage onPickImage(MediaMetadata metadata, int type) {
      if((metadata==null)||(!metadata.hasImages()))
        return null;

      List images = metadata.getImages();
      int imageIndex = images.size() == 1 || type == 0
              ? 0
              : 1;
      WebImage image = (WebImage) images.get(imageIndex);
      return image;
    }
  }
}
