package com.dalretec.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.util.function.BooleanSupplier;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import keystore.AndroidKeyStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/**
 * The host's part only: gives the Robolectric device what a retail phone running the released app
 * has (the package's signing certificate, a release build that is no emulator, an AndroidKeyStore,
 * trust in the backend's CA, the app's content providers created at process start) and starts the stand-in backend. The app's checks run unchanged.
 */
public final class RetailPhone {

    private RetailPhone() {
    }

    public static StubServer prepare() throws Exception {
        StubServer server = StubServer.start();
        StubServer.trustOnDevice();
        AndroidKeyStoreProvider.install();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/data/app-signing.pem"))) {
            info.signatures = new Signature[]{
                    new Signature(CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded())};
        }
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        ShadowBuild.setBrand("acme");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme Phone 7");
        ShadowBuild.setDevice("acme7");
        ShadowBuild.setProduct("acme7_in");
        ShadowBuild.setBoard("acme7");
        ShadowBuild.setHardware("acme7");
        ShadowBuild.setFingerprint("acme/acme7_in/acme7:15/AP3A.241105.008/1234567:user/release-keys");
        ReflectionHelpers.setStaticField(Build.class, "HOST", "rel-builder-12");
        // Android creates the app's content providers when its process starts (Robolectric does not).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return server;
    }

    /** A phone's AAC and H.264 decoders (Robolectric's device reports none); they hand input bytes on as output. */
    public static void decoders() {
        MediaCodecUtil.clearDecoderInfoCache();
        for (String mime : new String[] {MediaFormat.MIMETYPE_AUDIO_AAC, MediaFormat.MIMETYPE_VIDEO_AVC}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
            if (mime.startsWith("video")) {
                MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
                level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
                caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("phone." + mime).setCapabilities(caps.build()).build());
            ShadowMediaCodec.addDecoder("phone." + mime, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
        }
    }

    /** Runs the main looper (and lets the app's threads work) until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
