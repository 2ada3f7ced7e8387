/*
 * Checks that a broadcast is the SMS retriever's successful delivery and takes the first
 * standalone five-digit number from the message. It re-broadcasts that number within the app
 * through LocalBroadcastManager; every other broadcast is dropped silently.
 */
package app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the message the SMS retriever started by OtpFragment delivers and hands the five-digit
 * code in it to OtpFragment as the local broadcast "com.dalretec.sms.receive" (extra "otpCodeKey").
 */
public final class SmsCodeReceiver extends BroadcastReceiver {
    /**
     * Word boundaries exclude longer digit runs: "Code 48213." matches 48213, while "123456" gives
     * no match.
     */
    private static final Pattern OTP = Pattern.compile("\\b\\d{5}\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        // A timeout or any other non-success status ends here, so no code is sent.
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS || message == null) {
            return;
        }
        Matcher code = OTP.matcher(message);
        // Only the first match is sent; a message without one sends nothing.
        if (code.find()) {
            Intent otp = new Intent("com.dalretec.sms.receive");
            otp.putExtra("otpCodeKey", code.group());
            LocalBroadcastManager.getInstance(context).sendBroadcast(otp);
        }
    }
}
