package keystore;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;

/**
 * Stand-in for the device's TLS provider name "X509" for KeyManagerFactory (on Android, Conscrypt's
 * alias of PKIX), which the JVM's providers lack: hands on to the JVM's PKIX key manager factory.
 * The host (tests, the launcher) calls {@link #install()} once.
 */
public final class X509KeyManagerProvider extends Provider {

    public X509KeyManagerProvider() {
        super("DeviceX509KeyManager", "1.0", "the device's KeyManagerFactory X509");
        put("KeyManagerFactory.X509", Factory.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("DeviceX509KeyManager") == null) {
            Security.addProvider(new X509KeyManagerProvider());
        }
    }

    public static final class Factory extends KeyManagerFactorySpi {
        private final KeyManagerFactory pkix;

        public Factory() throws NoSuchAlgorithmException {
            pkix = KeyManagerFactory.getInstance("PKIX");
        }

        @Override
        protected void engineInit(KeyStore keyStore, char[] password)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            pkix.init(keyStore, password);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
            pkix.init(spec);
        }

        @Override
        protected KeyManager[] engineGetKeyManagers() {
            return pkix.getKeyManagers();
        }
    }
}
