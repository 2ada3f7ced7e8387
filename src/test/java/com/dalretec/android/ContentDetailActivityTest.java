package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.details.EpisodeListFragment;
import app.details.MoreEpisodeFragment;
import app.download.TestDownloads;
import app.model.TransactionInfo;
import app.network.model.ContentItem;
import app.network.model.GenreItem;
import app.sync.ContentSyncManager;

import com.dalretec.android.database.TestDatabase;
import com.dalretec.android.fragments.ContentDetailsFragment;
import com.dalretec.android.pro.release.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.AppSettings;

/** The details screen as a Home row or search result opens it: ContentDetailActivity with extra "content". */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {
    ActivityController<ContentDetailActivity> controller;
    ContentDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestDatabase.open();
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.apiHostname = "127.0.0.1:8443";
        settings.cdnUrl = "https://127.0.0.1:8443/images/";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestDownloads.release((RabbitApplication) RuntimeEnvironment.getApplication());
        TestDatabase.close();
    }

    /** Syncs the test catalogue (c2 also a drama, c1 with a trailer) and opens c1 as a Home row does. */
    ContentDetailActivity open() throws Exception {
        List<ContentItem> catalogue = TestDatabase.catalogue();
        catalogue.get(0).trailerFileUrl = "media/trailers/c1/trailer.m3u8";
        GenreItem drama = new GenreItem();
        drama.title = "Drama";
        catalogue.get(1).genres.add(drama);
        ContentSyncManager manager = TestDatabase.sync(catalogue);
        TransactionInfo content = TestDatabase.onDb(() -> manager.contentDao.getContentById("c1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class);
        intent.putExtra("content", content);
        controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> episodes().getItemCount() == 2);
        return activity;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    ContentDetailsFragment details() {
        return activity.contentData;
    }

    EpisodeListFragment.EpisodeAdapter episodes() {
        return details().episodesFragment.adapter;
    }

    String text(int id) {
        return ((TextView) details().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTitleDirectorGenresAndTheFirstEpisodeOfTheFirstSeason() throws Exception {
        open();
        assertEquals("Alpha Story", text(R.id.moviename));
        assertEquals("Ann Lee", text(R.id.directorcontent));
        LinearLayout genres = details().getView().findViewById(R.id.genre_container);
        TextView chip = (TextView) genres.getChildAt(0);
        assertEquals("Drama", chip.getText().toString());
        assertNotNull(chip.getTypeface());
        RecyclerView list = details().episodesFragment.getView().findViewById(R.id.recycler_view_episode);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Pilot", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.episode_name)).getText());
        assertEquals("Second", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.episode_name)).getText());
        assertEquals("First", text(R.id.storylinecontent));
        assertEquals("Ann, Bob", text(R.id.castcontent));
        assertEquals("e1", activity.selectedEpisode.key);
    }

    @Test
    public void moreTabListsOtherContentOfTheFirstGenre() throws Exception {
        open();
        TabLayout tabs = details().getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MoreEpisodeFragment more = details().ratingHelper;
        waitFor(() -> more.adapter.getItemCount() == 2);
        assertEquals("Beta Laughs", more.adapter.results.get(1).mimeType);
        assertTrue(details().episodesFragment.isHidden());
    }

    @Test
    public void selectingAnEpisodeUpdatesTheDetailsAndThePlayer() throws Exception {
        open();
        RecyclerView list = details().episodesFragment.getView().findViewById(R.id.recycler_view_episode);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Next", text(R.id.storylinecontent));
        assertEquals("", text(R.id.castcontent));
        assertEquals("e2", activity.selectedEpisode.key);
        assertEquals(1, activity.currentWindowIndex);
        assertEquals("https://127.0.0.1:8443/m2", activity.currentMediaItem.localConfiguration.uri.toString());
        assertEquals(activity.currentMediaItem, activity.player.getCurrentMediaItem());
    }

    @Test
    public void trailerOpensTheLandscapePlayerWithTheTrailersUrl() throws Exception {
        open();
        details().getView().findViewById(R.id.trailer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://127.0.0.1:8443/media/trailers/c1/trailer.m3u8", started.getStringExtra("uri"));
        assertEquals("Alpha Story", started.getStringExtra("title"));
    }

    @Test
    public void shareOffersAChooserWithTheTitleAndLink() throws Exception {
        open();
        details().getView().findViewById(R.id.imageViewShareApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("( Alpha Story )") && text.contains("https://share.example/app"));
    }
}
