package com.dalretec.android.database;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.model.ContentItem;
import app.network.model.ContentListResponse;
import app.sync.ContentSyncManager;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import tasks.ContentInsertTask;

/** Opens the app's database file anew for a test and runs work the way the app does. */
public final class TestDatabase {
    /** A getContent reply: two active titles with seasons and episodes, one inactive title. */
    public static final String CATALOGUE = """
        {"code":900,"error":false,"content":[
         {"_id":"c1","type":1,"title":"Alpha Story","portraitPosterId":"p1","landscapePosterId":"l1","primotionalposter":true,
          "director":"Ann Lee","status":"active","releaseDate":"2024-03-01 10:00","freelyAvailable":true,"authenticationNeeded":false,
          "genres":[{"id":"g1","title":"Drama"}],
          "seasons":[{"_id":"s1","name":"Season 1","numEpisodes":2,"episodes":[
             {"_id":"e1","name":"Pilot","description":"First","duration":1200,"cast":["Ann","Bob"],"mediaFileUrl":"m1","recordStatus":"active"},
             {"_id":"e2","name":"Second","description":"Next","duration":1300,"cast":[],"mediaFileUrl":"m2","recordStatus":"active"}]},
           {"_id":"s2","name":"Season 2","numEpisodes":1,"episodes":[
             {"_id":"e3","name":"Return","description":"Back","duration":1400,"cast":["Cy"],"mediaFileUrl":"m3","recordStatus":"active"}]}]},
         {"_id":"c2","type":1,"title":"Beta Laughs","primotionalposter":false,"status":"active","releaseDate":"2024-05-01 10:00",
          "freelyAvailable":false,"authenticationNeeded":true,"genres":[{"id":"g2","title":"Comedy"}],
          "seasons":[{"_id":"s3","name":"Season 1","numEpisodes":1,"episodes":[
             {"_id":"e4","name":"Joke","description":"Fun","duration":900,"cast":["Di"],"mediaFileUrl":"m4","recordStatus":"active"}]}]},
         {"_id":"c3","type":1,"title":"Gamma Old","primotionalposter":true,"status":"inactive","releaseDate":"2023-01-01 10:00",
          "freelyAvailable":true,"authenticationNeeded":false,"genres":[{"id":"g1","title":"Drama"}],"seasons":[]}]}
        """;

    private TestDatabase() {
    }

    public static RabbitRoomDatabase open() {
        close();
        RuntimeEnvironment.getApplication().deleteDatabase("rabbit_database");
        return RabbitRoomDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    public static void close() {
        if (RabbitRoomDatabase.instance != null) {
            RabbitRoomDatabase.instance.close();
            RabbitRoomDatabase.instance = null;
        }
        ContentSyncManager.INSTANCE = null;
    }

    /** Database work off the main thread, on the app's database executor. */
    public static <T> T onDb(Callable<T> work) throws Exception {
        return RabbitRoomDatabase.databaseWriteExecutor.submit(work).get(20, TimeUnit.SECONDS);
    }

    public static List<ContentItem> catalogue() {
        return new Gson().fromJson(CATALOGUE, ContentListResponse.class).content;
    }

    /** Stores a catalogue as HomeFragment does on code 900. */
    public static ContentSyncManager sync(List<ContentItem> content) throws Exception {
        ContentSyncManager manager = ContentSyncManager.getInstance(RabbitRoomDatabase.instance);
        RabbitRoomDatabase.databaseWriteExecutor.submit(new ContentInsertTask(3, manager, content)).get(20, TimeUnit.SECONDS);
        return manager;
    }

    /** The first value the LiveData delivers to an observer. */
    public static <T> T await(LiveData<T> data) throws InterruptedException {
        Observer<T> observer = value -> { };
        data.observeForever(observer);
        try {
            for (int i = 0; i < 1000 && data.getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return data.getValue();
        } finally {
            data.removeObserver(observer);
        }
    }
}
