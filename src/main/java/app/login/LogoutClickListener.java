/*
 * Handles the button of the session-expired dialog that BaseFragment's response listener shows for
 * code 1002. It clears the stored tokens, user id and subscription data, then starts the sign-in
 * screen as a fresh task.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalretec.android.LoginActivity;

import prefs.AppSettings;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    /**
     * Reaches the fragment, and from it the activity, through the response listener that built the
     * dialog.
     */
    public final BaseFragment.ResponseListener owner;
    public LogoutClickListener(BaseFragment.ResponseListener owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clear the stored session and plan, then restart at sign-in
        AppSettings settings = AppSettings.getInstance(owner.fragment.activity);
        settings.accessToken = null;
        // Each value is cleared both in memory and in preferences, and commit follows each put so
        // every write is saved synchronously.
        settings.editor.putString("accesstoken", null);
        settings.editor.commit();
        settings.editor.putString("refreshtoken", null);
        settings.editor.commit();
        settings.userId = null;
        settings.editor.putString("userid", null);
        settings.editor.commit();
        // The subscription resets to the free plan with zero start and end times.
        settings.setSubscriptionType("free");
        settings.setSubscriptionEndDate(0L);
        settings.setSubscriptionStart(0L);
        Intent signInIntent = new Intent(owner.fragment.activity, LoginActivity.class);
        signInIntent.putExtra("home_activity", true);
        // CLEAR_TASK combined with NEW_TASK drops the existing activities, so the back button
        // cannot return to the screen whose session expired.
        signInIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.fragment.activity.startActivity(signInIntent);
    }

}
