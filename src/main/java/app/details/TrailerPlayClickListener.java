/*
 * Starts LandscapePlayerActivity for an upcoming item's trailer using its mobile media URL, marked
 * unencrypted, with "en" as the default language and the item's title.
 */
package app.details;

import android.content.Intent;
import android.view.View;

import com.dalretec.android.LandscapePlayerActivity;

import app.network.model.UpcomingResponse;
import app.util.CommonUtils;

public final class TrailerPlayClickListener implements View.OnClickListener {
    public final ComingSoonFragment.ComingSoonAdapter owner;
    public final UpcomingResponse.UpcomingItem item;

    public TrailerPlayClickListener(ComingSoonFragment.ComingSoonAdapter owner, UpcomingResponse.UpcomingItem item) {

        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, LandscapePlayerActivity.class);
        String uri = null;
        // For example, a mobile value of "a/b.m3u8" is used as it is, while "a/b" becomes
        // "a/b/trailer.m3u8"; either way the base URL is then put in front.
        if (item.mediaUrl.mobile != null) {
            if (item.mediaUrl.mobile.contains(".m3u8")) {
                uri = item.mediaUrl.mobile;
            } else {
                uri = item.mediaUrl.mobile + "/trailer.m3u8";
            }
        }
        String baseUrl = CommonUtils.getBaseUrl(owner.context);
        // With no mobile URL this extra becomes the base URL followed by "null", but the intent is
        // never started.
        intent.putExtra("uri", baseUrl + uri);
        intent.putExtra("isEncrypted", false);
        intent.putExtra("defaultlanguage", "en");
        intent.putExtra("title", item.title);

        // Without a mobile url there is no trailer to play.
        if (uri != null) {
            owner.context.startActivity(intent);
        }
    }
}
