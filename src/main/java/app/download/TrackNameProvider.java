/*
 * Extends ExoPlayer's default track namer. It first infers the track type from the sample MIME
 * type, then from the codecs, then from video or audio fields. Video tracks get a quality label
 * chosen from their exact height, audio tracks get an empty name, and any other track gets its
 * language joined with role names, or failing that its format label. An empty result becomes the
 * exo_track_unknown string.
 */
package app.download;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.dalretec.android.pro.release.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

public final class TrackNameProvider extends DefaultTrackNameProvider {

  public Resources resources;

  public TrackNameProvider(Resources resources) {
    super(resources);
    this.resources = resources;
  }

  @Override
  public final String getTrackName(Format format) {
    // Track types: 2 is video, 1 is audio, -1 is not known.
    int trackType = MimeTypes.getTrackType(format.sampleMimeType);
    // The fallback checks run in order: codec video type, codec audio type, width or height, then
    // channel count or sample rate. For example, a format with no MIME data but width 1280 counts
    // as video.
    if (trackType == C.TRACK_TYPE_UNKNOWN) {
      if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_AUDIO;
      } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_AUDIO;
      }
    }

    String trackName;
    if (trackType == C.TRACK_TYPE_VIDEO) {
      trackName = getRenditionDetails(format);
    } else if (trackType == C.TRACK_TYPE_AUDIO) {
      // Audio tracks fall back to the generic unknown-track label.
      trackName = "";
    } else {
      trackName = buildLanguageString(format);
    }

    // Catches the empty audio name and an empty language result; the video path's default is
    // "Unknown", which is not empty.
    if (trackName.length() == 0){
      trackName = resources.getString(R.string.exo_track_unknown);
    }
    return trackName;
  }

  private String getRenditionDetails(Format format) {
    // A height of 720 gives "720p"; NO_VALUE gives "-1p".
    String renditionkeyHeight = format.height+"p";
    String trackName = "";

    // Only the listed heights match exactly; others, such as 1440, get the literal "Unknown"
    // rather than a localized string.
    switch (renditionkeyHeight){
      case "240p":
      case "270p":
        trackName = this.resources.getString(R.string.ultra_low_quality);
        break;
      case "320p":
      case "360p":
        trackName = this.resources.getString(R.string.low_quality);
        break;
      case "480p":
      case "540p":
        trackName = this.resources.getString(R.string.medium_quality);
        break;
      case "720p":
        trackName = this.resources.getString(R.string.high_quality);
        break;
      case "1080p":
        trackName = this.resources.getString(R.string.hd_plus_quality);
        break;
      default:
        trackName = "Unknown";
        break;
    }

    return trackName;
  }

  /**
   * Build the language string of a {@link Format}.
   *
   * @param format the given {@link Format format}.
   * @return a created language string, with the role names joined to it; the label when both are empty.
   */
  private String buildLanguageString(Format format) {
    // "und", the undetermined language code, counts as no language. Before Lollipop the code is
    // passed to the Locale constructor as a plain language.
    String languageString = TextUtils.isEmpty(format.language) || "und".equals(format.language)
        ? ""
        : Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? Locale.forLanguageTag(format.language).getDisplayName()
            : new Locale(format.language).getDisplayName();

    String roleString = "";
    if ((format.roleFlags & C.ROLE_FLAG_ALTERNATE) != 0) {
      roleString = resources.getString(R.string.exo_track_role_alternate);
    }
    if ((format.roleFlags & C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
      roleString = joinNonEmpty(roleString, resources.getString(R.string.exo_track_role_supplementary));
    }
    if ((format.roleFlags & C.ROLE_FLAG_COMMENTARY) != 0) {
      roleString = joinNonEmpty(roleString, resources.getString(R.string.exo_track_role_commentary));
    }
    // Either the caption flag or the describes-music-and-sound flag adds the closed-captions
    // label, and only once.
    if ((format.roleFlags & (C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) != 0) {
      roleString = joinNonEmpty(roleString, resources.getString(R.string.exo_track_role_closed_captions));
    }

    languageString = joinNonEmpty(languageString, roleString);
    // For example, a language name with a commentary role becomes those two joined by the
    // exo_item_list format; with no language and no roles, the format label is used, or "" when it
    // is empty.
    return TextUtils.isEmpty(languageString) ? TextUtils.isEmpty(format.label) ? "" : format.label
        : languageString;
  }

  private String joinNonEmpty(String... strings) {
    String joinedStrings = "";

    for (String singleString : strings) {
      if (singleString.length() > 0) {
        // Empty parts are skipped, so no stray separators appear. Three parts a, b and c nest as
        // the list format of (list format of a and b) with c.
        joinedStrings = TextUtils.isEmpty(joinedStrings) ? singleString : resources.getString(R.string.exo_item_list, joinedStrings, singleString);
      }
    }
    return joinedStrings;
  }

}
