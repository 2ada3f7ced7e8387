/*
 * Handles a tap on a download row's status button by showing a short toast and asking the download
 * service to remove the download whose id is stored in the button's tag.
 */
package app.details;

import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.offline.DownloadService;
import com.dalretec.android.playerhelper.ExoDownloadService;

public final class DeleteClickListener implements View.OnClickListener {
	public final DownloadFragment.DownloadAdapter.DownloadViewHolder holder;


	@Override
	public final void onClick(View view) {
		Toast.makeText(holder.context, "Deleting", Toast.LENGTH_SHORT).show();
		// The id is the videoId put on the button when the row was bound; an untagged view sends
		// no removal.
		String downloadId = (String)view.getTag();
		if(downloadId != null) {
			DownloadService.sendRemoveDownload(
					holder.context, ExoDownloadService.class, downloadId, false);
		}
	}

	public DeleteClickListener(DownloadFragment.DownloadAdapter.DownloadViewHolder holder) {
		this.holder = holder;
	}
}
