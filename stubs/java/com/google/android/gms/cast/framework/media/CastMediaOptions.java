package com.google.android.gms.cast.framework.media;

/** Stand-in for play-services-cast-framework's CastMediaOptions: notification, image picker, expanded controller. */
public class CastMediaOptions {
    /**
     * The media intent receiver class name is stored but can't be read back; the real class has
     * getMediaIntentReceiverClassName.
     */
    private final Builder builder;

    private CastMediaOptions(Builder builder) {
        this.builder = builder;
    }

    public ImagePicker getImagePicker() {
        return builder.imagePicker;
    }

    public NotificationOptions getNotificationOptions() {
        return builder.notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return builder.expandedControllerActivityClassName;
    }

    public static final class Builder {
        String mediaIntentReceiverClassName = MediaIntentReceiver.class.getName();
        String expandedControllerActivityClassName;
        ImagePicker imagePicker;
        NotificationOptions notificationOptions = new NotificationOptions.Builder().build();

        public Builder setMediaIntentReceiverClassName(String className) {
            mediaIntentReceiverClassName = className;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions options) {
            notificationOptions = options;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
