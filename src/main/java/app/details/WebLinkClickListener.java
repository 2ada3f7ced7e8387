/*
 * On click, logs a link click and opens the string form of the view's tag with ACTION_VIEW from
 * the owning ComingSoonAdapter's context; a null tag is not allowed.
 */
package app.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.Analytics;

public final class WebLinkClickListener implements View.OnClickListener {
    public final ComingSoonFragment.ComingSoonAdapter owner;

    public WebLinkClickListener(ComingSoonFragment.ComingSoonAdapter owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logLinkClick(owner.context);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
        owner.context.startActivity(browser);
    }
}
