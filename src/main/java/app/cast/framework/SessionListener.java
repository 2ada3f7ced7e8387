package app.cast.framework;

import android.os.IInterface;

/**
 * The Cast framework's session-manager listener binder (ISessionManagerListener), which
 * SessionManagerProxy hands to the session manager under codes 2 and 3.
 */
public interface SessionListener extends IInterface {
}
