/*
 * Volley success listener that, for a LinkResponse with error unset, tags MainActivity's banner
 * view with the response link and loads the banner image into it through ImageLoader.
 */
package app.content.ui;

import app.network.model.LinkResponse;
import com.android.volley.Response;
import com.dalretec.android.MainActivity;
import com.dalretec.android.pro.release.R;
import prefs.AppSettings;

public final class BannerLoadListener implements Response.Listener {
    public final MainActivity activity;

    public BannerLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // A result of another type makes this cast throw; a null response or one with error set
        // leaves the banner untouched.
        LinkResponse response = (LinkResponse) result;
        if (response != null && !response.error) {
            // The tag keeps response.link for later use. The image URL is cdnUrl plus
            // response.url, loaded with radius 1.
            activity.findViewById(R.id.banner).setTag(response.link);
            ImageLoader.getInstance().loadImage(activity,
                    activity.findViewById(R.id.banner),
                    AppSettings.getInstance(activity).cdnUrl + response.url
                    , 1);
        }
    }
}
