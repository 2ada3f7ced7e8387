package com.dalretec.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalretec.android.fragments.HomeFragment;
import com.dalretec.android.pro.release.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start command (README "Start"): a retail phone (the host's part, {@link RetailPhone}) and the
 * stand-in backend; the launcher's icon is tapped, the app goes its own way from LockScreenActivity
 * until Home shows, and the screen is printed as text and saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        if (System.getProperty("stub.server.port") == null) {
            System.setProperty("stub.server.port", "0");
        }
        StubServer server = RetailPhone.prepare();
        try {
            Activity screen = launch();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Taps the launcher icon: LockScreenActivity in a new task, then each activity the app starts in
     * turn, until the app waits for the user (the PIN screen) or the Home tab shows its rows.
     */
    static Activity launch() throws Exception {
        LockScreenActivity lock = tapIcon();
        if (!lock.isFinishing()) {
            return lock;
        }
        return openNext(lock);
    }

    /** Taps the launcher icon: LockScreenActivity runs until it waits for a PIN or has finished. */
    static LockScreenActivity tapIcon() throws Exception {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LockScreenActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, tap).setup().get();
        RetailPhone.runUntil(() -> lock.isFinishing() || lock.forgetPinButton != null, 30000);
        return lock;
    }

    /** The activity the given one started, run until it settles (Home: the catalogue's rows). */
    static Activity openNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("the app started no activity", next != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RetailPhone.runUntil(() -> homeRows(main) > 0, 30000);
        // the posters arrive a moment after the rows
        RetailPhone.runUntil(() -> false, 3000);
        return main;
    }

    /** How many category rows the Home tab shows. */
    static int homeRows(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.nav_view_area);
        return tab instanceof HomeFragment && tab.getView() != null ? ((HomeFragment) tab).mainRecyclerView.getChildCount() : 0;
    }

    /** The texts a user sees, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
