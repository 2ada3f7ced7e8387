package app.cast.framework;

import android.os.IInterface;

/**
 * The Cast framework's cast-state listener binder (ICastStateListener), which SessionManagerProxy
 * hands to the session manager under codes 4 and 5.
 */
public interface CastStateListener extends IInterface {
}
