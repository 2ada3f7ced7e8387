/*
 * Logs a link click, then opens the URL held in the clicked view's tag with an ACTION_VIEW intent
 * started from the owning ComingSoonAdapter's context; the tag must not be null.
 */
package app.details;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.Analytics;

public final class ReviewLinkClickListener implements View.OnClickListener {
    public final ComingSoonFragment.ComingSoonAdapter owner;

    public ReviewLinkClickListener(ComingSoonFragment.ComingSoonAdapter owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Analytics.logLinkClick(owner.context);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(v.getTag().toString()));
        owner.context.startActivity(intent);
    }
}
