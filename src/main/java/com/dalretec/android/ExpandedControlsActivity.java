package com.dalretec.android;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/** The Cast expanded controller that the media notification and mini controller open. */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
