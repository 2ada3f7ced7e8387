/*
 * Drives SnackbarShowListener, SnackbarHideListener and SnackbarAccessibilityDelegate against a
 * real Material Snackbar in a Robolectric activity. Each test builds its bar through snackbar(),
 * whose callback appends "shown" or "dismissed <event>" to the events list. The assertions read
 * that list together with the alpha of the message view. Animators run on the main looper, which
 * is advanced by a simulated second so each animation finishes before the checks.
 */
package app.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackbarHelpersTest {
    /**
     * JUnit creates a new test object for every method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    private Snackbar snackbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // LENGTH_INDEFINITE keeps the bar from timing out on its own, so only the listeners or the
        // accessibility action can dismiss it; setAction gives the layout an action button.
        Snackbar bar = Snackbar.make(activity.findViewById(android.R.id.content), "Saved", Snackbar.LENGTH_INDEFINITE)
                .setAction("Undo", v -> { });
        bar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar shown) {
                events.add("shown");
            }

            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                events.add("dismissed " + event);
            }
        });
        return bar;
    }

    /**
     * A 250 ms animation inside a 1 s idle, so the end callbacks have always fired before run
     * returns.
     */
    private static void run(ValueAnimator animator) {
        animator.setDuration(250).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void snackbarAnimatesInAndOutAndReportsItsDismissEvent() {
        Snackbar bar = snackbar();
        // The message view is the text of the first child of the bar's layout, and its alpha is
        // what the listeners animate.
        TextView message = ((SnackbarContentLayout) ((ViewGroup) bar.getView()).getChildAt(0)).getMessageView();

        ValueAnimator in = ValueAnimator.ofFloat(0f, 1f);
        // With the show listener on a 0-to-1 animator, the message ends fully opaque and the
        // callback reports shown.
        in.addListener(new SnackbarShowListener(bar));
        run(in);
        assertEquals(1f, message.getAlpha(), 0f);
        assertEquals(List.of("shown"), events);

        ValueAnimator out = ValueAnimator.ofFloat(1f, 0f);
        // The event given here is the one reported to onDismissed.
        out.addListener(new SnackbarHideListener(bar, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION));
        run(out);
        assertEquals(0f, message.getAlpha(), 0f);
        assertEquals(List.of("shown", "dismissed " + BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION), events);
    }

    @Test
    public void accessibilityDismissActionDismissesSnackbar() {
        Snackbar bar = snackbar();
        // Shown for real and given a second, so the bar is on screen before the delegate is
        // attached.
        bar.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = bar.getView();
        ViewCompat.setAccessibilityDelegate(view, new SnackbarAccessibilityDelegate(bar));
        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        ViewCompat.onInitializeAccessibilityNodeInfo(view, info);
        assertTrue(info.isDismissable());

        // The action must report handled, and the dismissal arrives as DISMISS_EVENT_MANUAL, not
        // the action event used in the other test.
        assertTrue(ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_DISMISS, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("dismissed " + BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL));
        assertFalse(bar.isShownOrQueued());
    }
}
