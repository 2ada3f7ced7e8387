package ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.util.Base64;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;

import com.google.android.gms.internal.measurement.zzkz;
import com.google.firebase.iid.Registrar;

import ej.j1_2;
import ej.m0_2;
import ej.w1_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import l0.l0_2;

import yb.a2_2;
import yb.c2_2;

import z.b1_2;
import z.d1_2;
import z.f1_2;
import z.g0_2;
import z.k1_2;
import z.x0_2;

public class CommonUtils implements de.f_2, y9.j_2, a2_2 {
    public static final CommonUtils instance = new CommonUtils();
    public static final char[] EMPTY_CHARS = new char[0];
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final CommonUtils sharedInstance = new CommonUtils();

    public static void setByteBuffers(MediaFormat format, List list) {
        for (int i = 0; i < list.size(); i++) {
            format.setByteBuffer(android.support.v4.media.b_2.b("", i), ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static final ik.c_2 createSink(Socket socket) throws IOException {
        Logger logger = ik.q_2.a;
        ik.a0_2 timeout = new ik.a0_2(socket);
        OutputStream outputStream = socket.getOutputStream();
        j_2.d(outputStream, "getOutputStream()");
        return new ik.c_2(timeout, new ik.s_2(outputStream, timeout));
    }

    public static final ik.d_2 createSource(Socket socket) throws IOException {
        Logger logger = ik.q_2.a;
        ik.a0_2 timeout = new ik.a0_2(socket);
        InputStream inputStream = socket.getInputStream();
        j_2.d(inputStream, "getInputStream()");
        return new ik.d_2(timeout, new ik.p_2(inputStream, timeout));
    }

    public static final x0_2 rememberTransitionState(Object obj, l0.g_2 composer, int changed) {
        composer.c(1641299311);
        composer.c(-3687241);
        Object cached = composer.d();
        if (cached == l0.g_2.a_2.a) {
            cached = new x0_2(new g0_2(obj), null);
            composer.u(cached);
        }
        composer.x();
        x0_2 transition = (x0_2) cached;
        transition.a(obj, composer, (changed & 14) | 48 | (changed & 8));
        l0_2.a(transition, new f1_2(transition), composer);
        composer.x();
        return transition;
    }

    public static d1.c_2 adaptToWhitePoint(d1.c_2 colorSpace) {
        d1.k_2 whitePoint = a1.s_2.b;
        d1.a_2 adaptation = d1.a_2.b;
        j_2.e(colorSpace, "<this>");
        if (d1.b_2.a(colorSpace.b, d1.b_2.a)) {
            d1.i_2 rgb = (d1.i_2) colorSpace;
            if (!approxEquals(rgb.d, whitePoint)) {
                float[] destination = whitePoint.a();
                float[] transform = multiplyMatrices(computeAdaptationMatrix(adaptation.a, rgb.d.a(), destination), rgb.i);
                colorSpace = new d1.i_2(rgb.a, rgb.h, whitePoint, transform, rgb.k, rgb.m, rgb.e, rgb.f, rgb.g_4, -1);
            }
        }
        return colorSpace;
    }

    public static void emitBoxingConversion(sg.r_2 visitor, sg.x_2 type) {
        String str;
        String str2;
        int sort = type.a;
        if (sort == 12) {
            sort = 10;
        }
        switch (sort) {
            case 1:
                str = "java/lang/Boolean";
                str2 = "(Z)Ljava/lang/Boolean;";
                break;
            case 2:
                str = "java/lang/Character";
                str2 = "(C)Ljava/lang/Character;";
                break;
            case 3:
                str = "java/lang/Byte";
                str2 = "(B)Ljava/lang/Byte;";
                break;
            case 4:
                str = "java/lang/Short";
                str2 = "(S)Ljava/lang/Short;";
                break;
            case 5:
                str = "java/lang/Integer";
                str2 = "(I)Ljava/lang/Integer;";
                break;
            case 6:
                str = "java/lang/Float";
                str2 = "(F)Ljava/lang/Float;";
                break;
            case 7:
                str = "java/lang/Long";
                str2 = "(J)Ljava/lang/Long;";
                break;
            case 8:
                str = "java/lang/Double";
                str2 = "(D)Ljava/lang/Double;";
                break;
            default:
                return;
        }
        visitor.r(184, str, "valueOf", str2, false);
    }

    public static final boolean approxEquals(d1.k_2 first, d1.k_2 second) {
        j_2.e(first, "");
        j_2.e(second, "");
        if (first == second) {
            return true;
        }
        return Math.abs(first.a - second.a) < 0.001f && Math.abs(first.b - second.b) < 0.001f;
    }

    public static d1.f_2 connect(d1.c_2 source, d1.c_2 destination, int mask) {
        if ((mask & 1) != 0) {
            destination = d1.d_2.c;
        }
        j_2.e(source, "$this$connect");
        j_2.e(destination, "destination");
        if (source == destination) {
            return new d1.e_2(source);
        }
        long model = source.b;
        long rgbModel = d1.b_2.a;
        if (d1.b_2.a(model, rgbModel) && d1.b_2.a(destination.b, rgbModel)) {
            return new d1.f_2.a_2((d1.i_2) source, (d1.i_2) destination, 0);
        }
        return new d1.f_2(source, destination, 0);
    }

    public static final x0_2.a_2 rememberTransitionValue(x0_2 transition, k1_2 typeConverter, String label, l0.g_2 composer) {
        j_2.e(transition, "<this>");
        j_2.e(typeConverter, "typeConverter");
        composer.c(-44508555);
        composer.c(-3686930);
        boolean changed = composer.B(transition);
        Object cached = composer.d();
        if (changed || cached == l0.g_2.a_2.a) {
            cached = transition.new a_2(typeConverter, label);
            composer.u(cached);
        }
        composer.x();
        x0_2.a_2 animation = (x0_2.a_2) cached;
        l0_2.a(animation, new b1_2(transition, animation), composer);
        if (transition.e()) {
            x0_2.a_2.a_3 data = animation.c;
            if (data != null) {
                x0_2 parent = animation.this$0;
                data.a.g(data.c.invoke(parent.c().a()), data.c.invoke(parent.c().c()), (z.y_2) data.b.invoke(parent.c()));
            }
        }
        composer.x();
        return animation;
    }

    public static int readFeatureVersion(SQLiteDatabase database, int feature, String instanceUid) throws n8.a_2 {
        try {
            if (!(DatabaseUtils.queryNumEntries(database, "sqlite_master", "", new String[]{"ExoPlayerVersions"}) > 0)) {
                return -1;
            }
            Cursor cursor = database.query("ExoPlayerVersions", new String[]{"version"}, "feature = ? AND instance_uid = ?", new String[]{Integer.toString(feature), instanceUid}, null, null, null);
            int version;
            try {
                if (cursor.getCount() == 0) {
                    version = -1;
                } else {
                    cursor.moveToNext();
                    version = cursor.getInt(0);
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            cursor.close();
            return version;
        } catch (SQLException e) {
            throw new n8.a_2(e);
        }
    }

    public static final ej.b0_2 getViewModelScope(androidx.lifecycle.b1_2 viewModel) {
        j_2.e(viewModel, "<this>");
        ej.b0_2 scope = (ej.b0_2) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (scope != null) {
            return scope;
        }
        j1_2 job = new w1_2(null);
        kj.c_2 dispatcher = m0_2.a;
        ej.b0_2 newScope = (ej.b0_2) viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new androidx.lifecycle.g_2(job.plus(jj.k_2.a.o0())));
        j_2.d(newScope, "setTagIfAbsent(\n        \u2026Main.immediate)\n        )");
        return newScope;
    }

    public CommonUtils() {
    }

    public CommonUtils(Resources resources) {
        resources.getClass();
    }

    public static final void transformVectorInPlace(float[] lhs, float[] rhs) {
        j_2.e(lhs, "");
        j_2.e(rhs, "");
        float x = rhs[0];
        float y = rhs[1];
        float z = rhs[2];
        rhs[0] = (lhs[6] * z) + ((lhs[3] * y) + (lhs[0] * x));
        rhs[1] = (lhs[7] * z) + ((lhs[4] * y) + (lhs[1] * x));
        rhs[2] = (lhs[8] * z) + ((lhs[5] * y) + (x * lhs[2]));
    }

    public static sg.p_2[] newArray(int size) {
        sg.p_2[] items = new sg.p_2[size];
        for (int i = 0; i < size; i++) {
            items[i] = new sg.p_2();
        }
        return items;
    }

    public static void upsertFeatureVersion(SQLiteDatabase database, int feature, String instanceUid, int version) throws n8.a_2 {
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");
            ContentValues contentValues = new ContentValues();
            contentValues.put("feature", Integer.valueOf(feature));
            contentValues.put("instance_uid", instanceUid);
            contentValues.put("version", Integer.valueOf(version));
            database.replaceOrThrow("ExoPlayerVersions", null, contentValues);
        } catch (SQLException e) {
            throw new n8.a_2(e);
        }
    }

    public static final ik.p_2 toSource(InputStream inputStream) {
        Logger logger = ik.q_2.a;
        j_2.e(inputStream, "$this$source");
        return new ik.p_2(inputStream, new ik.c0_2());
    }

    public static final void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static final ik.u_2 asBufferedSink(ik.z_2 sink) {
        j_2.e(sink, "$this$buffer");
        return new ik.u_2(sink);
    }

    public static final ik.v_2 asBufferedSource(ik.b0_2 source) {
        j_2.e(source, "$this$buffer");
        return new ik.v_2(source);
    }

    public static String toHexString(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b & 240) >>> 4]);
            sb.append(HEX_DIGITS[b & 15]);
        }
        return sb.toString();
    }

    public static final float[] computeAdaptationMatrix(float[] matrix, float[] srcWhitePoint, float[] dstWhitePoint) {
        j_2.e(matrix, "matrix");
        transformVectorInPlace(matrix, srcWhitePoint);
        transformVectorInPlace(matrix, dstWhitePoint);
        float[] ratio = new float[]{dstWhitePoint[0] / srcWhitePoint[0], dstWhitePoint[1] / srcWhitePoint[1], dstWhitePoint[2] / srcWhitePoint[2]};
        return multiplyMatrices(invertMatrix(matrix), multiplyDiagonalMatrix(ratio, matrix));
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static final x0_2.d_2 rememberAnimatedValue(x0_2 transition, Comparable initialValue, Comparable targetValue, z.y_2 animationSpec, k1_2 typeConverter, String label, l0.g_2 composer) {
        j_2.e(animationSpec, "animationSpec");
        j_2.e(typeConverter, "typeConverter");
        composer.c(460678807);
        composer.c(-3686930);
        boolean changed = composer.B(transition);
        Object cached = composer.d();
        if (changed || cached == l0.g_2.a_2.a) {
            x0_2.d_2 created = transition.new d_2(initialValue, a1.s_2.x(typeConverter, targetValue), typeConverter, label);
            composer.u(created);
            cached = created;
        }
        composer.x();
        x0_2.d_2 animation = (x0_2.d_2) cached;
        if (transition.e()) {
            animation.g(initialValue, targetValue, animationSpec);
        } else {
            animation.h(targetValue, animationSpec);
        }
        l0_2.a(animation, new d1_2(transition, animation), composer);
        composer.x();
        return animation;
    }

    public static byte[] inflate(byte[] data) throws IOException {
        InflaterInputStream inflaterInputStream = null;
        Inflater inflater = null;
        byte[] result;
        try {
            inflater = new Inflater(true);
            inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(data), inflater);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inflaterInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            if (inflaterInputStream != null) {
                inflaterInputStream.close();
            }
            if (inflater != null) {
                inflater.end();
            }
            throw th;
        }
        inflaterInputStream.close();
        inflater.end();
        return result;
    }

    public static f0_2 toLiveData(h0_2 source) {
        f0_2 result = new f0_2();
        result.a(source, new a1_2(result));
        return result;
    }

    public static final String getSignatureHash(Context context) {
        try {
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            StringBuilder stringBuilder = new StringBuilder();
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            j_2.d(signatureArr, "signatures");
            int length = signatureArr.length;
            int i = 0;
            while (i < length) {
                instance.update(signatureArr[i].toByteArray());
                stringBuilder.append(Base64.encodeToString(instance.digest(), 0));
                stringBuilder.append(":");
                i++;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            String result = stringBuilder.toString();
            j_2.d(result, "sb.toString()");
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String toGetterName(String name) {
        int length = name.length();
        char[] chars = new char[(length + 3)];
        chars[0] = 'g';
        chars[1] = 'e';
        chars[2] = 't';
        int charAt = name.charAt(0);
        if (97 <= charAt && charAt <= 122) {
            charAt -= 32;
        }
        chars[3] = (char) charAt;
        for (int i = 1; i < length; i++) {
            chars[i + 3] = name.charAt(i);
        }
        return new String(chars);
    }

    public static final ej.k_2 resolveContinuation(li.d_2 continuation) {
        if (!(continuation instanceof jj.e_2)) {
            return new ej.k_2(1, continuation);
        }
        ej.k_2 reusable = ((jj.e_2) continuation).h();
        if (reusable == null || !reusable.x()) {
            reusable = null;
        }
        return reusable == null ? new ej.k_2(2, continuation) : reusable;
    }

    public static final float[] invertMatrix(float[] m) {
        j_2.e(m, "");
        float m0 = m[0];
        float m3 = m[3];
        float m6 = m[6];
        float m1 = m[1];
        float m4 = m[4];
        float m7 = m[7];
        float m2 = m[2];
        float m5 = m[5];
        float m8 = m[8];
        float cofactor0 = m4 * m8 - m7 * m5;
        float cofactor1 = m7 * m2 - m1 * m8;
        float cofactor2 = m1 * m5 - m4 * m2;
        float determinant = m6 * cofactor2 + (m3 * cofactor1 + m0 * cofactor0);
        float[] inverse = new float[m.length];
        inverse[0] = cofactor0 / determinant;
        inverse[1] = cofactor1 / determinant;
        inverse[2] = cofactor2 / determinant;
        inverse[3] = (m6 * m5 - m3 * m8) / determinant;
        inverse[4] = (m8 * m0 - m6 * m2) / determinant;
        inverse[5] = (m2 * m3 - m5 * m0) / determinant;
        inverse[6] = (m3 * m7 - m6 * m4) / determinant;
        inverse[7] = (m6 * m1 - m7 * m0) / determinant;
        inverse[8] = (m0 * m4 - m3 * m1) / determinant;
        return inverse;
    }

    public static final boolean isSocketNameError(AssertionError error) {
        Logger logger = ik.q_2.a;
        boolean z = false;
        if (error.getCause() != null) {
            String message = error.getMessage();
            if (message != null ? dj.q_2.n1(message, "getsockname failed") : false) {
                z = true;
            }
        }
        return z;
    }

    public static final ii.e_2 lazyWithMode(ti.a_2 initializer) {
        e5.g_2.b(3, "mode");
        j_2.e(initializer, "initializer");
        int ordinal = i2.g_2.b(3);
        if (ordinal == 0) {
            return new ii.j_2(initializer);
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                return new ii.o_2(initializer);
            }
            throw new ii.f_2();
        }
        return new ii.i_2(initializer);
    }

    public static final ii.j_2 lazySynchronized(ti.a_2 initializer) {
        j_2.e(initializer, "initializer");
        return new ii.j_2(initializer);
    }

    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static final float[] multiplyMatrices(float[] lhs, float[] rhs) {
        j_2.e(lhs, "");
        j_2.e(rhs, "");
        float[] result = new float[9];
        result[0] = (lhs[6] * rhs[2]) + ((lhs[3] * rhs[1]) + (lhs[0] * rhs[0]));
        result[1] = (lhs[7] * rhs[2]) + ((lhs[4] * rhs[1]) + (lhs[1] * rhs[0]));
        result[2] = (lhs[8] * rhs[2]) + ((lhs[5] * rhs[1]) + (lhs[2] * rhs[0]));
        result[3] = (lhs[6] * rhs[5]) + ((lhs[3] * rhs[4]) + (lhs[0] * rhs[3]));
        result[4] = (lhs[7] * rhs[5]) + ((lhs[4] * rhs[4]) + (lhs[1] * rhs[3]));
        result[5] = (lhs[8] * rhs[5]) + ((lhs[5] * rhs[4]) + (lhs[2] * rhs[3]));
        result[6] = (lhs[6] * rhs[8]) + ((lhs[3] * rhs[7]) + (lhs[0] * rhs[6]));
        result[7] = (lhs[7] * rhs[8]) + ((lhs[4] * rhs[7]) + (lhs[1] * rhs[6]));
        result[8] = (lhs[8] * rhs[8]) + ((lhs[5] * rhs[7]) + (lhs[2] * rhs[6]));
        return result;
    }

    public static final float[] multiplyDiagonalMatrix(float[] diagonal, float[] rhs) {
        j_2.e(rhs, "");
        float[] result = new float[9];
        result[0] = diagonal[0] * rhs[0];
        result[1] = diagonal[1] * rhs[1];
        result[2] = diagonal[2] * rhs[2];
        result[3] = diagonal[0] * rhs[3];
        result[4] = diagonal[1] * rhs[4];
        result[5] = diagonal[2] * rhs[5];
        result[6] = diagonal[0] * rhs[6];
        result[7] = diagonal[1] * rhs[7];
        result[8] = diagonal[2] * rhs[8];
        return result;
    }

    @Override
    public Object a(de.v_2 container) {
        return Registrar._lambda$getComponents$1$Registrar(container);
    }

    @Override
    public Object zza() {
        List defaults = c2_2.a;
        return zzkz.zzn();
    }
}
