package com.dalretec.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts ContentDetailsFragment for the title in extra "content". Only the class so far, so that
 * the screens that open it build; the details screen fills it in.
 */
public class ContentDetailActivity extends AppCompatActivity {
}
