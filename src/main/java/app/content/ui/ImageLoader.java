package app.content.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.dalretec.android.pro.release.R;

import java.net.URI;

/**
 * Process-wide loader. Each getInstance() caller shares the one glide builder set up in the
 * constructor.
 */
public final class ImageLoader {
    public static ImageLoader instance = null;
    public com.bumptech.glide.b_2 glide = null;

    public ImageLoader() {
        m6.a_2 transitionFactory = new m6.a_2(300, true);

        com.bumptech.glide.b_2 builder = new com.bumptech.glide.b_2();

        builder.a = transitionFactory;

        glide = builder;

    }

    /**
     * Synchronized so that two threads making the first call cannot each construct their own
     * instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows a spinning progress drawable as the placeholder and requests a "Low_" thumbnail
     * alongside the full image. radius is passed unchanged to b6.s_2.
     */
    public void loadImage(Context context, ImageView view, String imageUrl, int radius) {
        p4.d_2 progressDrawable = new p4.d_2(context);
        // stroke width, centre radius and colour of the progress ring
        p4.d_2.a_2 ring = progressDrawable.a;
        ring.h = 5f;
        ring.b.setStrokeWidth(5f);
        progressDrawable.invalidateSelf();
        progressDrawable.a.q = 100f;
        progressDrawable.invalidateSelf();
        int[] colors = {context.getResources().getColor(R.color.progress_start_color)};
        ring = progressDrawable.a;
        ring.i = colors;
        ring.a(0);
        progressDrawable.a.a(0);
        progressDrawable.invalidateSelf();
        // Started before the request so the placeholder animates at once. ImageLoadCallback.b()
        // stops it.
        progressDrawable.start();
        AppRequestBuilder<Drawable> thumbnailRequest = null;
        try {

            // A malformed URL throws here, so thumbnailRequest stays null.
            URI uri = new URI(imageUrl);
            StringBuilder s = new StringBuilder(uri.toString());
            s.insert(uri.toString().lastIndexOf("/") + 1, "Low_");
            Log.i("GlideTest", "" + s.toString());
            thumbnailRequest = ((AppRequestManager) com.bumptech.glide.c_2.d(context)).p(s.toString());
        } catch (Exception exception) {
            // load without a thumbnail
        }

        AppRequestBuilder<Drawable> builder =
                ((AppRequestManager) com.bumptech.glide.c_2.d(context))
                        .p(imageUrl);

        q7.b_2.m(glide);
        builder.V1 = glide;
        builder.Z1 = false;
        builder.Y1 = thumbnailRequest;

        AppRequestBuilder request = ((AppRequestBuilder) builder.y(new b6.s_2(radius), true)).o(progressDrawable);
        ImageLoadCallback loadCallBack = new ImageLoadCallback(progressDrawable);
        request.X1 = null;
        request.A(loadCallBack);
        request.E(view);
    }

}
