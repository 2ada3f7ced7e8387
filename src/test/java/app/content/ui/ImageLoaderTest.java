/*
 * Checks ImageLoader.loadImage against a local HttpServer that serves generated PNGs, with
 * Robolectric's native graphics mode so the bitmaps really decode. The server records every
 * requested path in requested. Server threads write to this list while the test thread reads it,
 * hence the CopyOnWriteArrayList. loadImage first shows a running CircularProgressDrawable. await
 * then pumps the main looper until either the final bitmap appears or the spinner stops. Glide is
 * torn down after each test so that the next test gets a fresh Glide instance.
 */
package app.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG. The two sizes differ so that a test
     * can tell the 40-wide poster from the 4-wide thumbnail by the drawable's width.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Serves /img/poster.png (40x20) and its thumbnail /img/Low_poster.png (4x2); anything else is 404. */
    @Before
    public void startServer() throws Exception {
        byte[] poster = png(40, 20);
        byte[] thumbnail = png(4, 2);
        // Port 0 lets the system pick a free port; url() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // The full image waits for the thumbnail's request, so Glide can't drop the thumbnail first.
            for (int i = 0; i < 100 && path.equals("/img/poster.png") && !requested.contains("/img/Low_poster.png"); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Any other path gets a null body: status 404 with length -1, which sends no response
            // body.
            byte[] body = path.equals("/img/poster.png") ? poster : path.equals("/img/Low_poster.png") ? thumbnail : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // A cached pool lets the thumbnail request be served while the poster handler is still
        // sleeping; with a single thread the two would block each other.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stop() {
        Glide.tearDown();
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + name;
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s). Each round idles the main looper so Glide's
     * callbacks can run. The final assertTrue fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * During a crossfade the view holds a TransitionDrawable; layer 1 is the incoming image, which
     * is the one the assertions need.
     */
    private static Drawable shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    private ImageView imageView() {
        ImageView view = new ImageView(context);
        // A fixed 40×20 size gives the view dimensions to load into before any layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        return view;
    }

    @Test
    public void loadsImageWithThumbnailBehindSpinnerPlaceholder() throws Exception {
        ImageView view = imageView();
        ImageLoader.getInstance().loadImage(context, view, url("poster.png"), 4);
        // Right after the call, the view holds the spinner placeholder, not an image.
        CircularProgressDrawable spinner = (CircularProgressDrawable) view.getDrawable();
        assertTrue(spinner.isRunning());

        // Waiting for width 40 skips the 4-wide thumbnail, so the loop only ends on the full
        // poster.
        await(() -> shown(view) instanceof BitmapDrawable && shown(view).getIntrinsicWidth() == 40);
        assertEquals(20, shown(view).getIntrinsicHeight());
        assertTrue(requested.containsAll(List.of("/img/poster.png", "/img/Low_poster.png")));
    }

    @Test
    public void failingUrlStopsTheSpinner() throws Exception {
        // Robolectric would otherwise run the spinner's animation to its end by itself.
        ShadowChoreographer.setPaused(true);
        ImageView view = imageView();
        ImageLoader.getInstance().loadImage(context, view, url("missing.png"), 4);
        CircularProgressDrawable spinner = (CircularProgressDrawable) view.getDrawable();
        assertTrue(spinner.isRunning());

        // The 404 ends the load with an error, and the spinner must stop by itself.
        await(() -> !spinner.isRunning());
        assertTrue(requested.contains("/img/missing.png"));
    }
}
