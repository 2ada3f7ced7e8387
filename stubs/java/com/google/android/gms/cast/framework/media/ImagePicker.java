package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

/** Stand-in for play-services-cast-framework's ImagePicker: which of a media's images to show. */
public class ImagePicker {
    public WebImage onPickImage(MediaMetadata metadata, int type) {
        return metadata == null || !metadata.hasImages() ? null : metadata.getImages().get(0);
    }
}
