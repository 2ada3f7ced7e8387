/*
 * Turns a tap on a row of the more-options list into the action picked by that row's menu id. The
 * entry is read from the adapter's list at the position captured when the row was bound. The tap
 * then does one of two things. It may start a screen through MainActivity with request code 5000
 * or 5001, whose result MoreOptionsFragment.onActivityResult handles. Or it runs the full logout
 * sequence against the shared preferences and sign-in providers.
 */
package com.dalretec.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.login.LogoutListener;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.dalretec.android.LoginActivity;
import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;

import prefs.AppPreferences;
import prefs.AppSettings;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MoreOptionsFragment.MoreOptionsAdapter adapter;
    public final int position;


    /**
     * One listener is created per bind, so position is the adapter position at the time that row
     * was last bound.
     */
    public MenuItemClickListener(MoreOptionsFragment.MoreOptionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The entry is looked up when the tap happens, in the same list object the fragment edits.
        int id = adapter.items.get(position).id;
        Intent actIntent;

        // Ids come from MoreOptionsFragment: 1 settings, 2 subscribe, 3 help, 4 terms, 5 logout
        // and 7 login. 6 is the profile action, which the fragment's forward button also sends.
        // Any other id does nothing.
        switch (id) {
            case 1:
            case 3:
            case 4:
            case 6:
                actIntent = new Intent(adapter.context, MoreOptionsActivity.class);
                // The menu id travels as the "action" extra, and request code 5000 routes the
                // result to the subscription branch of onActivityResult.
                actIntent.putExtra("action", id);
                ((MainActivity) adapter.context).startActivityFromFragment(adapter.fragment, actIntent, 5000);
                break;
            case 2:
                // Subscribing needs a session; without one the login screen opens instead, and its
                // OK result under 5001 refreshes the menu and profile.
                if (adapter.session.isLoggedIn()) {
                    actIntent = new Intent(adapter.context, MoreOptionsActivity.class);
                    actIntent.putExtra("action", id);
                    ((MainActivity) adapter.context).startActivityFromFragment(adapter.fragment, actIntent, 5000);
                } else {
                    actIntent = new Intent(adapter.context, LoginActivity.class);
                    ((MainActivity) adapter.context).startActivityFromFragment(adapter.fragment, actIntent, 5001);
                }
                break;
            case 5: {
                // Clears the plain, Facebook and Google login flags, both in the in-memory fields
                // and in stored preferences. Later checks in onCreate and updateLoginMenuItem then
                // read the user as logged out.
                AppPreferences appPreferences = AppPreferences.getInstance(adapter.context);
                appPreferences.editor.putBoolean("Rabbit_login", false);
                appPreferences.editor.commit();
                AppPreferences facebookLoginPrefs = AppPreferences.getInstance(adapter.context);
                facebookLoginPrefs.facebookLogin = false;
                facebookLoginPrefs.editor.putBoolean("rabbit_fb_login", false);
                facebookLoginPrefs.editor.commit();
                AppPreferences googleLoginPrefs = AppPreferences.getInstance(adapter.context);
                googleLoginPrefs.googleLogin = false;
                googleLoginPrefs.editor.putBoolean("rabbit_google_login", false);
                googleLoginPrefs.editor.commit();

                FirebaseAuth.getInstance().signOut();
                LoginManager.getInstance().logOut();
                Toast.makeText(adapter.context, " log out Successful", Toast.LENGTH_SHORT).show();
                // Google sign-out uses the static client built in MoreOptionsFragment.onCreate. It
                // finishes asynchronously, and LogoutListener runs on completion against this
                // activity.
                MoreOptionsFragment.signInClient.signOut().addOnCompleteListener((Activity) adapter.context, new LogoutListener(adapter.context));

                // Clearing the stored session
                AppSettings session = adapter.session;
                // Resets tokens, user id, subscription (type "free", start and end 0) and the app
                // lock flag and pin, writing each to the session's editor.
                session.accessToken = null;
                session.editor.putString("accesstoken", null);
                session.editor.commit();
                session.editor.putString("refreshtoken", null);
                session.editor.commit();
                session.userId = null;
                session.editor.putString("userid", null);
                session.editor.commit();
                session.setSubscriptionType("free");
                session.setSubscriptionEndDate(0L);
                session.setSubscriptionStart(0L);
                session.appLockEnabled = false;
                session.editor.putBoolean("app_lock", false);
                session.editor.commit();
                session.appLockPin = 0;
                session.editor.putInt("app_lock_pin", 0);
                session.editor.commit();

                ((MainActivity) adapter.context).finish();
                adapter.context.startActivity(new Intent(adapter.context, MainActivity.class));
                break;
            }
            case 7:
                // Same request code as the subscribe path's login, so a successful login gets the
                // same menu and profile refresh.
                actIntent = new Intent(adapter.context, LoginActivity.class);
                ((MainActivity) adapter.context).startActivityFromFragment(adapter.fragment, actIntent, 5001);
                break;
            default:
                break;
        }
    }
}
