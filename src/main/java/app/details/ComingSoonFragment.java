/*
 * Shows a list of upcoming titles and poster links, fetched from the "api/v2.0/getUpcomingWithAdd"
 * endpoint. onCreateView builds the RecyclerView and its ComingSoonAdapter over the fragment's own
 * items list, then sends the request. handleResponse sorts the result, may move a leading poster
 * one row down, and refills that same list in place. onPause and onResume save and restore the
 * scroll state through a static Bundle, so it survives the fragment being recreated.
 */
package app.details;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.android.pro.release.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.content.ui.ImageLoader;
import app.login.BaseFragment;
import app.network.model.BaseResponse;
import app.network.model.UpcomingResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

public class ComingSoonFragment extends BaseFragment {

	public static final String TAG = ComingSoonFragment.class.getSimpleName();
	/**
	 * The adapter is given this same list object in onCreateView, so handleResponse refills it
	 * through adapter.items rather than replacing either reference.
	 */
	public ArrayList<UpcomingResponse.UpcomingItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
	public ComingSoonAdapter adapter = null;
	/**
	 * Static, so a new instance of this fragment restores the last saved scroll position; every
	 * instance shares this one Bundle.
	 */
	public static Bundle savedRecyclerState = null;

	public ComingSoonFragment() {}

	/**
	 * Binds two row kinds: "upcoming" rows with poster, date label, description, play and share
	 * buttons, and poster rows whose views all carry item.link as their tag.
	 */
	public static final class ComingSoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<UpcomingResponse.UpcomingItem> items;

        /**
         * Only view types 1 and 2 inflate a layout; getItemViewType never returns anything else.
         */
        @Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = null;
			switch (viewType) {
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upcoming_contents, parent, false);
                    break;
                case 2:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upcoming_content_poster, parent, false);
                    break;
            }
			return new UpcomingViewHolder(itemView);
		}

		public ComingSoonAdapter(FragmentActivity context, ArrayList<UpcomingResponse.UpcomingItem> items) {
			this.context = context;
			this.items = items;
			new Dialog(this.context);

		}

		/**
		 * The type check ignores case, and type must be non-null; any value other than "upcoming"
		 * is treated as a poster row.
		 */
		@Override
		public int getItemViewType(int position) {
			return items.get(position).type.equalsIgnoreCase("upcoming") ? 1: 2;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			UpcomingResponse.UpcomingItem item = items.get(position);
			UpcomingViewHolder viewHolder = (UpcomingViewHolder) holder;

			if(item.type.equalsIgnoreCase("upcoming")) {
				ImageLoader.getInstance().loadImage(context, viewHolder.posterImage, AppSettings.getInstance(context).cdnUrl + item.partName, 30);
				viewHolder.titleText.setText(item.title);
				// dateAdded is written first, and the branches below append a relative day to it,
				// except when releaseDate is 0, which replaces it.
				viewHolder.dateText.setText(item.dateAdded);
				// A releaseDate of 0 means no date is known, so the whole label becomes the
				// coming_soon string.
				if (item.releaseDate == 0) {
					viewHolder.dateText.setText(context.getString(R.string.coming_soon));
				} else if (item.releaseDate < CommonUtils.getTomorrowMillis()) {
					viewHolder.dateText.append(" Today");
				} else if (item.releaseDate >= CommonUtils.getTomorrowMillis() && item.releaseDate < CommonUtils.getDayAfterTomorrowMillis()) {
					viewHolder.dateText.append(" Tomorrow");
				} else {
					// Start of today plus seven days
					Calendar nextWeek = new GregorianCalendar();
					nextWeek.set(Calendar.HOUR_OF_DAY, 0);
					nextWeek.set(Calendar.MINUTE, 0);
					nextWeek.set(Calendar.SECOND, 0);
					nextWeek.set(Calendar.MILLISECOND, 0);
					nextWeek.add(Calendar.DATE, 7);
					// The upper bound is midnight seven days from today, not seven days from now.
					// With today Monday, a release on Thursday at 18:00 passes this test and gets
					// its weekday name appended, e.g. " Thursday".
					if (item.releaseDate >= CommonUtils.getDayAfterTomorrowMillis() && item.releaseDate < nextWeek.getTimeInMillis()) {
						// Format.format accepts the long as a Number and reads it as epoch
						// milliseconds; the pattern uses the default locale.
						Format formatter = new SimpleDateFormat("EEEE");
						String date = formatter.format(item.releaseDate);
						viewHolder.dateText.append(" " + date);
					} else {
						// Anything from the seven-day bound onward shows day then month, e.g. " 05
						// March".
						Format formatterMonth = new SimpleDateFormat("MMMM");
						Format formatterDay = new SimpleDateFormat("dd");
						String month = formatterMonth.format(item.releaseDate);
						String day = formatterDay.format(item.releaseDate);
						viewHolder.dateText.append(" " + day + " " + month);
					}
				}
				viewHolder.descriptionText.setText(item.description);

                viewHolder.playButton.setOnClickListener(new TrailerPlayClickListener(this, item));

				// Visibility is set in both branches because holders are recycled and would
				// otherwise keep the last row's state. INVISIBLE keeps the button's space in the
				// layout. mediaUrl itself must be non-null.
				if((item.mediaUrl.mobile == null) || (item.mediaUrl.mobile.trim().length()==0) || (item.mediaUrl.mobile.trim().contains("test.m3u8"))){
					viewHolder.playButton.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.playButton.setVisibility(View.VISIBLE);
				}

				// The item id goes into the share button's tag; the listener also receives the
				// item directly.
				viewHolder.shareButton.setTag(item.id);
				viewHolder.shareButton.setOnClickListener(new ShareDialogClickListener(this, item));
			}else{
				// Poster rows make title, description and image clickable, each carrying item.link
				// as its tag; the listeners receive only the adapter, not the item.
				viewHolder.titleText.setText(item.title);
				viewHolder.titleText.setTag(item.link);
				viewHolder.titleText.setOnClickListener(new TrailerLinkClickListener(this));

				viewHolder.dateText.setText(item.description);
				viewHolder.dateText.setTag(item.link);
				viewHolder.dateText.setOnClickListener(new ReviewLinkClickListener(this));

				ImageLoader.getInstance().loadImage(context, viewHolder.posterImage, AppSettings.getInstance(context).cdnUrl + item.partName, 30);
				viewHolder.posterImage.setTag(item.link);
				viewHolder.posterImage.setOnClickListener(new WebLinkClickListener(this));
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * One holder type serves both layouts, so both must define these view ids; a lookup that
		 * finds nothing leaves its field null.
		 */
		public final class UpcomingViewHolder extends RecyclerView.ViewHolder {
			public ImageView posterImage, shareButton, playButton;
			public TextView  titleText, dateText, descriptionText;

            public UpcomingViewHolder(View view) {
				super(view);
				posterImage = view.findViewById(R.id.imageView_UpcomingShow);
				titleText = view.findViewById(R.id.txt_upcomingShowTitle);
				dateText = view.findViewById(R.id.txt_upcomingShowDate);
				descriptionText = view.findViewById(R.id.txt_upcomingShowDescription);
				shareButton = view.findViewById(R.id.imageViewShare);
				playButton = view.findViewById(R.id.btnPlay);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are loaded here, before the adapter reads cdnUrl to build poster image URLs.
		AppSettings.getInstance(activity).load();
		Analytics.logScreenView(getActivity(), ComingSoonFragment.class.getSimpleName(), "upcoming");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
		initProgressBar(view);

        recyclerView = view.findViewById(R.id.upcoming_contents_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts on the fragment's items list, which stays empty until handleResponse
        // fills it.
        adapter = new ComingSoonAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        // A new request is sent every time the view is created, so returning to this fragment
        // refetches the list.
        sendRequest(0, UpcomingResponse.class, "api/v2.0/getUpcomingWithAdd", new HashMap<>(), null);

		return view;
	}

	@Override
	public void handleResponse(BaseResponse response) {
		UpcomingResponse upcomingResponse = (UpcomingResponse) response;
		Log.d(TAG, "response"+response.toString());

		// Any other code, or a null or empty list, leaves the shown rows unchanged.
		if (upcomingResponse.code == 1950 && upcomingResponse.items != null
				&& upcomingResponse.items.size() > 0) {
			List<UpcomingResponse.UpcomingItem> items = upcomingResponse.items;
			// This local list shadows the items field; it is the response's list, sorted in place.
			Collections.sort(items, new EpisodeOrderComparator());
			boolean thisWeekReleasePresent = false;
			Date date = new Date();
			// This window runs seven days from the current moment, unlike the midnight-based bound
			// the adapter uses for weekday labels.
			long sevenDays = date.getTime() + DateUtils.WEEK_IN_MILLIS;
            Log.i(TAG,"sevenDays"+sevenDays);
			for (UpcomingResponse.UpcomingItem item : items) {
                Log.i(TAG,"releasedate"+item.releaseDate);
				if (item.type.equalsIgnoreCase("upcoming") && item.releaseDate != 0 && item.releaseDate < sevenDays) {
					thisWeekReleasePresent = true;
					break;
				}
			}
			Log.i(TAG,"thisWeekReleasePresent"+thisWeekReleasePresent);
			if (thisWeekReleasePresent) {
				UpcomingResponse.UpcomingItem upcomingItem = items.get(0);
				if (upcomingItem!=null){
					if (upcomingItem.type.equalsIgnoreCase("poster")){
						// Only when an upcoming item falls within the window and the first row is
						// a poster. For [poster, A, B], remove(0) leaves [A, B] and add(1, poster)
						// gives [A, poster, B].
						items.add(1, items.remove(0));
					}
				}
			}
			// Clearing and refilling the shared list keeps the adapter's reference valid;
			// notifyDataSetChanged then rebinds every row.
			adapter.items.clear();
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The layout manager's state is taken on every pause, so onResume restores the position
		// from the latest pause.
		savedRecyclerState = new Bundle();
		Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
		savedRecyclerState.putParcelable("recycler_state", listState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needs recyclerView, which onCreateView sets; on the first resume there is nothing saved
		// to restore.
		if (savedRecyclerState != null) {
			Parcelable listState = savedRecyclerState.getParcelable("recycler_state");
			recyclerView.getLayoutManager().onRestoreInstanceState(listState);
		}
	}
}
