package com.dalretec.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the sign-in fragments and returns RESULT_OK once signed in. Only the class so far, so that
 * its callers build; the sign-in screens fill it in.
 */
public class LoginActivity extends AppCompatActivity {
}
