/*
 * Runs CommonUtils helpers under Robolectric: hex and raw inflate, the package signature hash,
 * optional MediaFormat keys, okio streams over sockets, ColorSpace adaptation and connection, and
 * ASM boxing and getter names. Each result is checked against the platform's or library's own
 * result.
 */
package ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.ColorSpace;
import android.media.MediaFormat;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import okio.BufferedSink;
import okio.BufferedSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void hexAndRawInflate() throws Exception {
        // Each byte gives two lower-case hex digits, with −1 read as 255, so 0, −1, 127 and 16
        // give "00", "ff", "7f" and "10".
        assertEquals("00ff7f10", CommonUtils.toHexString(new byte[]{0, -1, 127, 16}));
        byte[] text = "hello hello hello".getBytes(StandardCharsets.UTF_8);
        // nowrap true makes raw deflate output with no zlib header or checksum, which inflate must
        // accept.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(text);
        deflater.finish();
        byte[] raw = new byte[64];
        // The 17-byte text compresses well under 64 bytes in one call after finish; copyOf keeps
        // only the n bytes written.
        int n = deflater.deflate(raw);
        assertArrayEquals(text, CommonUtils.inflate(Arrays.copyOf(raw, n)));
    }

    @Test
    public void signatureHashIsBase64Sha1OfEachCertificate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Two certificates, so the expected hash joins two entries with ":" in the same order.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3}), new Signature(new byte[]{4})};
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        String first = java.util.Base64.getEncoder().encodeToString(sha1.digest(new byte[]{1, 2, 3}));
        String second = java.util.Base64.getEncoder().encodeToString(sha1.digest(new byte[]{4}));
        // Base64.DEFAULT ends each hash with a newline
        assertEquals(first + "\n:" + second + "\n", CommonUtils.getSignatureHash(context));
    }

    @Test
    public void mediaFormatGetsOnlyTheIntegersThatAreSet() {
        MediaFormat format = new MediaFormat();
        CommonUtils.setOptionalInteger(format, "width", 640);
        // −1 is expected to mean "not set", so no "height" key is added at all.
        CommonUtils.setOptionalInteger(format, "height", -1);
        assertEquals(640, format.getInteger("width"));
        assertEquals(false, format.containsKey("height"));
    }

    @Test
    public void socketSinkAndSourceCarryBytes() throws Exception {
        // Port 0 takes any free loopback port; the client connects before accept, and its
        // connection waits in the backlog of 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            BufferedSink sink = CommonUtils.asBufferedSink(CommonUtils.createSink(client));
            // flush is needed because a buffered sink holds bytes until then, and the read below
            // would block.
            sink.writeUtf8("ping\n").flush();
            BufferedSource source = CommonUtils.asBufferedSource(CommonUtils.createSource(accepted));
            assertEquals("ping", source.readUtf8LineStrict());
        }
    }

    @Test
    public void colourSpaceAdaptsToD50AndConnectsToSrgb() {
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        ColorSpace.Rgb adapted = (ColorSpace.Rgb) CommonUtils.adaptToWhitePoint(srgb);
        // The white point of sRGB is D65, so adaptation must move it to D50; approxEquals absorbs
        // float error.
        assertEquals(true, CommonUtils.approxEquals(adapted.getWhitePoint(), ColorSpace.ILLUMINANT_D50));
        ColorSpace.Connector connector = CommonUtils.connect(ColorSpace.get(ColorSpace.Named.DISPLAY_P3), null, 1);
        assertEquals(srgb, connector.getDestination());
        // Display P3 and sRGB share the D65 white, so white maps to about 1 in sRGB.
        float[] white = connector.transform(1f, 1f, 1f);
        assertEquals(1f, white[0], 1e-3f);
    }

    @Test
    public void boxingCallsValueOfAndGetterNamesAreCapitalised() {
        List<String> calls = new ArrayList<>();
        MethodVisitor visitor = new MethodVisitor(Opcodes.ASM9) {
            @Override
            public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
                calls.add(opcode + " " + owner + "." + name + descriptor);
            }
        };
        CommonUtils.emitBoxingConversion(visitor, Type.INT_TYPE);
        CommonUtils.emitBoxingConversion(visitor, Type.getType(String.class));
        // 184 is the JVM's invokestatic opcode; the String type adds no call, so the list holds
        // one entry.
        assertEquals(Arrays.asList("184 java/lang/Integer.valueOf(I)Ljava/lang/Integer;"), calls);
        assertEquals("getName", CommonUtils.toGetterName("name"));
    }
}
