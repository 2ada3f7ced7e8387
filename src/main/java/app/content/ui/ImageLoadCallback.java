package app.content.ui;

import android.graphics.drawable.Drawable;

/**
 * Keeps the progress drawable so b() can stop its animation. a() leaves it alone.
 */
public final class ImageLoadCallback implements k6.d_2<Drawable> {
    public final p4.d_2 progressDrawable;

    public ImageLoadCallback(p4.d_2 progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    @Override
    public final void a(Object result) {
        // nothing to do once the image is ready
    }

    @Override
    public final void b() {
        progressDrawable.stop();
    }
}
