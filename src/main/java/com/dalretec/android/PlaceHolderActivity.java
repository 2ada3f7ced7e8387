/*
 * Shows the set-new-password screen, passing the launching intent's "email" extra to
 * SetNewPasswordFragment under the argument key "ResetPasswordOnPhoneOrEmail5".
 */
package com.dalretec.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalretec.android.pro.release.R;

import app.login.SetNewPasswordFragment;

public class PlaceHolderActivity extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_welcome);


        Bundle extras = getIntent().getExtras();
        // An intent with no extras closes the activity at once, and no fragment is placed.
        if(extras == null) {
            finish();
        } else{
            Bundle arguments = new Bundle();
            // If extras exist but have no "email" entry, null is passed on as the argument value.
            arguments.putString("ResetPasswordOnPhoneOrEmail5",extras.getString("email"));
            Fragment fragment = new SetNewPasswordFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Not added to the back stack, so back leaves the activity.
            transaction.replace(R.id.fragment_area,  fragment, null);
            transaction.commit();
        }
    }
}
