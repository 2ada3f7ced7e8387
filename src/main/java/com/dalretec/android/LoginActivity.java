/*
 * Shows the sign-in flow: on first creation it puts SocialMediaSignInFragment into fragment_area
 * of activity_welcome and hands the launching intent's extras to it as arguments.
 */
package com.dalretec.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalretec.android.pro.release.R;

import app.login.SocialMediaSignInFragment;

/**
 * Hosts the sign-in fragments in fragment_area, starting at SocialMediaSignInFragment; the
 * intent's extras (home_activity) become its arguments. A successful sign-in finishes it with
 * RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            Fragment fragment = new SocialMediaSignInFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_area, fragment).commit();
        }
    }
}
