package app.content.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dalretec.android.pro.release.R;

import java.net.URI;

/**
 * Process-wide loader. Each getInstance() caller shares the one transitionOptions set up in the
 * constructor.
 */
public final class ImageLoader {
    public static ImageLoader instance = null;
    public GenericTransitionOptions transitionOptions = null;

    public ImageLoader() {
        DrawableCrossFadeFactory transitionFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        GenericTransitionOptions builder = new GenericTransitionOptions();

        builder.transition(transitionFactory);

        transitionOptions = builder;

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
     * alongside the full image. radius is passed unchanged to RoundedCorners.
     */
    public void loadImage(Context context, ImageView view, String imageUrl, int radius) {
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        // stroke width, centre radius and colour of the progress ring
        progressDrawable.setStrokeWidth(5f);
        progressDrawable.invalidateSelf();
        progressDrawable.setCenterRadius(100f);
        progressDrawable.invalidateSelf();
        int[] colors = {context.getResources().getColor(R.color.progress_start_color)};
        progressDrawable.setColorSchemeColors(colors);
        progressDrawable.invalidateSelf();
        // Started before the request so the placeholder animates at once. ImageLoadCallback
        // stops it when the load fails.
        progressDrawable.start();
        AppRequestBuilder<Drawable> thumbnailRequest = null;
        try {

            // A malformed URL throws here, so thumbnailRequest stays null.
            URI uri = new URI(imageUrl);
            StringBuilder thumbnailUrl = new StringBuilder(uri.toString());
            thumbnailUrl.insert(uri.toString().lastIndexOf("/") + 1, "Low_");
            Log.i("GlideTest", "" + thumbnailUrl.toString());
            thumbnailRequest = ((AppRequestManager) Glide.with(context)).load(thumbnailUrl.toString());
        } catch (Exception exception) {
            // load without a thumbnail
        }

        AppRequestBuilder<Drawable> builder =
                ((AppRequestManager) Glide.with(context))
                        .load(imageUrl);

        builder.transition(transitionOptions);
        builder.thumbnail(thumbnailRequest);

        AppRequestBuilder request = builder.transform(new RoundedCorners(radius)).placeholder(progressDrawable);
        ImageLoadCallback loadCallBack = new ImageLoadCallback(progressDrawable);
        request.listener(loadCallBack);
        request.into(view);
    }

}
