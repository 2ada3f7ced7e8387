/*
 * Opens a share dialog for one upcoming item when its share button is clicked. The click finds the
 * activities that accept plain-text ACTION_SEND and keeps those whose package name contains one of
 * five fixed strings. It lists them in a full-screen dialog through ShareAdapter. Picking an app
 * sends a message with the item's title and a formatted link directly to that activity. The more
 * button opens the system chooser, copy puts the same kind of message on the clipboard, and cancel
 * dismisses the dialog.
 */
package app.details;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalretec.android.pro.release.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.network.model.UpcomingResponse;
import browse.ShareAdapter;
import app.util.CommonUtils;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final ComingSoonFragment.ComingSoonAdapter owner;
    public final UpcomingResponse.UpcomingItem item;

    public ShareDialogClickListener(ComingSoonFragment.ComingSoonAdapter owner, UpcomingResponse.UpcomingItem item) {

        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The tag is cast to String and fills placeholder {0} of the link pattern in all three
        // share paths.
        String url = (String) view.getTag();
        PackageManager pm = owner.context.getPackageManager();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Flag 0 returns every matching activity, so an app with several matching activities can
        // be listed more than once.
        List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(shareIntent, 0);

        ArrayList<ResolveInfo> supportedApps = new ArrayList<>();
        for(int i=0; i<resolvedInfoList.size(); i++){
            ResolveInfo ri = resolvedInfoList.get(i);
            String packageName = ri.activityInfo.packageName;
            System.out.println("Application name-----------------------------"+packageName);

            // Uses contains rather than equals, so any package whose name includes one of these
            // strings is kept.
            if(packageName.contains("com.whatsapp") || packageName.contains("com.android.mms") || packageName.contains("com.instagram.android")
                    || packageName.contains("com.facebook.orca") || packageName.contains("com.twitter.android"))
            {
                supportedApps.add(ri);
            }
        }


        final Dialog dialog = new Dialog(owner.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER | Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.setContentView(R.layout.share_dialog);
        // The window fills the parent and gets a transparent background, so the dialog's layout
        // draws everything that is visible.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listView = dialog.findViewById(R.id.list_view);
        ShareAdapter adapter = new ShareAdapter(owner.context, pm, supportedApps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ResolveInfo launchable = adapter.resolveList.get(pos);
                String applicationName = launchable.activityInfo.packageName;
                // The picked package is checked against the same five strings; if it fails, the
                // click only prints a message.
                boolean isIntentValid = applicationName.contains("com.whatsapp") || applicationName.contains("com.android.mms") || applicationName.contains("com.instagram.android")
                        || applicationName.contains("com.facebook.orca") || applicationName.contains("com.twitter.android");
                if (isIntentValid) {
                    Intent share = new Intent();
                    // Setting both the component and the package sends the intent straight to the
                    // chosen activity, with no chooser.
                    share.setComponent(new ComponentName(applicationName, launchable.activityInfo.name));
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // MessageFormat treats the base URL plus shareLink as a pattern: {0} becomes
                    // the tag URL, {1} "android" and {2} the source, here the package name. For
                    // example, a pattern ending "?u={0}&s={2}" produces "?u=<url>&s=copy" from the
                    // copy button.
                    String message = "Let's see the " + item.title +
                            "\n" +
                            "Here is the link to the full review: " +
                            MessageFormat.format(CommonUtils.getBaseUrl(owner.context) + item.shareLink, url, "android",
                                    applicationName);
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    share.setPackage(applicationName);
                    // The dialog stays open after the app starts; only more and cancel dismiss it.
                    owner.context.startActivity(share);
                    Analytics.logShare(owner.context, item.title);
                } else {
                    System.out.println("Do not Have Intent");
                }
            }
        });


        TextView moreButton = dialog.findViewById(R.id.more_option);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismissed before the chooser starts, unlike the direct app path.
                dialog.dismiss();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String message = "Let's see to " + item.title +
                        "\n" +
                        "Here is the link to the full review: " +
                        MessageFormat.format(CommonUtils.getBaseUrl(owner.context) + item.shareLink, url, "android", "more");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                owner.context.startActivity(Intent.createChooser(sendIntent, "Send To"));

                Analytics.logShare(owner.context, item.title);
            }
        });
        // Cancel closes the dialog without sharing anything.
        dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new DismissDialogListener(dialog));
        TextView copyLinkButton = dialog.findViewById(R.id.copy_link);
        copyLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
                String message = "Let's see to " + item.title +
                        "\n" +
                        "Here is the link to the full review: " +
                        MessageFormat.format(CommonUtils.getBaseUrl(owner.context) + item.shareLink, url, "android", "copy");
                // "EditText" is only the clip's label; the copied text is the whole message, not
                // just the link.
                ClipData clip = ClipData.newPlainText("EditText", message);
                clipboard.setPrimaryClip(clip);
                clip.getDescription();
                Toast.makeText(owner.context, "Copied link", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
}
