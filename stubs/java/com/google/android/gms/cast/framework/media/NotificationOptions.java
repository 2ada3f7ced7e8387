package com.google.android.gms.cast.framework.media;

import java.util.Arrays;
import java.util.List;

/** Stand-in for play-services-cast-framework's NotificationOptions: the media notification's actions and target. */
public class NotificationOptions {
    private final Builder builder;

    private NotificationOptions(Builder builder) {
        this.builder = builder;
    }

    public List<String> getActions() {
        return builder.actions;
    }

    public int[] getCompatActionIndices() {
        return builder.compatActionIndices;
    }

    public long getSkipStepMs() {
        return builder.skipStepMs;
    }

    public String getTargetActivityClassName() {
        return builder.targetActivityClassName;
    }

    public static final class Builder {
        List<String> actions = Arrays.asList(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING);
        int[] compatActionIndices = {0, 1};
        long skipStepMs = 30000L;
        String targetActivityClassName;

        /**
         * No checks here; the real builder throws IllegalArgumentException for more than three
         * compact indices or one outside the action list.
         */
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            this.actions = actions;
            this.compatActionIndices = compatActionIndices;
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            this.skipStepMs = skipStepMs;
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(this);
        }
    }
}
