package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for play-services-cast-framework's CastOptions, with the settings the app gives. */
public class CastOptions {
    /**
     * The builder itself is kept, so setters called on it after build() still change these
     * options; the real build() copies the values.
     */
    private final Builder builder;

    private CastOptions(Builder builder) {
        this.builder = builder;
    }

    public String getReceiverApplicationId() {
        return builder.receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return builder.castMediaOptions;
    }

    /**
     * Only the receiver id and media options can be read back here; the real CastOptions also has
     * getters for the other settings.
     */
    public static final class Builder {
        String receiverApplicationId;
        List<String> supportedNamespaces = new ArrayList<>();
        boolean stopReceiverApplicationWhenEndingSession;
        LaunchOptions launchOptions = new LaunchOptions();
        boolean resumeSavedSession = true;
        CastMediaOptions castMediaOptions;
        boolean enableReconnectionService = true;
        double volumeDeltaBeforeIceCreamSandwich = 0.05;

        public Builder setReceiverApplicationId(String id) {
            receiverApplicationId = id;
            return this;
        }

        public Builder setSupportedNamespaces(List<String> namespaces) {
            supportedNamespaces = namespaces;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions options) {
            launchOptions = options;
            return this;
        }

        public Builder setResumeSavedSession(boolean resume) {
            resumeSavedSession = resume;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions options) {
            castMediaOptions = options;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enable) {
            enableReconnectionService = enable;
            return this;
        }

        public Builder setVolumeDeltaBeforeIceCreamSandwich(double delta) {
            volumeDeltaBeforeIceCreamSandwich = delta;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
