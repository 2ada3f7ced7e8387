/*
 * Runs the cast proxies against in-process binders under Robolectric: each fake end records the
 * transaction codes and the payload it receives and writes a canned reply. The tests then assert
 * on the codes, the payload layout and the decoded results.
 */
package app.cast.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastProxiesTest {
    /** A local service end: checks the descriptor, records each code and the last payload, replies. */
    static final class Recorder extends Binder {
        final String descriptor;
        final List<Integer> codes = new ArrayList<>();
        final Parcel sent = Parcel.obtain();
        IBinder replyBinder;
        int replyInt;

        Recorder(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws when the proxy wrote another interface token, which fails the call; reading
            // the token also moves past it.
            data.enforceInterface(descriptor);
            codes.add(code);
            sent.setDataSize(0);
            // Copies only what follows the token, so the test's reads start at the first argument;
            // setDataSize(0) above drops the previous call's payload.
            sent.appendFrom(data, data.dataPosition(), data.dataAvail());
            sent.setDataPosition(0);
            // Replies start with the no-exception marker, because proxies read it before any
            // result.
            reply.writeNoException();
            if (replyBinder != null) {
                reply.writeStrongBinder(replyBinder);
            } else {
                reply.writeInt(replyInt);
            }
            return true;
        }
    }

    static final class Listener extends Binder implements SessionListener, CastStateListener {
        @Override
        public IBinder asBinder() {
            // Returns itself, so a proxy that writes the listener as a strong binder passes this
            // object.
            return this;
        }
    }

    static final class Session extends ISession.Stub {
        int code;

        @Override
        protected boolean zza(int code, Parcel data, Parcel reply, int flags) {
            // Records the code and answers every call with no exception and the int 1, which the
            // proxy reads as true.
            this.code = code;
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }

        public void endSession() {}
        public boolean isConnected() { return true; }
        public boolean isConnecting() { return false; }
        public boolean isResuming() { return false; }
        public void requestDisconnect() {}
        public void setSessionState(int state) {}
        public IObjectWrapper getWrappedSession() { return null; }
    }

    @Test
    public void castProxiesWriteTheirParcelAndTransactTheirCode() throws Exception {
        Recorder reconnection = new Recorder("com.google.android.gms.cast.framework.IReconnectionService");
        // onStartCommand's result is read back from this reply int.
        reconnection.replyInt = 2;
        assertEquals(2, new ReconnectionServiceProxy(reconnection).onStartCommand(new Intent("reconnect"), 1, 7));
        assertEquals(List.of(2), reconnection.codes);
        // The leading 1 marks a non-null Intent, as AIDL writes parcelables; the Intent follows,
        // then the two int arguments 1 and 7.
        assertEquals(1, reconnection.sent.readInt());
        assertEquals("reconnect", Intent.CREATOR.createFromParcel(reconnection.sent).getAction());
        assertEquals(1, reconnection.sent.readInt());
        assertEquals(7, reconnection.sent.readInt());

        Session session = new Session();
        assertTrue(new SessionProxy(session).isConnected());
        // isConnected is expected to use transaction code 5.
        assertEquals(5, session.code);

        Recorder manager = new Recorder("com.google.android.gms.cast.framework.ISessionManager");
        Object current = new Object();
        // The reply carries a wrapped binder, so getCurrentSession must hand back a wrapper around
        // the same instance.
        manager.replyBinder = ObjectWrapper.wrap(current).asBinder();
        assertSame(current, ObjectWrapper.unwrap(new SessionManagerProxy(manager).getCurrentSession()));
        // Cleared so that the next reply is written as an int instead.
        manager.replyBinder = null;
        new SessionManagerProxy(manager).setAutoResume(false);
        // Both proxies share one recorder: getCurrentSession sent code 1 and setAutoResume sent
        // code 6.
        assertEquals(List.of(1, 6), manager.codes);
        // sent holds only the last payload, the one from setAutoResume(false), which is expected
        // to read as 1 then 0.
        assertEquals(1, manager.sent.readInt());
        assertEquals(0, manager.sent.readInt());
    }

    @Test
    public void sessionManagerProxyRegistersCastStateListenerUnder4AndUnregistersUnder5() throws Exception {
        Recorder manager = new Recorder("com.google.android.gms.cast.framework.ISessionManager");
        SessionManagerProxy proxy = new SessionManagerProxy(manager);
        Listener listener = new Listener();
        proxy.addCastStateListener(listener);
        proxy.removeCastStateListener(listener);
        // addCastStateListener is expected as code 4 and removeCastStateListener as code 5, in
        // call order.
        assertEquals(List.of(4, 5), manager.codes);
    }
}
