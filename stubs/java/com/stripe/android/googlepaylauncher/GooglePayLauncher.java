package com.stripe.android.googlepaylauncher;

/**
 * Stand-in for stripe-android's GooglePayLauncher (stripe-android does not resolve; Google Pay
 * needs Google Play services): only the result types its callers use. Nothing here launches
 * Google Pay, so no Completed result is ever made by the stand-in.
 */
public final class GooglePayLauncher {
    private GooglePayLauncher() {
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public abstract static class Result {
        private Result() {
        }

        public static final class Completed extends Result {
        }

        public static final class Canceled extends Result {
        }

        public static final class Failed extends Result {
            private final Throwable error;

            public Failed(Throwable error) {
                this.error = error;
            }

            public Throwable getError() {
                return error;
            }
        }
    }
}
