/*
 * Holds three small settings dialogs. The outer dialog shows radio buttons for SD, HD and FHD,
 * checks the one matching the stored quality, and saves a new choice the moment a button becomes
 * checked; its submit button only dismisses. ThemeDialog does the same for dark or light mode and
 * also switches AppCompat's default night mode app-wide. LocationDialog shows its layout with the
 * "internal" radio button checked and stores nothing.
 */
package app.content.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dalretec.android.pro.release.R;

import prefs.AppPreferences;
import androidx.appcompat.app.AppCompatDelegate;

public final class VideoQualityDialog extends Dialog implements View.OnClickListener {
    public MaterialRadioButton fhdButton;
    public MaterialRadioButton highButton;
    /**
     * Set in onCreate, and saveQuality reads it, so a quality can only be saved after the dialog
     * is created.
     */
    public AppPreferences prefs = null;
    public MaterialRadioButton standardButton;

    /**
     * Updates the in-memory quality and the stored "Quality" entry together; commit writes the
     * preferences synchronously.
     */
    public static void saveQuality(VideoQualityDialog dialog, String quality) {
        AppPreferences appPreferences = dialog.prefs;
        appPreferences.quality = quality;
        appPreferences.editor.putString("Quality", quality);
        dialog.prefs.editor.commit();
    }

    public VideoQualityDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences are loaded before the buttons are set up, because the initial check below
        // reads the stored quality.
        this.prefs = AppPreferences.getInstance(getContext());
        setContentView(R.layout.video_quality_dialog);
        this.standardButton = findViewById(R.id.standard_radio_button);
        this.highButton = findViewById(R.id.high_radio_button);
        this.fhdButton = findViewById(R.id.fhd_radio_button);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        String quality = this.prefs.quality;
        // An unrecognised stored quality leaves choice at -1, so no button starts checked.
        int choice = -1;
        // Maps the stored text to a button choice; for example, a stored "SD" gives choice 1,
        // which checks standardButton.
        switch (quality) {
            case "HD":
                choice = 0;
                break;
            case "SD":
                choice = 1;
                break;
            case "FHD":
                choice = 2;
                break;
        }
        // The saved state is restored before any listener is attached below, so opening the dialog
        // does not write the quality back.
        switch (choice) {
            case 0:
                this.highButton.setChecked(true);
                break;
            case 1:
                this.standardButton.setChecked(true);
                break;
            case 2:
                this.fhdButton.setChecked(true);
                break;
        }
        this.standardButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    VideoQualityDialog.saveQuality(VideoQualityDialog.this, "SD");
                }
            }
        });
        this.highButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    VideoQualityDialog.saveQuality(VideoQualityDialog.this, "HD");
                }
            }
        });
        this.fhdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    VideoQualityDialog.saveQuality(VideoQualityDialog.this, "FHD");
                }
            }
        });
    }

    @Override
    public final void onClick(View view) {
        // Each choice is already saved as its button becomes checked, so submit only closes the
        // dialog.
        if (view.getId() == R.id.btn_submit) {
            dismiss();
        }
    }

    /**
     * Lets the user pick dark or light mode, applying the choice at once and storing it under
     * "Active_dark".
     */
    public static final class ThemeDialog extends Dialog {
        public MaterialRadioButton darkButton;
        public MaterialRadioButton lightButton;

        public ThemeDialog(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.theme_dialog);
            this.darkButton = findViewById(R.id.btn_dark);
            this.lightButton = findViewById(R.id.btn_light);
            ((AppPreferences.getInstance(getContext()).darkMode ? this.darkButton : this.lightButton)).setChecked(true);
            this.darkButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        ThemeDialog.this.setDarkMode();
                    }
                }
            });
            this.lightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        ThemeDialog.this.setLightMode();
                    }
                }
            });
        }

        /**
         * Applies night mode app-wide through AppCompatDelegate, then stores true in both the
         * in-memory preferences and "Active_dark".
         */
        public void setDarkMode() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            AppPreferences preferences = AppPreferences.getInstance(getContext());
            preferences.darkMode = true;
            preferences.editor.putBoolean("Active_dark", true);
            preferences.editor.commit();
        }

        /**
         * Mirrors setDarkMode with night mode off and false stored.
         */
        public void setLightMode() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            AppPreferences preferences = AppPreferences.getInstance(getContext());
            preferences.darkMode = false;
            preferences.editor.putBoolean("Active_dark", false);
            preferences.editor.commit();
        }
    }

    public static final class LocationDialog extends Dialog implements View.OnClickListener {
        public LocationDialog(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Setting the checked state after inflating makes "internal" the starting choice every
            // time the dialog opens.
            setContentView(R.layout.location_dialog);
            ((MaterialRadioButton) findViewById(R.id.internal)).setChecked(true);
        }

        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.internal) {
                ((RadioButton) view).isChecked();
            }
        }
    }
}
