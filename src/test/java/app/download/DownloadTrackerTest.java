package app.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.TestDatabase;
import com.google.android.exoplayer2.scheduler.Requirements;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTrackerTest {

    private final RabbitApplication app = (RabbitApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestDownloads.release(app);
        TestDatabase.close();
    }

    @Test
    public void wifiOnlyWaitsForAnUnmeteredNetworkAndOtherwiseForAnyNetwork() {
        app.initDownloadTracker();
        app.downloadTracker.setRequirements(true);
        Requirements wifiOnly = app.downloadManager.getRequirements();
        assertTrue(wifiOnly.isUnmeteredNetworkRequired());
        app.downloadTracker.setRequirements(false);
        Requirements anyNetwork = app.downloadManager.getRequirements();
        assertTrue(anyNetwork.isNetworkRequired());
        assertFalse(anyNetwork.isUnmeteredNetworkRequired());
    }
}
