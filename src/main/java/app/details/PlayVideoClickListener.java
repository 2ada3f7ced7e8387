/*
 * Click listener for a row's play control in the downloads list. The row's position, stored as the
 * view tag, finds the item, and only completed downloads open the landscape player.
 */
package app.details;

import android.content.Intent;
import android.view.View;

import com.dalretec.android.LandscapePlayerActivity;
import com.google.android.exoplayer2.offline.Download;

import download.DownloadItem;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final DownloadFragment.DownloadAdapter adapter;

    public PlayVideoClickListener(DownloadFragment.DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final DownloadItem item = adapter.getCurrentList().get((Integer) view.getTag());
        if (item.state == Download.STATE_COMPLETED) {
            Intent intent = new Intent(adapter.activity, LandscapePlayerActivity.class);
            // The player gets the item itself plus its uri and title, with English as the default
            // language and the content flagged as encrypted.
            intent.putExtra("isEncrypted", true);
            intent.putExtra("content", item);
            intent.putExtra("defaultlanguage", "en");
            intent.putExtra("uri", item.uri);
            intent.putExtra("title", item.title);
            adapter.activity.startActivity(intent);
        }
    }
}
