package app.content.ui;

import android.graphics.drawable.Drawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Keeps the progress drawable so onLoadFailed() can stop its animation. onResourceReady() leaves it
 * alone. Both return false, so Glide still sets the image or the error drawable itself.
 */
public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final CircularProgressDrawable progressDrawable;

    public ImageLoadCallback(CircularProgressDrawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    @Override
    public final boolean onResourceReady(Drawable result, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // nothing to do once the image is ready
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressDrawable.stop();
        return false;
    }
}
