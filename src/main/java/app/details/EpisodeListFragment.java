/*
 * Lists episodes with posters and turns taps into selection or download requests. The fragment
 * builds an EpisodeAdapter with its selectListener; row, play and download taps in each view
 * holder call that listener, which logs an analytics select-content event and posts the episode to
 * a view model scoped to the activity. While a Cast session is connected, row and play taps
 * instead show a queue popup for the episode and skip the listener.
 */
package app.details;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.content.ui.ImageLoader;
import app.login.BaseFragment;
import app.model.ItemKey;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import prefs.AppSettings;
import viewmodel.EpisodeViewModel;

import java.util.ArrayList;
import java.util.List;

public class EpisodeListFragment extends BaseFragment {
	public static final int VIEW_TYPE = 0;

	public EpisodeAdapter adapter = null;
	public EpisodeViewModel viewModel;
	/**
	 * Both callbacks log the same event and differ only in which LiveData receives the item, so a
	 * consumer tells a selection from a download by which of the two values changes.
	 */
	public EpisodeSelectListener selectListener = new EpisodeSelectListener() {
		@Override
		public void onSelect(ItemKey item) {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.ITEM_ID, item.id);
			params.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name);
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "episode");
			FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
			// setValue needs the main thread, where click callbacks run; viewModel is set in
			// onActivityCreated, so it exists before any row can be tapped.
			viewModel.getSelectedItem().setValue(item);

		}

		@Override
		public void onDownload(ItemKey item) {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.ITEM_ID, item.id);
			params.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name);
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "episode");
			FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
			viewModel.getDownloadItem().setValue(item);
		}
	};

	@Override
	public void handleResponse(BaseResponse response) {

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Scoping to the activity rather than this fragment makes the same EpisodeViewModel
		// instance reachable from other fragments of that activity.
		viewModel = new ViewModelProvider(requireActivity()).get(EpisodeViewModel.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter starts with an empty episodes list, so nothing shows until a list is
		// assigned and the adapter is notified.
		adapter = new EpisodeAdapter(activity, selectListener);
		Analytics.logScreenView(getActivity(), EpisodeListFragment.class.getSimpleName(), "episode");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.episode_list_fragment, container, false);
		RecyclerView episodeList = rootView.findViewById(R.id.recycler_view_episode);
		episodeList.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * A plain RecyclerView.Adapter with no diffing: after episodes is replaced, a notify method
	 * must be called or rows stay stale.
	 */
	public final static class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
		public List<ItemKey> episodes = new ArrayList<>();

		public Context context = null;
		public EpisodeSelectListener listener;
		@Override
		public int getItemCount() {
			return episodes.size();
		}

		@Override
		public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with the activity context stored at construction rather than the parent's
			// context.
			View view = LayoutInflater.from(context).inflate(R.layout.episode_list_item, parent, false);
			return new EpisodeViewHolder(view, listener);
		}

		@Override
		public void onBindViewHolder(EpisodeViewHolder holder, int position) {
			Log.d("DAO", "calling for position" + position);
			ItemKey episode = episodes.get(position);
			holder.nameText.setText(episode.name);
			// The poster URL is the CDN base from app settings with the episode's
			// landscapePosterId appended.
			ImageLoader.getInstance().loadImage(context.getApplicationContext(), holder.posterImage, AppSettings.getInstance(context).cdnUrl + episode.landscapePosterId,10);
		}


		public EpisodeAdapter(FragmentActivity activity, EpisodeSelectListener selectListener) {
			context = activity;
			listener = selectListener;
		}

		/**
		 * A non-static inner class, so its click handlers read the adapter's current episodes and
		 * context at tap time.
		 */
		public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
			public TextView nameText;
			public ImageView posterImage;
			public ImageButton playButton;
			public ImageButton downloadButton;
			public EpisodeViewHolder(@NonNull View itemView, EpisodeSelectListener listener) {
				super(itemView);
				nameText = itemView.findViewById(R.id.episode_name);
				posterImage = itemView.findViewById(R.id.poster_image);
				playButton = itemView.findViewById(R.id.play_button);
				downloadButton = itemView.findViewById(R.id.download_button);

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// NO_POSITION occurs while the row is removed or the adapter is
						// mid-update; the tap is ignored then.
						int position = getAdapterPosition();
						if (position != RecyclerView.NO_POSITION) {
							ItemKey item = episodes.get(position);
							// The Cast session is checked at tap time, so the same row plays
							// locally or goes to the receiver's queue depending on the current
							// connection.
							CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
							if(castSession != null && castSession.isConnected())
								CommonUtils.showQueuePopup(context, itemView, CommonUtils.buildCastMediaInfo(context, item));
							else
								listener.onSelect(episodes.get(position));
						}
					}
				});

				// Same behaviour as a row tap; the play button offers no separate action.
				playButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int position = getAdapterPosition();
						if (position != RecyclerView.NO_POSITION) {
							ItemKey item = episodes.get(position);
							CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
							if(castSession != null && castSession.isConnected())
								CommonUtils.showQueuePopup(context, itemView, CommonUtils.buildCastMediaInfo(context, item));
							else
								listener.onSelect(episodes.get(position));
						}
					}
				});

				// Download taps ignore the Cast state and always go to onDownload.
				downloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int position = getAdapterPosition();
						if (position != RecyclerView.NO_POSITION) {
							ItemKey item = episodes.get(position);
							listener.onDownload(item);
						}
					}
				});

			}

		}
	}

	/**
	 * onSelect receives row and play taps made without a connected Cast session; onDownload
	 * receives download-button taps.
	 */
	public interface EpisodeSelectListener {
		void onSelect(ItemKey item);

		void onDownload(ItemKey item);
	}
}
