/*
 * Shows the signed-in user's downloads in a list and keeps its scroll position across pause and
 * resume. onCreate builds the adapter and view model, onCreateView attaches the adapter to the
 * list, and onViewCreated subscribes an observer to the view model's download LiveData only when
 * the session is logged in, so a signed-out user sees an empty list. The adapter diffs submitted
 * lists and binds each row with thumbnail, title, part, sizes and state, wiring delete and play
 * listeners per row. The layout manager's state goes into a static Bundle on pause and comes back
 * on resume.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.content.ui.ImageLoader;
import app.login.BaseFragment;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import download.DownloadItem;
import prefs.AppSettings;
import viewmodel.DownloadViewModel;

import java.util.ArrayList;

public class DownloadFragment extends BaseFragment {
	public AppSettings session = null;
	public RecyclerView downloadList;
	public DownloadViewModel viewModel;
	public DownloadAdapter downloadAdapter;
	/**
	 * Static, so the saved scroll state outlives this fragment instance and is shared by every
	 * instance; it stays null until the first onPause.
	 */
	public static Bundle savedState;
	public View emptyView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = AppSettings.getInstance(activity);
		downloadAdapter = new DownloadAdapter(activity);
		viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
		Analytics.logScreenView(getActivity(), DownloadFragment.class.getSimpleName(), "download");
	}

	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_download, container, false);
		downloadList = rootView.findViewById(R.id.recycler_view_downloads);
		emptyView = rootView.findViewById(R.id.no_download);
		downloadList.setAdapter(downloadAdapter);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(session.isLoggedIn()) {
			// Observing with the view lifecycle owner ends the subscription when the view is
			// destroyed, so a re-created view does not stack observers.
			viewModel.getDownloads().observe(getViewLifecycleOwner(), new DownloadListObserver(this));
		}

	}

	@Override
	public void handleResponse(BaseResponse response) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// A fresh Bundle on each pause replaces the previous one, so resume restores the most
		// recent scroll position.
		savedState = new Bundle();
		Parcelable listState = downloadList.getLayoutManager().onSaveInstanceState();
		savedState.putParcelable("recycler_state", listState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Null on a resume before any pause, in which case the list keeps its default position.
		if (savedState != null) {
			Parcelable listState = savedState.getParcelable("recycler_state");
			downloadList.getLayoutManager().onRestoreInstanceState(listState);
		}
	}

	/**
	 * Rows are read through getItem from the list held by ListAdapter, which runs
	 * DownloadDiffCallback against each newly submitted list to decide which rows to insert,
	 * remove, move or rebind.
	 */
	public static final class DownloadAdapter extends ListAdapter<DownloadItem, DownloadAdapter.DownloadViewHolder> {
		public Activity activity = null;
		public ArrayList<DownloadItem> items = new ArrayList<>();
		/**
		 * Rows match by videoId and rebind when DownloadItem.equals reports a change. A null
		 * videoId on the old item throws here.
		 */
		public static final class DownloadDiffCallback extends DiffUtil.ItemCallback<DownloadItem> {
			@Override
			public boolean areItemsTheSame(@NonNull DownloadItem oldItem, @NonNull DownloadItem newItem) {
				return oldItem.videoId.equals(newItem.videoId);
			}

			@Override
			public boolean areContentsTheSame(@NonNull DownloadItem oldItem, @NonNull DownloadItem newItem) {
				return oldItem.equals(newItem);
			}
		}

		@NonNull
		@Override
		public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_content_layout, parent, false);
			return new DownloadViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
			Log.i("ExoDownloadService", "position " + position);
			DownloadItem item = getItem(position);
			// The row's tag holds its position at bind time, while the status button's tag holds
			// the videoId that DeleteClickListener reads.
			holder.itemView.setTag(position);
			// The thumbnail URL is the CDN base from app settings with the item's thumbPath
			// appended.
			ImageLoader.getInstance().loadImage(holder.context, holder.thumbImage, holder.prefs.cdnUrl+item.thumbPath,10);
			holder.titleText.setText(item.title);
			holder.partText.setText(item.part);
			// sizes are shown in whole megabytes
			holder.sizeText.setText(item.downloadedBytes / 1048576L + "MB/" + item.totalBytes / 1048576L + "MB");
			holder.statusButton.setTag(item.videoId);
			// A new listener is made on each bind; it removes whatever videoId the button's tag
			// holds at tap time.
			holder.statusButton.setOnClickListener(new DeleteClickListener(holder));
			holder.progressText.setText(CommonUtils.getDownloadStateText(holder.context, item.state));
			holder.itemView.setOnClickListener(new PlayVideoClickListener(this));
		}

		public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
			public static final int VIEW_TYPE = 0;
			public Context context = null;
			public AppSettings prefs;
			public final AppCompatImageView thumbImage;
			public final MaterialTextView titleText;
			public final  MaterialTextView partText;
			public final MaterialTextView sizeText;
			public final MaterialTextView progressText;
			public final AppCompatImageButton statusButton;
			/**
			 * Looks up the child views once per holder so binding only sets values; the app
			 * settings supply the CDN base used for thumbnails.
			 */
			public DownloadViewHolder(View itemView) {
				super(itemView);
				context = itemView.getContext();
				prefs = AppSettings.getInstance(context.getApplicationContext());
				thumbImage = itemView.findViewById(R.id.thumb_Image);
				titleText = itemView.findViewById(R.id.title_text);
				partText = itemView.findViewById(R.id.part_text);
				sizeText = itemView.findViewById(R.id.byteSize_text);
				statusButton = itemView.findViewById(R.id.icon_status);
				progressText = itemView.findViewById(R.id.download_progress_text);

			}
		}

		public DownloadAdapter(FragmentActivity activity) {
			// ListAdapter computes the diff between lists off the main thread before updating
			// rows.
			super(new DownloadDiffCallback());
			this.activity = activity;
		}




	}
}
