package com.dalretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.dalretec.android.database.TestDatabase;
import prefs.AppSettings;
import stubserver.StubServer;

/** The app starts from its launcher: key store, config, then Home with the catalogue's rows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void phone() throws Exception {
        System.setProperty("stub.server.port", "0");
        TestDatabase.open();
        server = RetailPhone.prepare();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launcherIconOpensHomeWithTheCatalogueRows() throws Exception {
        Activity screen = Start.launch();

        assertTrue(screen instanceof MainActivity);
        AppSettings settings = AppSettings.getInstance(screen);
        assertTrue(settings.keyStoreFetched);
        assertEquals("127.0.0.1:" + server.port(), settings.apiHostname);
        assertTrue(Start.homeRows((MainActivity) screen) > 0);
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Drama") && texts.contains("Monsoon Letters"));
    }
}
