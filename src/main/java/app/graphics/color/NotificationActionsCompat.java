/*
 * Lets the caller allow or forbid system-generated contextual actions on a notification builder.
 */
package app.graphics.color;

import android.app.Notification;

public final class NotificationActionsCompat {

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }
}
