/*
 * Gathers unrelated static helpers: Okio wrappers for sockets and streams, Compose transition and
 * lifecycle shortcuts, colour-space and 3x3 matrix math, ASM bytecode helpers, feature version
 * bookkeeping in SQLite, MediaFormat setters, raw deflate decompression and app signature hashing.
 * The matrix helpers work together on nine-element column-major arrays, and
 * computeAdaptationMatrix composes transformVectorInPlace, invertMatrix, multiplyDiagonalMatrix
 * and multiplyMatrices. readFeatureVersion and upsertFeatureVersion share the ExoPlayerVersions
 * table, which the latter creates on demand. Many methods null-check their arguments with Kotlin
 * Intrinsics before use.
 */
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
import android.graphics.ColorSpace;
import android.media.MediaFormat;
import android.util.Base64;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.google.android.exoplayer2.database.DatabaseIOException;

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
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UnsafeLazyImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.CoroutineScope;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class CommonUtils {
    /**
     * Two separate instances are created, so instance and sharedInstance are never the same
     * object, though the class has no instance fields.
     */
    public static final CommonUtils instance = new CommonUtils();
    public static final char[] EMPTY_CHARS = new char[0];
    /**
     * Lowercase digits indexed by nibble value 0 to 15; toHexString reads it and nothing in this
     * class writes to it.
     */
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final CommonUtils sharedInstance = new CommonUtils();

    /**
     * Stores each byte[] of the list under its decimal index as key, "0", "1" and so on;
     * ByteBuffer.wrap shares the array rather than copying it, so later changes to an element show
     * through, and an element that is not a byte[] throws ClassCastException.
     */
    public static void setByteBuffers(MediaFormat format, List list) {
        for (int i = 0; i < list.size(); i++) {
            format.setByteBuffer("" + i, ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    /** Okio's socket sink, with the socket's timeout. */
    public static final Sink createSink(Socket socket) throws IOException {
        // getOutputStream is called only so that an unusable socket fails here with IOException;
        // Okio.sink then wraps the socket itself.
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream()");
        return Okio.sink(socket);
    }

    public static final Source createSource(Socket socket) throws IOException {
        // Same approach as createSink, for reading: the stream is fetched only to fail early, then
        // Okio wraps the socket.
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream()");
        return Okio.source(socket);
    }

    /** Compose's updateTransition(targetState): a remembered transition animating to targetState. */
    public static final Transition rememberTransitionState(Object targetState, Composer composer, int changed) {
        return TransitionKt.updateTransition(targetState, null, composer, changed & 14, 2);
    }

    /** Moves an RGB colour space to the D50 white point with the Bradford transform. */
    public static ColorSpace adaptToWhitePoint(ColorSpace colorSpace) {
        float[] whitePoint = ColorSpace.ILLUMINANT_D50;
        ColorSpace.Adaptation adaptation = ColorSpace.Adaptation.BRADFORD;
        Intrinsics.checkNotNullParameter(colorSpace, "<this>");
        // Non-RGB spaces are returned unchanged, since only ColorSpace.Rgb has a white point to
        // adapt.
        if (colorSpace.getModel() == ColorSpace.Model.RGB) {
            ColorSpace.Rgb rgb = (ColorSpace.Rgb) colorSpace;
            // A space already at D50 within the 0.001 tolerance of approxEquals is returned as the
            // same instance, so callers may get their argument back.
            if (!approxEquals(rgb.getWhitePoint(), whitePoint)) {
                colorSpace = ColorSpace.adapt(rgb, whitePoint, adaptation);
            }
        }
        return colorSpace;
    }

    /**
     * Emits an INVOKESTATIC of the wrapper's valueOf, turning the primitive on top of the operand
     * stack into its box; for INT this is Integer.valueOf with descriptor (I)Ljava/lang/Integer;.
     */
    public static void emitBoxingConversion(MethodVisitor visitor, Type type) {
        String owner;
        String descriptor;
        int sort = type.getSort();
        // Sort 12 is folded into OBJECT, so it reaches the default branch like other references.
        if (sort == 12) {
            sort = Type.OBJECT;
        }
        switch (sort) {
            case Type.BOOLEAN:
                owner = "java/lang/Boolean";
                descriptor = "(Z)Ljava/lang/Boolean;";
                break;
            case Type.CHAR:
                owner = "java/lang/Character";
                descriptor = "(C)Ljava/lang/Character;";
                break;
            case Type.BYTE:
                owner = "java/lang/Byte";
                descriptor = "(B)Ljava/lang/Byte;";
                break;
            case Type.SHORT:
                owner = "java/lang/Short";
                descriptor = "(S)Ljava/lang/Short;";
                break;
            case Type.INT:
                owner = "java/lang/Integer";
                descriptor = "(I)Ljava/lang/Integer;";
                break;
            case Type.FLOAT:
                owner = "java/lang/Float";
                descriptor = "(F)Ljava/lang/Float;";
                break;
            case Type.LONG:
                owner = "java/lang/Long";
                descriptor = "(J)Ljava/lang/Long;";
                break;
            case Type.DOUBLE:
                owner = "java/lang/Double";
                descriptor = "(D)Ljava/lang/Double;";
                break;
            // Objects, arrays, void and any other sort emit nothing and leave the stack as it was.
            default:
                return;
        }
        visitor.visitMethodInsn(Opcodes.INVOKESTATIC, owner, "valueOf", descriptor, false);
    }

    /** White points as CIE xy. */
    public static final boolean approxEquals(float[] first, float[] second) {
        Intrinsics.checkNotNullParameter(first, "");
        Intrinsics.checkNotNullParameter(second, "");
        // The same array matches at once, without reading any element.
        if (first == second) {
            return true;
        }
        // Only the first two components are compared, each within 0.001; for example 0.3457 and
        // 0.3462 differ by 0.0005 and count as equal.
        return Math.abs(first[0] - second[0]) < 0.001f && Math.abs(first[1] - second[1]) < 0.001f;
    }

    /**
     * Bit 1 of mask means "destination left out": sRGB. The render intent is the default
     * (perceptual).
     */
    public static ColorSpace.Connector connect(ColorSpace source, ColorSpace destination, int mask) {
        // The bit check runs before the null check, so with mask 1 a null destination is accepted
        // and replaced; with bit 1 clear the given destination must be non-null.
        if ((mask & 1) != 0) {
            destination = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        Intrinsics.checkNotNullParameter(source, "$this$connect");
        Intrinsics.checkNotNullParameter(destination, "destination");
        return ColorSpace.connect(source, destination);
    }

    /** Compose's Transition.createDeferredAnimation(typeConverter, label). */
    public static final Transition.DeferredAnimation rememberTransitionValue(Transition transition, TwoWayConverter typeConverter, String label, Composer composer) {
        Intrinsics.checkNotNullParameter(transition, "<this>");
        Intrinsics.checkNotNullParameter(typeConverter, "typeConverter");
        return TransitionKt.createDeferredAnimation(transition, typeConverter, label, composer, 0, 0);
    }

    /**
     * Returns the stored version for the feature and instance pair, or -1 when there is none; the
     * pair is the table's primary key, so at most one row can match.
     */
    public static int readFeatureVersion(SQLiteDatabase database, int feature, String instanceUid) throws DatabaseIOException {
        try {
            // A count against sqlite_master decides whether the version table is queried at all; a
            // count of zero returns -1 before any query runs.
            if (!(DatabaseUtils.queryNumEntries(database, "sqlite_master", "", new String[]{"ExoPlayerVersions"}) > 0)) {
                return -1;
            }
            Cursor cursor = database.query("ExoPlayerVersions", new String[]{"version"}, "feature = ? AND instance_uid = ?", new String[]{Integer.toString(feature), instanceUid}, null, null, null);
            int version;
            try {
                // No matching row means no version has been written for this pair.
                if (cursor.getCount() == 0) {
                    version = -1;
                } else {
                    // moveToNext steps from before the first row onto it, so getInt(0) reads the
                    // version column of that row.
                    cursor.moveToNext();
                    version = cursor.getInt(0);
                }
            } catch (Throwable th) {
                // On any failure the cursor is closed and a close error is attached as suppressed,
                // so the first exception is the one rethrown.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            // The success path closes the cursor before returning the value read.
            cursor.close();
            return version;
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /** The scope closed with the view model: a supervisor job on Dispatchers.Main.immediate. */
    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public CommonUtils() {
    }

    public CommonUtils(Resources resources) {
        // getClass forces a NullPointerException when resources is null; the value itself is not
        // kept.
        resources.getClass();
    }

    /**
     * Multiplies the three-element vector rhs by the column-major 3x3 matrix lhs and writes the
     * product back into rhs; lhs[0], lhs[1] and lhs[2] form the first column.
     */
    public static final void transformVectorInPlace(float[] lhs, float[] rhs) {
        Intrinsics.checkNotNullParameter(lhs, "");
        Intrinsics.checkNotNullParameter(rhs, "");
        // The inputs are copied first because rhs[0] and rhs[1] are overwritten before later rows
        // use them; with lhs the identity (1 at indices 0, 4 and 8) rhs is left unchanged.
        float x = rhs[0];
        float y = rhs[1];
        float z = rhs[2];
        rhs[0] = (lhs[6] * z) + ((lhs[3] * y) + (lhs[0] * x));
        rhs[1] = (lhs[7] * z) + ((lhs[4] * y) + (lhs[1] * x));
        rhs[2] = (lhs[8] * z) + ((lhs[5] * y) + (x * lhs[2]));
    }

    /**
     * Each slot gets its own new Label, so no two entries are the same object; size 0 gives an
     * empty array and a negative size throws NegativeArraySizeException.
     */
    public static Label[] newArray(int size) {
        Label[] items = new Label[size];
        for (int i = 0; i < size; i++) {
            items[i] = new Label();
        }
        return items;
    }

    public static void upsertFeatureVersion(SQLiteDatabase database, int feature, String instanceUid, int version) throws DatabaseIOException {
        try {
            // Creating the table here lets the first write succeed on a database that has never
            // held it.
            database.execSQL("CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");
            ContentValues contentValues = new ContentValues();
            contentValues.put("feature", Integer.valueOf(feature));
            contentValues.put("instance_uid", instanceUid);
            contentValues.put("version", Integer.valueOf(version));
            // replaceOrThrow removes any row with the same (feature, instance_uid) key before
            // inserting, so writing version 2 and then 3 for one pair leaves a single row and
            // readFeatureVersion returns 3.
            database.replaceOrThrow("ExoPlayerVersions", null, contentValues);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    public static final Source toSource(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "$this$source");
        // The source is unbuffered; asBufferedSource adds the buffer needed for line and typed
        // reads.
        return Okio.source(inputStream);
    }

    public static final void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static final BufferedSink asBufferedSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "$this$buffer");
        return Okio.buffer(sink);
    }

    public static final BufferedSource asBufferedSource(Source source) {
        Intrinsics.checkNotNullParameter(source, "$this$buffer");
        return Okio.buffer(source);
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, so the output is twice the
     * input length and an empty array gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (byte b : bytes) {
            // Masking with 240 before the shift drops sign extension: byte -85 (0xAB) gives 0xA0
            // >>> 4 = 10, digit 'a', then -85 & 15 = 11, digit 'b', so "ab".
            sb.append(HEX_DIGITS[(b & 240) >>> 4]);
            sb.append(HEX_DIGITS[b & 15]);
        }
        return sb.toString();
    }

    /**
     * Builds an adaptation matrix as inverse(matrix) times diag(dst / src) times matrix, where
     * both white points are first mapped through matrix.
     */
    public static final float[] computeAdaptationMatrix(float[] matrix, float[] srcWhitePoint, float[] dstWhitePoint) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // Both white point arrays are overwritten in place with their transformed values, so
        // callers must pass copies if they need the originals afterwards.
        transformVectorInPlace(matrix, srcWhitePoint);
        transformVectorInPlace(matrix, dstWhitePoint);
        // Per-channel ratios of destination to source response; a zero source component gives
        // infinity or NaN, as float division does, rather than an exception.
        float[] ratio = new float[]{dstWhitePoint[0] / srcWhitePoint[0], dstWhitePoint[1] / srcWhitePoint[1], dstWhitePoint[2] / srcWhitePoint[2]};
        // Read right to left: matrix maps into the response space, the diagonal scales each
        // channel by its ratio, and the inverse maps back; equal white points give ratios of 1 and
        // so the identity.
        return multiplyMatrices(invertMatrix(matrix), multiplyDiagonalMatrix(ratio, matrix));
    }

    /**
     * clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0; when min exceeds max the min test wins, so
     * clamp(5, 10, 0) is 10.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Compose's Transition.createTransitionAnimation(initial, target, spec, converter, label). */
    public static final Transition.TransitionAnimationState rememberAnimatedValue(Transition transition, Comparable initialValue, Comparable targetValue, FiniteAnimationSpec animationSpec, TwoWayConverter typeConverter, String label, Composer composer) {
        Intrinsics.checkNotNullParameter(animationSpec, "animationSpec");
        Intrinsics.checkNotNullParameter(typeConverter, "typeConverter");
        return (Transition.TransitionAnimationState) TransitionKt.createTransitionAnimation(transition, initialValue, targetValue, animationSpec, typeConverter, label, composer, 0);
    }

    public static byte[] inflate(byte[] data) throws IOException {
        InflaterInputStream inflaterInputStream = null;
        Inflater inflater = null;
        byte[] result;
        try {
            // nowrap set to true means the input carries no zlib header or checksum, only the raw
            // deflate stream.
            inflater = new Inflater(true);
            inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(data), inflater);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inflaterInputStream.read(buffer);
                // read returns -1 at the end of the stream; the loop also stops on a read of 0.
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
        // Closing a stream built on a caller-supplied Inflater does not end that Inflater, so
        // end() is called separately on both paths to free its native memory.
        inflaterInputStream.close();
        inflater.end();
        return result;
    }

    /**
     * The result copies each value of source through setValue, observes source only while it has
     * active observers itself, and so must be used on the main thread.
     */
    public static MediatorLiveData toLiveData(LiveData source) {
        MediatorLiveData result = new MediatorLiveData();
        result.addSource(source, result::setValue);
        return result;
    }

    /**
     * Returns the SHA-1 of each signature of this app's own package, Base64-encoded and joined by
     * colons.
     */
    public static final String getSignatureHash(Context context) {
        try {
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            StringBuilder stringBuilder = new StringBuilder();
            // One MessageDigest serves every signature because digest() resets it, so each hash
            // covers a single signature.
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            Intrinsics.checkNotNullExpressionValue(signatureArr, "signatures");
            int length = signatureArr.length;
            int i = 0;
            while (i < length) {
                instance.update(signatureArr[i].toByteArray());
                stringBuilder.append(Base64.encodeToString(instance.digest(), 0));
                stringBuilder.append(":");
                i++;
            }
            // Removes the trailing colon: two signatures give hash1:hash2, and none leaves the
            // string empty.
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            String result = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Prefixes get and uppercases the first character, so "size" becomes "getSize"; an empty name
     * throws from charAt(0).
     */
    public static String toGetterName(String name) {
        int length = name.length();
        char[] chars = new char[(length + 3)];
        chars[0] = 'g';
        chars[1] = 'e';
        chars[2] = 't';
        int first = name.charAt(0);
        // Only ASCII a to z are uppercased, by subtracting 32; any other first character is copied
        // unchanged, so "_x" becomes "get_x".
        if (97 <= first && first <= 122) {
            first -= 32;
        }
        chars[3] = (char) first;
        for (int i = 1; i < length; i++) {
            chars[i + 3] = name.charAt(i);
        }
        return new String(chars);
    }

    /** A reusable cancellable continuation when the dispatched one can be claimed, else a new one. */
    public static final CancellableContinuationImpl resolveContinuation(Continuation continuation) {
        return CancellableContinuationKt.getOrCreateCancellableContinuation(continuation);
    }

    /**
     * Inverts a column-major 3x3 matrix as its adjugate divided by its determinant, returning a
     * new array and leaving the input unmodified.
     */
    public static final float[] invertMatrix(float[] m) {
        Intrinsics.checkNotNullParameter(m, "");
        float m0 = m[0];
        float m3 = m[3];
        float m6 = m[6];
        float m1 = m[1];
        float m4 = m[4];
        float m7 = m[7];
        float m2 = m[2];
        float m5 = m[5];
        float m8 = m[8];
        // These three cofactors become the inverse's first column and are reused in the
        // determinant, expanded along m[0], m[3] and m[6].
        float cofactor0 = m4 * m8 - m7 * m5;
        float cofactor1 = m7 * m2 - m1 * m8;
        float cofactor2 = m1 * m5 - m4 * m2;
        // A singular matrix gives determinant 0, and the float divisions below then yield
        // infinities or NaN rather than throwing.
        float determinant = m6 * cofactor2 + (m3 * cofactor1 + m0 * cofactor0);
        // The result has the input's length, but only indices 0 to 8 are written.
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

    /**
     * True only when the error has a cause and its message contains "getsockname failed"; a null
     * message gives false.
     */
    public static final boolean isSocketNameError(AssertionError error) {
        boolean nameError = false;
        if (error.getCause() != null) {
            String message = error.getMessage();
            if (message != null ? message.contains("getsockname failed") : false) {
                nameError = true;
            }
        }
        return nameError;
    }

    /**
     * mode is fixed at NONE, so the ordinal switch always reaches the UnsafeLazyImpl branch: the
     * value is computed on first access with no locking, for use from one thread.
     */
    public static final Lazy lazyWithMode(Function0 initializer) {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return LazyKt.lazy(initializer);
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                return new UnsafeLazyImpl(initializer);
            }
            throw new NoWhenBranchMatchedException();
        }
        return LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
    }

    public static final Lazy lazySynchronized(Function0 initializer) {
        // Kotlin's default lazy is synchronized, so concurrent first reads run the initializer
        // only once.
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        // -1 marks an absent value, so the key is left unset rather than stored as -1.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    /**
     * Returns lhs times rhs for column-major 3x3 matrices as a new array; each result column is
     * lhs applied to the matching column of rhs, as in transformVectorInPlace.
     */
    public static final float[] multiplyMatrices(float[] lhs, float[] rhs) {
        Intrinsics.checkNotNullParameter(lhs, "");
        Intrinsics.checkNotNullParameter(rhs, "");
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

    /**
     * Returns diag(diagonal) times rhs: element k is scaled by diagonal[k % 3], the factor for its
     * row, so ratios (2, 1, 1) double rhs[0], rhs[3] and rhs[6] and copy the rest.
     */
    public static final float[] multiplyDiagonalMatrix(float[] diagonal, float[] rhs) {
        Intrinsics.checkNotNullParameter(rhs, "");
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
}
