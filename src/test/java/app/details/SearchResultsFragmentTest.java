/*
 * Runs SearchResultsFragment against the test database seeded with the shared catalogue, in a bare
 * activity whose only view is nav_view_area. The test waits for the query result to reach the
 * adapter, lays out the RecyclerView by hand, taps the one match and checks the detail intent. It
 * then rebuilds the fragment's view and checks that a later insert produces one adapter change,
 * not one per view built.
 */
package app.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionInfo;

import com.bumptech.glide.Glide;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.pro.release.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsFragmentTest {

    @After
    public void tearDown() {
        // Glide's singleton and the test database are both shut so that the next test starts
        // clean.
        Glide.tearDown();
        TestDatabase.close();
    }

    @Test
    public void searchShowsMatchingTitlesAndOpensDetails() throws Exception {
        TestDatabase.open();
        TestDatabase.sync(TestDatabase.catalogue());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout area = new FrameLayout(activity);
        area.setId(R.id.nav_view_area);
        activity.setContentView(area);

        // As MainActivity's query listener opens it for the typed text "alpha".
        Bundle args = new Bundle();
        // The query arrives already wrapped in %, so it matches the typed text anywhere in a
        // title.
        args.putString("SearchQuery", "%alpha%");
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_view_area, fragment, null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The result arrives asynchronously. The loop polls up to 500 times, 10 ms apart (about 5
        // s), idling the looper so a posted result is delivered.
        for (int i = 0; i < 500 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity has no window to lay views out, so a 1080 × 1920 measure and layout is
        // forced to create the first view holder.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);

        assertEquals(1, fragment.adapter.getItemCount());
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Alpha Story", ((TextView) row.findViewById(R.id.txt_searchShowTitle)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Only the CLEAR_TOP bit is compared, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("c1", ((TransactionInfo) opened.getSerializableExtra("content")).id);

        // the view is made again while the fragment stays: one observer, so one update a change
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach and attach destroy and rebuild the fragment's view, while the fragment instance
        // and its adapter stay.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        for (int i = 0; i < 500 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A one-element array serves as the counter, since a local captured by the anonymous class
        // must be effectively final.
        int[] updates = {0};
        fragment.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates[0]++;
            }
        });
        TransactionInfo added = new TransactionInfo();
        added.id = "c9";
        added.title = "Alpha Returns";
        // The insert goes through TestDatabase.onDb instead of running on the main thread.
        TestDatabase.onDb(() -> RabbitRoomDatabase.instance.contentDao().insertContent(added));
        // A fixed wait of about one second is used instead of a condition, so a second, late
        // update would also be counted.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, updates[0]);
    }
}
