/*
 * Runnable that records the chosen episode on the details fragment and asks the server for that
 * episode's download info. It builds a JSON body from the session, the content, the country, the
 * configured quality and the device's codec support. It then passes the body, with the access
 * token in a params map, to the fragment's sendRequest, naming StreamInfoResponse as the type to
 * parse.
 */
package app.details;

import android.util.Log;

import com.dalretec.android.fragments.ContentDetailsFragment;

import app.model.ItemKey;
import app.network.model.StreamInfoResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

import java.util.HashMap;

import org.json.JSONObject;

public final class FetchDownloadUrlRunnable implements Runnable {

    public final ContentDetailsFragment fragment;
    public final ItemKey episode;


    public FetchDownloadUrlRunnable(ContentDetailsFragment fragment, ItemKey episode) {
        this.fragment = fragment;
        this.episode = episode;
    }

    @Override
    public void run() {
        Log.i("ContentDetailsFragment", "fetching download url");
        // Set first because videoId below is read back from fragment.episode.
        fragment.episode = episode;
        String userId = fragment.userSession.userId;
        String videoId = fragment.episode.id;
        JSONObject body = new JSONObject();
        try {
            body.put("userId", userId);
            body.put("videoDownloadId", videoId);
            body.put("contentId", fragment.content.id);
            body.put("countrycode", CommonUtils.getCountryCode(fragment.activity));
            body.put("client", "native");
            body.put("os", "android");
            body.put("canSupportVP9", true);
            body.put("quality", fragment.appConfig.quality);
            HashMap<String, String> codecSupport = CommonUtils.getCodecSupport();
            // Each codec-support entry becomes a top-level body key, so a codec name equal to one
            // of the fixed keys above would overwrite that key.
            for (String codec : codecSupport.keySet()) {
                body.put(codec, codecSupport.get(codec));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap();
        params.put("accesstoken", AppSettings.getInstance(fragment.activity).accessToken);
        // 1: POST request
        fragment.sendRequest(1, StreamInfoResponse.class, "api/v2.0/getDownloadInfo", params, body);
    }
}
