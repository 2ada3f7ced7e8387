/*
 * Static helpers used across the app: country and date formatting, request signing and an FCM
 * token upload through the shared Volley queue, alert dialogs, plain and image notifications,
 * form-field validation, device and codec probes, download-service startup and Cast queue
 * handling. The network helpers build URLs with getBaseUrl and sign requests with getDeviceHash,
 * and both read values from the AppSettings singleton, so those settings must be filled before
 * these helpers run. ImageNotificationTask fetches a picture on a background thread and posts its
 * notification from onPostExecute on the main thread. The static initializer compiles the
 * validation patterns and loads a native library, so the first use of any member runs both.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.textfield.TextInputEditText;
import com.dalretec.android.common.AppUtils;
import com.dalretec.android.playerhelper.ExoDownloadService;
import com.dalretec.android.pro.release.R;

import app.details.TypefaceSpan;

import app.json.JsonRequest;
import app.json.RequestSingleton;

import app.model.ItemKey;

import app.network.model.BaseResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Pattern;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import prefs.AppSettings;

/**
 * Declared abstract so it cannot be instantiated; every method is static and the nested task class
 * is a static nested class, so callers use the class name directly.
 */
public abstract class CommonUtils{
    /**
     * Used by validateNoSpecialChars, where a full match of the trimmed input counts as a
     * rejection and no match counts as a pass.
     */
    public static final Pattern specialCharPattern;
    /**
     * With matches(), the whole trimmed input must be exactly ten characters long, contain no
     * whitespace and include at least one digit.
     */
    public static final Pattern mobilePattern;
    /**
     * Simple class name, used as the tag for every Log call here.
     */
    public static final String TAG;
    /**
     * Lowercase lookup table indexed by a 4-bit value from 0 to 15; bytesToHex reads it twice per
     * byte.
     */
    public static final char[] hexDigits;

    static {
        // Password rule patterns that are compiled but not kept
        Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$");
        Pattern.compile("(?=.*[A-Z]).{1,}");
        Pattern.compile("(?=.*[a-z]).{1,}");
        Pattern.compile("(?=.*[0-9]).{1,}");
        specialCharPattern = Pattern.compile("(?=.*[`~!@#$%^&*()_+-[{]/}]).{1,}");
        Pattern.compile("(?=\\S+$).{1,}");
        mobilePattern = Pattern.compile("(?=.*[0-9])(?=\\S+$).{10,10}");
        TAG = CommonUtils.class.getSimpleName();
        hexDigits = "0123456789abcdef".toCharArray();
        // Runs once, at class initialization; if the native library cannot be loaded, the error
        // escapes the initializer, the class fails to initialize and every later use of it fails
        // as well.
        System.loadLibrary("rabbit");
    }

    /**
     * Tries three sources in order: the network's country, then a fixed India guess from the time
     * zone, then the device locale. Casing can differ by source, since getNetworkCountryIso gives
     * lowercase codes and Locale.getCountry gives uppercase ones, which is why formatDate compares
     * with equalsIgnoreCase.
     */
    public static String getCountryCode(Context context)
    {
        String countryCode = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        countryCode = tm.getNetworkCountryIso();

        Log.d(TAG,"onCreate: length:"+countryCode.length());
        // An empty network country, for example with no registered network, falls through to the
        // time-zone and locale guesses.
        if(countryCode.length()!=0)
        {
            Log.d(TAG,"getNetworkCountryIso -- value");
        }
        else
        {
            Log.d(TAG,"getNetworkCountryIso -null- value");
            TimeZone tz = TimeZone.getDefault();
            // The short display name for standard time, not daylight time; only a name that
            // contains the literal text GMT+05:30 maps to "in".
            String timezone = tz.getDisplayName(false, TimeZone.SHORT);
            Log.d(TAG, "onCreate: time zone " + timezone);
            if (timezone.contains("GMT+05:30")) {
                Log.d(TAG, "getCountryCode: using time zone :india");
                countryCode = "in";
            } else {
                Log.d(TAG, "getCountryCode: using time zone :other country ");
                int currentapiVersion = Build.VERSION.SDK_INT;
                // From Android N the configuration holds a LocaleList, and entry 0 is the user's
                // top preference; older releases expose only the single locale field.
                if (currentapiVersion >= Build.VERSION_CODES.N) {
                    countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    countryCode = context.getResources().getConfiguration().locale.getCountry();
                }
            }
        }


        return countryCode;
    }
    public static String  getBaseUrl(Context context)
    {
        // The result is the https scheme, the apiHostname from settings and a trailing slash, so
        // callers append paths without a leading slash, as updateFcmToken does.
        return "https://" + AppSettings.getInstance(context).apiHostname + "/";
    }


    /*
     * SHA-1 of the stored signature values, Base64 encoded
     **/
    public static String getDeviceHash(Context context) throws NoSuchAlgorithmException {
        // The digest input is apiKey, a pipe character, then secretKey, hashed as UTF-8 bytes;
        // swapping the order or changing the separator gives a different digest. A null field is
        // appended as the text null by StringBuilder.
        AppSettings appSettings = AppSettings.getInstance(context);
        MessageDigest md = null;
        String digest = "";

        // Declared to throw because getInstance checks the algorithm name at run time; callers
        // such as updateFcmToken catch the exception.
        md = MessageDigest.getInstance("SHA-1");
        StringBuilder sb = new StringBuilder();
        sb.append(appSettings.apiKey);
        sb.append("|");
        sb.append(appSettings.secretKey);

        md.update(sb.toString().
                getBytes(StandardCharsets.UTF_8));
        byte[] sha1hash = md.digest();
        // NO_WRAP: the 20-byte SHA-1 becomes 28 characters with no newline, as a header value needs.
        digest = Base64.encodeToString(sha1hash,Base64.NO_WRAP);

        return digest;
    }
    /**
     * Queues an asynchronous signed POST of postBody and returns at once; the response is only
     * logged and an error only printed, so callers get no result back.
     */
    public static void updateFcmToken(Context context, JSONObject postBody) {
        String url =getBaseUrl(context)+ "api/v2.0/updateFCMtoken";
        HashMap<String, String> headers = new HashMap<>();
        // signature is put first, so if getDeviceHash throws, the two later headers are skipped as
        // well and the request goes out with an empty header map.
        try {
            headers.put("signature",getDeviceHash(context));
            headers.put("User-Agent", "Acme;Mobile");
            headers.put("Accept-Encoding", "gzip");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        JsonRequest.Builder builder = new JsonRequest.Builder(Request.Method.POST, url);
        builder.headers = headers;
        builder.body = postBody;
        builder.responseClass = BaseResponse.class;
        // The cast relies on responseClass set just above; a null response is ignored.
        builder.listener = new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                if (response != null) {
                    BaseResponse data = (BaseResponse) response;
                    Log.d(TAG,"resopense fcm"+data.toString());

                }
            }
        };
        builder.errorListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        JsonRequest request = new JsonRequest(builder);

        // Listeners fire later, when the shared queue from RequestSingleton delivers the response
        // or error.
        RequestSingleton.getInstance(context).requestQueue.add(request);
    }


    /**
     * Either listener may be null, in which case that button only dismisses the dialog, as
     * AlertDialog does by default.
     */
    public static void showAlertDialog(Activity context, String message, 
                        DialogInterface.OnClickListener positiveButtonListener, 
                        DialogInterface.OnClickListener negativeButtonListener,  String yesText, String noText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton(yesText, positiveButtonListener);
        builder.setNegativeButton(noText, negativeButtonListener);
        Dialog dialog = builder.create();
        // A dialog requested while the activity is finishing is built but never shown, so teardown
        // does not try to attach a window.
        if(!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same shape as showAlertDialog, with one button whose label is the literal text ok rather
     * than a string resource.
     */
    public static void showOkDialog(FragmentActivity context, String message, 
            DialogInterface.OnClickListener positiveButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton("ok", positiveButtonListener);
        Dialog dialog = builder.create();
        if(!context.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Posts right away on the caller's thread; a later call with the same notificationId replaces
     * the earlier notification. The channel is named after its own id.
     */
    public static void showNotification(Context context, String CHANNEL_ID, int notificationId, String applicationName,
                                        String text, String bigText, PendingIntent intent) {

        // The large icon bitmap is decoded from resources again on every call.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_new_notification);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        notificationBuilder.setSmallIcon(R.drawable.ic_status_notification);
        notificationBuilder.setContentTitle(applicationName);
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setContentText(text);
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(bigText);
        notificationBuilder.setStyle(notificationStyle);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        notificationBuilder.setContentIntent(intent);
        notificationBuilder.setAutoCancel(true);
        // defaults -1 is DEFAULT_ALL (sound, vibration and lights); lights also set FLAG_SHOW_LIGHTS.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        // Priority applies only below Android O; from O on, the channel importance set below
        // decides how intrusive the notification is.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManagerCompat notificationSender = NotificationManagerCompat.from(context);
        // From Android O a notification posts only on a channel that exists.
        notificationSender.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName(CHANNEL_ID).build());
        notificationSender.notify(notificationId, notificationBuilder.build());
    }
    /**
     * Call execute() to run it: doInBackground downloads the picture, then onPostExecute on the
     * main thread posts the notification with the picture if one was decoded, or with the long
     * text if not. The execute() arguments are unused; all data comes from the constructor.
     */
    public static final class ImageNotificationTask extends AsyncTask<String,Void,Bitmap> {
        public final AppSettings appSettings;
        public final PendingIntent contentIntent;
        public final Context context;
        public String applicationName;
        public String bigText;
        public int id;
        public String text;
        public String imagePath;
        public String channelId;

        @Override
        public final Bitmap doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                // The image URL is cdnUrl with imagePath appended directly, with no
                // separator added.
                connection = (HttpURLConnection) new URL(appSettings.cdnUrl + this.imagePath).openConnection();
                connection.setDoInput(true);
                connection.connect();
                // try-with-resources closes the stream even when decoding fails; decodeStream
                // returns null for data it cannot decode, which leads to the text-only layout.
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and failure paths, releasing the connection after the
                // return value is computed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            NotificationCompat.Builder builder;
            Bitmap largeIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_new_notification);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // An empty channelId skips channel creation and builds with a null channel id; a
            // non-empty one creates or reuses that channel with high importance.
            if (this.channelId.isEmpty()) {
                builder = new NotificationCompat.Builder(this.context, (String) null);
            } else {
                NotificationManagerCompat.from(this.context).createNotificationChannel(new NotificationChannelCompat.Builder(this.channelId, NotificationManagerCompat.IMPORTANCE_HIGH).setName(this.channelId).build());
                builder = new NotificationCompat.Builder(this.context, this.channelId);
            }
            builder.setSmallIcon(R.drawable.ic_status_notification);
            builder.setContentTitle(this.applicationName);
            builder.setContentText(this.text);
            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            notificationStyle.bigText(this.bigText);
            builder.setStyle(notificationStyle);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setColor(this.context.getResources().getColor(R.color.colorPrimaryDark));
            builder.setContentIntent(this.contentIntent);
            builder.setAutoCancel(true);
            // Explicitly uses the system's default notification sound, whereas showNotification
            // relies on the defaults alone.
            builder.setSound(soundUri);
            builder.setLargeIcon(largeIcon);
            // Same values as in showNotification: DEFAULT_ALL, which shows lights too.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // A builder holds a single style, so the picture style replaces the BigTextStyle set
            // above and bigText is shown only when no bitmap was fetched.
            if (bitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                // Null hides the large icon while the notification is expanded, leaving the
                // picture on its own; the collapsed view still shows the icon set above.
                bigPictureStyle.bigLargeIcon((Bitmap) null);
                builder.setStyle(bigPictureStyle);
            }
            // Uses the task's id, so reposting with the same id replaces the earlier notification.
            NotificationManagerCompat.from(this.context).notify(this.id, builder.build());
        }

        public ImageNotificationTask(Context context, String applicationName, String text, String bigText, String imagePath, String channelId, int id, PendingIntent intent) {
            this.context = context;
            this.applicationName = applicationName;
            this.text = text;
            this.bigText = bigText;
            this.imagePath = imagePath;
            this.channelId = channelId;
            this.id = id;
            this.contentIntent = intent;
            // Settings are loaded here, before the task runs, so cdnUrl is populated when
            // doInBackground builds the image URL.
            this.appSettings = AppSettings.getInstance(context);
            this.appSettings.load();
        }
    }

    /**
     * Each byte becomes two lowercase hex characters, so n bytes give 2n characters and an empty
     * array gives an empty string. Example: 0x0A becomes 0a, and -1 masked to 255 becomes ff.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] c = new char[bytes.length * 2];
        int v;
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask turns a negative byte into 0 to 255, so v >>> 4 stays within the
            // 16-entry table.
            v = bytes[i] & 0xFF;
            c[i * 2] = hexDigits[v >>> 4];
            c[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(c);
    }

    /**
     * Returns true as soon as any one build-property test matches; the tests are case-sensitive
     * substring, prefix or equality checks, so for example Emulator in MODEL does not match
     * emulator.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || "QC_Reference_Phone".equals(Build.BOARD)
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }


    /**
     * Collects fixed keys from Build into a JSON object. JSONObject.put with a null value removes
     * that key, so a null radio version leaves radio out rather than storing null; on an
     * exception, whatever was added so far is returned.
     */
    public static JSONObject getDeviceInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("board", Build.BOARD);
            obj.put("brand", Build.BRAND);
            obj.put("cpu_abi1", Build.CPU_ABI);
            obj.put("cpu_abi2", Build.CPU_ABI2);
            obj.put("device", Build.DEVICE);
            obj.put("display", Build.DISPLAY);
            obj.put("hardware", Build.HARDWARE);
            obj.put("id", Build.ID);
            obj.put("manufacture", Build.MANUFACTURER);
            obj.put("model", Build.MODEL);
            obj.put("product", Build.PRODUCT);
            obj.put("radio", Build.getRadioVersion());
            obj.put("TYPE", Build.TYPE);
        } catch (Exception e){
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null only if formatting throws. Month names use the default locale and time zone,
     * since neither is given to SimpleDateFormat.
     */
    public static String formatDate(Context context, long dateInMillis) {

        SimpleDateFormat formatter =null;
        String countryCode = getCountryCode(context);
        Date date = new Date(dateInMillis);

        try {
            // A country of in, in any case, gives day, full month name and year joined by hyphens;
            // every other country gives year first and day last.
            if (countryCode.equalsIgnoreCase("in")) {
                formatter = new SimpleDateFormat("dd-MMMM-yyyy");

            } else {
                formatter = new SimpleDateFormat("yyyy-MMMM-dd");

            }
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the time fields to get today's local midnight, then adds one day; Calendar.add
     * carries over into the next month or year and follows the default time zone's daylight
     * shifts.
     */
    public static long getTomorrowMillis() {
        GregorianCalendar gc = new GregorianCalendar();

        gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc.set(GregorianCalendar.MINUTE, 0);
        gc.set(GregorianCalendar.SECOND, 0);
        gc.set(GregorianCalendar.MILLISECOND, 0);

        gc.add(GregorianCalendar.DATE, 1);

        return gc.getTimeInMillis();
    }

    /**
     * Same steps as getTomorrowMillis, but adds two days to today's local midnight.
     */
    public static long getDayAfterTomorrowMillis() {
        GregorianCalendar gc = new GregorianCalendar();

        gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc.set(GregorianCalendar.MINUTE, 0);
        gc.set(GregorianCalendar.SECOND, 0);
        gc.set(GregorianCalendar.MILLISECOND, 0);

        gc.add(GregorianCalendar.DATE, 2);

        return gc.getTimeInMillis();
    }

    public static boolean isLollipopOrLater()
    {
        // Lollipop is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Reverses bytesToHex and accepts upper- or lowercase digits: two characters make one byte, so
     * 0aff gives 0x0A and (byte) 0xFF, which is -1. The input needs an even length, since an odd
     * one makes charAt(i+1) throw on the last pair.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Whether the subscription should be fetched again from the server,
     * so that it is not requested on every call.
     */
    public static boolean needsSubscriptionRefresh(long subscriptionUpdatedTime ) {
        // Zero marks a subscription that has never been fetched.
        if (subscriptionUpdatedTime == 0L) {
            return true; // not fetched previous time
        }
        long currentTime = System.currentTimeMillis();
        // fetch interval is given in hours
        if (currentTime - subscriptionUpdatedTime > AppUtils.getSubscriptionFetchInterval() * 60 * 60 * 1000) {
            return true; // the fetch interval has passed since last fetched
        }

        return false;
    }
    
    /**
     * The span covers the whole message; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
     * edge outside the typeface. TypefaceSpan here is the app's own class from app.details, not
     * the Android one.
     */
    public static SpannableString createTypefaceSpan(Typeface typeface, String message) {
        SpannableString stringSpan = new SpannableString(message);
        stringSpan.setSpan(new TypefaceSpan(typeface), 0,
                stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringSpan;
    }

    /**
     * Both fields are compared after trimming. An empty confirmation, a mismatch, or a match
     * shorter than 8 characters each set an error and return false; a match of 8 or more
     * characters returns true. Example: abc in both fields puts the weak-password error on both
     * fields.
     */
    public static boolean validatePasswordMatch(TextInputEditText etPassword, TextInputEditText etConfirmPassword) {
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (confirmPassword.isEmpty()) {
            etConfirmPassword.setError("Filed can't be Empty ");
            return false;
        } else if (!confirmPassword.contentEquals(password)) {
            etConfirmPassword.setError("Confirm Password Not Matched");
            return false;
        } else if (confirmPassword.contentEquals(password)) {
            if (password.length() < 8) {
                etPassword.setError("Weak Password, Enter atLeast Eight Character");
                etConfirmPassword.setError("Weak Password, Enter atLeast Eight Character");
                return false;
            }
            return true;
        } else if (password.isEmpty()) {
            etPassword.setError("Field can't be empty");
            etConfirmPassword.setError("Confirm Password Not Matched");
            return false;
        } else {
            etPassword.setError(null);
            return true;
        }
    }

    /**
     * The minimum is checked on the trimmed text but the 50-character maximum on the raw text, so
     * surrounding spaces count toward the maximum only. Example: abcdefgh with two spaces on each
     * side passes the minimum at 8 and the maximum at 12.
     */
    public static boolean validatePassword(TextInputEditText etPassword) {
        String password = etPassword.getText().toString().trim();
        if (password.isEmpty()) {
            etPassword.setError("Field can't be Empty");
            return false;
        } else if (password.length() < 8) {
            etPassword.setError("Weak Password, Enter atLeast Eight Character");
            return false;
        } else if (etPassword.getText().toString().length() > 50) {
            etPassword.setError("Maximum limit of characters reached!");
            return false;
        }else {
            etPassword.setError(null);
            return true;
        }
    }

    /**
     * The format check runs before the length check, so input that is both badly formed and over
     * 150 raw characters shows the format error.
     */
    public static boolean validateEmail(TextInputEditText textInputEditText) {
        String email = textInputEditText.getText().toString().trim();
        if (email.isEmpty()) {
            textInputEditText.setError("Field can't be Empty");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            textInputEditText.setError("Please enter a valid email address");
            return false;
        } else if(textInputEditText.getText().toString().length()>150){
            textInputEditText.setError("Maximum limit of characters reached!");
            return false;
        }else {
            textInputEditText.setError(null);
            return true;
        }
    }
    /**
     * Passes only when the trimmed, non-empty input of at most 50 raw characters does not match
     * specialCharPattern; the empty and length checks come first.
     */
    public static boolean validateNoSpecialChars(TextInputEditText textInputEditText) {
        String specialCharString = textInputEditText.getText().toString().trim();
        if (specialCharString.isEmpty()) {
            textInputEditText.setError("Field can't be Empty");
            return false;
        } else if(textInputEditText.getText().toString().length()>50){
            textInputEditText.setError("Maximum limit of characters reached!");
            return false;
        }else if(!specialCharPattern.matcher(specialCharString).matches())
        {
            textInputEditText.setError(null);
            return true;
        }
        else {
            textInputEditText.setError("You can not use Special character here");
            return false;
        }
    }

    /**
     * Any mismatch, including empty input, shows the same error; a valid number returns true
     * without touching the error state.
     */
    public static boolean validateMobile(TextInputEditText textInputEditText)
    {
        String mobileString = textInputEditText.getText().toString().trim();
        if(!mobilePattern.matcher(mobileString).matches())
        {
            textInputEditText.setError("Please Enter valid Mobile Number");
            return false;
        }
        return true;
    }
    /**
     * Returns five Boolean flags, all false at first, keyed by the names below. The scan lists
     * encoders and decoders alike, and a later codec for a MIME type overwrites an earlier one, so
     * each hardware check looks only at the last listed codec of that type.
     */
    public static HashMap getCodecSupport() {
        HashMap map = new HashMap();
        MediaCodecInfo codecHEVCInfo = null;
        MediaCodecInfo codecAVCInfo = null;
        MediaCodecInfo codecAV1Info = null;
        map.put("avcHighProfileSupported",false);
        map.put("ishevcSupported",false);
        map.put("ishevcHardwareSupported",false);
        map.put("isAV1HardwareSupported",false);
        map.put("isAV1Supported",false);
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i =0;i < numCodecs;i++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (Arrays.asList(codecInfo.getSupportedTypes()).contains("video/avc"))
            {
                codecAVCInfo = codecInfo;
            }

            if (Arrays.asList(codecInfo.getSupportedTypes()).contains("video/hevc"))
            {
                codecHEVCInfo = codecInfo;
            }
            if (Arrays.asList(codecInfo.getSupportedTypes()).contains("video/av01"))
            {
                codecAV1Info = codecInfo;
            }
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecAVCInfo.getCapabilitiesForType("video/avc");
        for (MediaCodecInfo.CodecProfileLevel profLevel : codecCapabilities.profileLevels) {
            // Any profile-level entry with the High profile sets the flag; the loop does not stop
            // early.
            if (profLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                map.put("avcHighProfileSupported",true);
            }
        }
        if(codecHEVCInfo!=null)
        {
            map.put("ishevcSupported",true);
        }

        if(codecHEVCInfo!=null) {
            // isHardwareAccelerated exists only from Android Q, so below Q the hardware flags stay
            // false.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                if (codecHEVCInfo.isHardwareAccelerated()){
                    map.put("ishevcHardwareSupported",true);
                }

            }
        }

        if(codecAV1Info!=null) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q))
            if(codecAV1Info.isHardwareAccelerated()){
                map.put("isAV1HardwareSupported",true);}
        }
        // Unlike the HEVC support flag, AV1 support is reported only from Android Q on, so an AV1
        // codec on an older device still gives false.
        if(codecAV1Info!=null) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                map.put("isAV1Supported", true);
            }
        }


        return map;
    }
    /**
     * Sends ACTION_INIT to the download service. From Android O, startService throws
     * IllegalStateException while the app is in the background, and only that path retries as a
     * foreground start.
     */
    public static void startDownloadService(Context context) {
        try {
            context.startService(new Intent(context, ExoDownloadService.class)
                    .setAction(DownloadService.ACTION_INIT));
        } catch (IllegalStateException e) {
            // Background start not allowed, start it in the foreground instead
            // The "foreground" extra is set only on this retry path.
            Intent intent = new Intent(context, ExoDownloadService.class)
                    .setAction(DownloadService.ACTION_INIT)
                    .putExtra(DownloadService.KEY_FOREGROUND, true);
            // Util.SDK_INT mirrors the platform API level; startForegroundService exists only from
            // O, so older releases retry with a plain startService.
            if (Util.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
    /** The text a download's state (Download.STATE_*) shows, in ExoPlayer's own words. */
    public static String getDownloadStateText(Context context, int state) {
        switch (state) {
            case Download.STATE_COMPLETED: return context.getString(R.string.exo_download_completed);
            case Download.STATE_DOWNLOADING: case Download.STATE_RESTARTING: return context.getString(R.string.exo_download_downloading);
            case Download.STATE_FAILED: return context.getString(R.string.exo_download_failed);
            case Download.STATE_REMOVING: return context.getString(R.string.exo_download_removing);
            default: return context.getString(R.string.exo_download_paused);
        }
    }
     /**
      * The episode's stream (itemKey.mediaFileUrl, the media file URL) on the API host; itemKey supplies
      * the title, subtitle and image path too.
      */
     public static MediaInfo buildCastMediaInfo(Context context, ItemKey itemKey) {
        // MEDIA_TYPE_MOVIE only selects which metadata keys the receiver expects; the subtitle
        // slot carries seasonId.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, itemKey.name);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, itemKey.seasonId);
        // cdnUrl and landscapePosterId are joined with no separator added; width and height of 0
        // mean the size is unknown.
        movieMetadata.addImage(new WebImage(Uri.parse(AppSettings.getInstance(context).cdnUrl +
                itemKey.landscapePosterId), 0, 0));
        // The content type marks an HLS playlist, and STREAM_TYPE_LIVE tells the receiver to treat
        // it as a live stream rather than a fixed-length file.
        MediaInfo mediaInfo = new MediaInfo.Builder(getBaseUrl(context) + itemKey.mediaFileUrl)
                .setContentType("application/x-mpegURL")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(movieMetadata).build();
        return mediaInfo;
    }
    /**
     * Does nothing but log when no cast session is connected or it has no media client; otherwise
     * shows a menu anchored at view whose choice adds play to the receiver's queue.
     */
    public static void showQueuePopup(Context context, View view, final MediaInfo play) {

        CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        if (castSession == null || !castSession.isConnected()) {
            Log.w(TAG, "showQueuePopup(): not connected to a cast device");
            return;
        }
        final RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
        if (remoteClient == null) {
            Log.w(TAG, "showQueuePopup(): null RemoteMediaClient");
            return;
        }
        final MediaQueue queueHelper = remoteClient.getMediaQueue();
        PopupMenu popup = new PopupMenu(context, view);
        int menuRes;
        // An empty queue selects the detached menu.
        if (queueHelper.getItemCount() == 0) {
            menuRes = R.menu.detached_popup_add_to_queue;
        } else {
            menuRes = R.menu.popup_add_to_queue;
        }
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // An empty queue starts with the item; otherwise "Play now" plays it before the
                // current item, "Play next" puts it after the current item, "Add to queue" at the end.
                MediaQueueItem queueItem = new MediaQueueItem.Builder(play).setAutoplay(true).build();
                // Checked again at click time because the queue can change while the popup is
                // open; an empty queue loads the item alone at start index 0 with repeat off,
                // whatever was tapped.
                if (queueHelper.getItemCount() == 0) {
                    remoteClient.queueLoad(new MediaQueueItem[]{queueItem}, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null);
                } else if (item.getItemId() == R.id.action_play_now) {
                    // The new item is placed by the current item's id rather than its index.
                    remoteClient.queueInsertAndPlayItem(queueItem, remoteClient.getCurrentItem().getItemId(), null);
                } else if (item.getItemId() == R.id.action_play_next) {
                    // The insert point is the id of the item after the current one. Example: with
                    // the current item at index 2 the item goes before index 3; with the current
                    // item last, itemIdAtIndex gives INVALID_ITEM_ID, which makes queueInsertItems
                    // append at the end.
                    int next = queueHelper.indexOfItemWithId(remoteClient.getCurrentItem().getItemId()) + 1;
                    remoteClient.queueInsertItems(new MediaQueueItem[]{queueItem}, queueHelper.itemIdAtIndex(next), null);
                } else {
                    remoteClient.queueAppendItem(queueItem, null);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        popup.show();
    }


}
