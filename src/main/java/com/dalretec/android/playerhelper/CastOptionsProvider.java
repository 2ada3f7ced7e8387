package com.dalretec.android.playerhelper;

import android.os.IBinder;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.dalretec.android.ExpandedControlsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.cast.framework.c_2;
import app.cast.framework.h_2;
import app.cast.framework.k_2;
import app.cast.framework.l_2;
import app.cast.framework.p_2;

import ua.f_2;

/**
 * Supplies the cast options; only mediaOptions and the first notification options reach the
 * returned object.
 */
public class CastOptionsProvider implements h_2 {
  @Override
  public final c_2 getCastOptions() {
    List<String> actions = Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.SKIP_NEXT",
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.STOP_CASTING"});
    // Indices 1 and 2 select the second and third actions; each index must stay within [0,
    // actions.size() - 1].
    int[] compatActionIndices = {1, 2};

    // Validate the compat action indices against the action list
    if (actions == null) {
      throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
    }
    int actionCount = actions.size();
    // There may be no more compat indices than actions: 3 actions allow at most 3.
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

    // copyOf keeps exactly two indices: a longer array is cut to its first two and a shorter one
    // is padded with 0.
    f_2 notificationOptions = new f_2(new ArrayList<>(actions), Arrays.copyOf(compatActionIndices, 2), 10000L,
        ExpandedControlsActivity.class.getName(),
        l_2.cast_ic_notification_small_icon, l_2.cast_ic_notification_stop_live_stream,
        l_2.cast_ic_notification_pause, l_2.cast_ic_notification_play, l_2.cast_ic_notification_skip_next,
        l_2.cast_ic_notification_skip_prev, l_2.cast_ic_notification_forward,
        l_2.cast_ic_notification_forward10, l_2.cast_ic_notification_forward30,
        l_2.cast_ic_notification_rewind, l_2.cast_ic_notification_rewind10, l_2.cast_ic_notification_rewind30,
        l_2.cast_ic_notification_disconnect, k_2.cast_notification_image_size, p_2.cast_casting_to_device,
        p_2.cast_stop_live_stream, p_2.cast_pause, p_2.cast_play, p_2.cast_skip_next, p_2.cast_skip_prev,
        p_2.cast_forward, p_2.cast_forward_10, p_2.cast_forward_30, p_2.cast_rewind, p_2.cast_rewind_10,
        p_2.cast_rewind_30, p_2.cast_disconnect, null);

    // Default notification options, built but not used
    new f_2(f_2.X1, f_2.Y1, 10000L, null,
        l_2.cast_ic_notification_small_icon, l_2.cast_ic_notification_stop_live_stream,
        l_2.cast_ic_notification_pause, l_2.cast_ic_notification_play, l_2.cast_ic_notification_skip_next,
        l_2.cast_ic_notification_skip_prev, l_2.cast_ic_notification_forward,
        l_2.cast_ic_notification_forward10, l_2.cast_ic_notification_forward30,
        l_2.cast_ic_notification_rewind, l_2.cast_ic_notification_rewind10, l_2.cast_ic_notification_rewind30,
        l_2.cast_ic_notification_disconnect, k_2.cast_notification_image_size, p_2.cast_casting_to_device,
        p_2.cast_stop_live_stream, p_2.cast_pause, p_2.cast_play, p_2.cast_skip_next, p_2.cast_skip_prev,
        p_2.cast_forward, p_2.cast_forward_10, p_2.cast_forward_30, p_2.cast_rewind, p_2.cast_rewind_10,
        p_2.cast_rewind_30, p_2.cast_disconnect, null);

    ua.c_2 imagePicker = new MetadataImagePicker();
    // The picker is passed to the media options as a binder, not as the object itself.
    IBinder imagePickerBinder = imagePicker.a.asBinder();
    ua.a_2 mediaOptions = new ua.a_2(MediaIntentReceiver.class.getName(),
        ExpandedControlsActivity.class.getName(), imagePickerBinder, notificationOptions, false);

    ArrayList emptyList = new ArrayList<>();
    sa.h_2 options = new sa.h_2();

    // Default media options, built but not used
    f_2 defaultNotificationOptions = new f_2(f_2.X1, f_2.Y1, 10000L, null,
        l_2.cast_ic_notification_small_icon, l_2.cast_ic_notification_stop_live_stream,
        l_2.cast_ic_notification_pause, l_2.cast_ic_notification_play, l_2.cast_ic_notification_skip_next,
        l_2.cast_ic_notification_skip_prev, l_2.cast_ic_notification_forward,
        l_2.cast_ic_notification_forward10, l_2.cast_ic_notification_forward30,
        l_2.cast_ic_notification_rewind, l_2.cast_ic_notification_rewind10, l_2.cast_ic_notification_rewind30,
        l_2.cast_ic_notification_disconnect, k_2.cast_notification_image_size, p_2.cast_casting_to_device,
        p_2.cast_stop_live_stream, p_2.cast_pause, p_2.cast_play, p_2.cast_skip_next, p_2.cast_skip_prev,
        p_2.cast_forward, p_2.cast_forward_10, p_2.cast_forward_30, p_2.cast_rewind, p_2.cast_rewind_10,
        p_2.cast_rewind_30, p_2.cast_disconnect, null);
    new ua.a_2(MediaIntentReceiver.class.getName(), null, null, defaultNotificationOptions, false);

    // The last argument is the float 0.05 widened to double, which is why it reads
    // 0.05000000074505806.
    return new c_2("RECEIVER_APP_ID", emptyList, false, options, true, mediaOptions, true,
        0.05000000074505806, false);
  }

  @Override
  public final List getAdditionalSessionProviders() {
    return null;
  }

  public static final class MetadataImagePicker extends ua.c_2 {

    @Override
    public final db.a_2 a(sa.k_2 metadata, int type) {
      if((metadata==null)||(!metadata.A0()))
        return null;

      List images = metadata.a;
      // The first image is used when there is only one or type is 0; otherwise the second, e.g.
      // three images with type 2 give index 1.
      int imageIndex = images.size() == 1 || type == 0
              ? 0
              : 1;
      db.a_2 image = (db.a_2) images.get(imageIndex);
      return image;
    }
  }
}
