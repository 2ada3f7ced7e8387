package app.content.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Made by Glide for every Glide.with(..) call: com.bumptech.glide.GeneratedAppGlideModuleImpl
 * hands Glide the factory that builds it.
 */
public final class AppRequestManager extends RequestManager {

    /**
     * Builds AppRequestBuilder from this manager's glide and context fields.
     */
    @Override
    public final <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public final AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final AppRequestBuilder<Drawable> load(String model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Options that are not already AppRequestOptions are wrapped through apply(options), so the
     * clone super makes always runs on AppRequestOptions. super stores it under this object's lock.
     */
    @Override
    public final void setRequestOptions(RequestOptions options) {
        RequestOptions requestOptions;
        if (options instanceof AppRequestOptions) {
            requestOptions = options;
        } else {
            requestOptions = (new AppRequestOptions()).apply(options);
        }

        synchronized (this) {
            super.setRequestOptions(requestOptions);
        }
    }
}
