package app.content.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppRequestManager extends com.bumptech.glide.k_2 {

    /**
     * Builds AppRequestBuilder from this manager's a and b fields.
     */
    @Override
    public final com.bumptech.glide.j_2 l(Class resourceClass) {
        return new AppRequestBuilder(a, this, resourceClass, b);
    }

    @Override
    public final com.bumptech.glide.j_2 m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final com.bumptech.glide.j_2 n() {
        return (AppRequestBuilder) super.n();
    }

    public AppRequestManager(com.bumptech.glide.c_2 glide, h6.f_2 lifecycle, h6.k_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final AppRequestBuilder<Drawable> p(String model) {
        return (AppRequestBuilder) super.p(model);
    }

    /**
     * Options that are not already AppRequestOptions are wrapped through a(options), so c_5()
     * always runs on AppRequestOptions. y is assigned under this object's lock.
     */
    @Override
    public final void s(k6.e_2 options) {
        k6.e_2 requestOptions;
        if (options instanceof AppRequestOptions) {
            requestOptions = options;
        } else {
            requestOptions = (new AppRequestOptions()).a(options);
        }

        synchronized (this) {
            y = requestOptions.c_5().b();
        }
    }
}
