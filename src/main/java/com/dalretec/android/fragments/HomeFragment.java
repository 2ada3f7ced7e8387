/*
 * Runs the home screen: a paged banner slider with indicator dots, a main list and a horizontal
 * watch list. onCreateView builds the views and requests content, and onActivityCreated then
 * attaches observers for the view model's data and, when a user id is set and a check is due, asks
 * for subscription status. handleResponse dispatches replies by code, handing content to a
 * database executor task and saving subscription details in the session, with a notification for
 * code 1602. Start and stop post and cancel a self-repeating five-second banner auto-scroll, while
 * pause and resume carry the main list's scroll position through a static Bundle.
 */
package com.dalretec.android.fragments;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.ContentDetailActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.RabbitApplication;
import com.dalretec.android.database.RabbitRoomDatabase;
import com.dalretec.android.pro.release.R;

import app.login.BaseFragment;
import app.model.TimedValue;
import app.model.TransactionInfo;
import app.details.EmptyStateObserver;
import app.details.ResultsObserver;
import app.network.model.BaseResponse;
import app.network.model.ContentListResponse;
import app.network.model.SubscriptionInfoResponse;
import app.sync.ContentSyncManager;
import analytics.Analytics;
import browse.HomeCategoryAdapter;
import viewmodel.GenreViewModel;
import prefs.AppSettings;
import app.util.CommonUtils;
import tasks.ContentInsertTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    public RecyclerView watchRecyclerView;
    public HomeCategoryAdapter.FeaturedAdapter watchAdapter;

    /**
     * Raw list handed to the watch list's FeaturedAdapter in onCreateView.
     */
    public ArrayList watchItems = new ArrayList<TransactionInfo>();

    // slider
    public SliderAdapter sliderAdapter;
    public RecyclerView mainRecyclerView;
    public HomeCategoryAdapter mainAdapter;

    public TextView[] dots;
    public LinearLayout dotLayout;
    public ViewPager viewPager;
    public List<TransactionInfo> categoryItems = new ArrayList<>();
    /**
     * Computed once at construction while categoryItems is still empty, so this starts at 0.
     */
    public int categoryItemCount = categoryItems.size();
    /**
     * Created in onCreate on the activity's main looper, so autoScrollTask runs on the UI thread
     * and may touch the ViewPager; it is null before onCreate, which the lifecycle runs ahead of
     * onStart.
     */
    public Handler handler = null;

    /**
     * The same list object becomes SliderAdapter.items in onCreateView, so BannerObserver's
     * changes to the adapter's items land here; the dot array and the auto-scroll wrap point are
     * both sized from it.
     */
    public ArrayList bannerItems = new ArrayList<TransactionInfo>();
    public TextView label;

    /**
     * Replaced by BannerObserver with the list it receives, which also sets itemCount to that
     * list's size; both start as an empty list and zero.
     */
    public List<TransactionInfo> allItems = new ArrayList<>();
    public int itemCount = allItems.size();
    /**
     * Static, so the saved scroll state outlives this instance and a newly created HomeFragment
     * restores the position the previous one saved.
     */
    public static Bundle recyclerState;

    /**
     * Moves the slider one page forward and wraps from the last banner to the first, e.g. with
     * three banners the pages go 0, 1, 2, 0; each run posts itself again 5000 ms later, so a
     * single post from onStart keeps it going until onStop removes it.
     */
    public Runnable autoScrollTask = new Runnable() {
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() == bannerItems.size() - 1 ? 0 : viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the view model survives view re-creation, while each
        // observer is tied to the view lifecycle owner and detaches when the view is destroyed.
        GenreViewModel viewModel = new ViewModelProvider(this).get(GenreViewModel.class);
        viewModel.results.observe(getViewLifecycleOwner(), new ResultsObserver(this));

        // Subscription status is requested only with a user id and when needsSubscriptionRefresh
        // accepts the stored last-check time, which handleResponse updates after a reply carrying
        // data.
        if (sessionManager.userId != null && CommonUtils.needsSubscriptionRefresh(sessionManager.lastSubscriptionCheck)) {
            JSONObject param = new JSONObject();
            try {
                param.put("userId", sessionManager.userId);
                HashMap<String, String> header = new HashMap<String, String>();
                header.put("accesstoken", AppSettings.getInstance(activity).accessToken);
                sendRequest(1, SubscriptionInfoResponse.class, "api/v2.0/isValid", header, param);
            } catch (JSONException e) {
                // If building the body fails, the request is not sent and the error is only
                // printed.
                e.printStackTrace();
            }
        }

        ContentSyncManager contentSyncManager = viewModel.contentSyncManager;
        Log.d("c", "getmContinuneWatchingSeasons: " + contentSyncManager.itemsLiveData);
        contentSyncManager.itemsLiveData.observe(getViewLifecycleOwner(), new EmptyStateObserver(this));
        // Registered after onCreateView has set sliderAdapter and dotLayout, both of which
        // BannerObserver writes to.
        viewModel.banners.observe(getViewLifecycleOwner(), new BannerObserver(this));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void handleResponse(BaseResponse response) {
        // Replies are told apart by code and cast to the response class that code carries; a code
        // matching none of the three branches is ignored.
        if (response.code == 900) {
            ContentListResponse contentResponse = (ContentListResponse) response;
            ContentSyncManager syncManager = ((RabbitApplication) activity.getApplication()).getContentSyncManager();
            // Store the fetched content off the main thread
            RabbitRoomDatabase.databaseWriteExecutor.execute(new ContentInsertTask(3, syncManager, contentResponse.content));
        } else if (response.code == 1601) {
            SubscriptionInfoResponse data = (SubscriptionInfoResponse) response;
            // Both subscription codes store the type, end date and current time; with null data
            // nothing is stored, so the last-check time read in onActivityCreated stays as it was.
            if (data.data != null) {
                sessionManager.setSubscriptionType(data.data.subscriptionType);
                sessionManager.setSubscriptionEndDate(data.data.endDate);
                sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
            }
        } else if (response.code == 1602) {
            SubscriptionInfoResponse data = (SubscriptionInfoResponse) response;
            if (data.data != null) {
                sessionManager.setSubscriptionType(data.data.subscriptionType);
                sessionManager.setSubscriptionEndDate(data.data.endDate);
                sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
                Intent notificationIntent = new Intent(this.activity, MoreOptionsActivity.class);
                notificationIntent.putExtra("action", 2);
                Pattern pattern = CommonUtils.specialCharPattern;

                PendingIntent notificationPendingIntent = null;
                // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // passed there; older versions get no flags.
                boolean isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
                if (isAtLeastS) {
                    notificationPendingIntent = PendingIntent.getActivity(this.activity,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
                } else {
                    notificationPendingIntent = PendingIntent.getActivity(this.activity, 0,
                            notificationIntent, 0);
                }

                String title = getString(R.string.app_name);
                String subTitle = "Subscription Expired";
                String message = "Your subscription expired, please subscribe to enjoy latest movies and webseries from Streamora";
                CommonUtils.showNotification(this.activity, "channel_Subscription", 51, title, subTitle, message, notificationPendingIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(activity.getMainLooper());
        Analytics.logScreenView(this.getActivity(), HomeFragment.class.getSimpleName(), "home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.dalretec.android.pro.release.R.layout.fragment_home, container, false);

        initProgressBar(view);

        // initializing slider view
        viewPager = view.findViewById(com.dalretec.android.pro.release.R.id.view_pager);
        dotLayout = view.findViewById(com.dalretec.android.pro.release.R.id.dotLayout);
        // The adapter stores bannerItems itself rather than a copy, so the slides follow whatever
        // BannerObserver puts in that list.
        sliderAdapter = new SliderAdapter(this.activity, bannerItems);
        viewPager.setAdapter(sliderAdapter);

        LinearLayout mainLayout = view.findViewById(com.dalretec.android.pro.release.R.id.linear_layout_lbl);
        mainRecyclerView = view.findViewById(com.dalretec.android.pro.release.R.id.main_recylerview);
        mainAdapter = new HomeCategoryAdapter(activity);
        mainRecyclerView.setAdapter(mainAdapter);

        watchRecyclerView = view.findViewById(com.dalretec.android.pro.release.R.id.watch_recylerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        watchRecyclerView.setLayoutManager(layoutManager);
        watchAdapter = new HomeCategoryAdapter.FeaturedAdapter(this.activity, watchItems);
        watchRecyclerView.setAdapter(watchAdapter);

        label = view.findViewById(com.dalretec.android.pro.release.R.id.mLabel);

        new TimedValue();

        // Highlight the dot of the selected slider page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Greys every dot, then turns the one for the selected page white; the loop runs to
            // bannerItems' size, which matches dots.length because BannerObserver built the dots
            // from that list.
            public void onPageSelected(int position) {
                for (int index = 0; index < bannerItems.size(); index++) {
                    dots[index].setTextColor(Color.parseColor("#a9b4bb"));
                }
                if (dots.length > 0) {
                    dots[position].setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });

        // "#" keeps the ids plain: the default number format would write 1001 as "1,001"
        String url = MessageFormat.format("api/v2.0/getContent/menu/{0,number,#}/genre/{1,number,#}", 1001, 5);
        // The formatted path is api/v2.0/getContent/menu/1001/genre/5, sent with an empty header
        // map and a null body.
        sendRequest(0, ContentListResponse.class, url, new HashMap<>(), null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh Bundle on each pause holds only the latest scroll state of the main list.
        recyclerState = new Bundle();
        Parcelable listState = mainRecyclerView.getLayoutManager().onSaveInstanceState();
        recyclerState.putParcelable("recycler_state", listState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until some instance has paused, so the first resume keeps the default scroll
        // position.
        if (recyclerState != null) {
            Parcelable listState = recyclerState.getParcelable("recycler_state");
            mainRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first page change comes five seconds after start; onStop cancels the chain so that a
        // later start does not add a second one and scroll twice per interval.
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending post ends the chain, because the task only reschedules itself when
        // it runs. hasCallbacks exists from Android 10; below it the removal runs unasked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || handler.hasCallbacks(autoScrollTask)) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Pages the banner items as inflated slider views; the view itself is the key returned from
     * instantiateItem, which is why isViewFromObject compares by identity and destroyItem casts
     * the key back to a View to remove it.
     */
    public static final class SliderAdapter extends PagerAdapter {

        public Context context;
        public List<TransactionInfo> items;

        /**
         * Keeps the passed list, not a copy, so getCount and instantiateItem read the caller's
         * current contents; after changing it, notifyDataSetChanged must be called, as
         * BannerObserver does.
         */
        public SliderAdapter(FragmentActivity context, ArrayList items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so the click listener below captures the item for this position.
            final TransactionInfo item = items.get(position);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.dalretec.android.pro.release.R.layout.slider_1, container, false);
            ImageView imageView = view.findViewById(com.dalretec.android.pro.release.R.id.imageView);
            // The image is loaded from cdnUrl with the item's landscapePosterId appended.
            Glide.with(this.context).load(AppSettings.getInstance(this.context).cdnUrl + item.landscapePosterId).into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle eventParams = new Bundle();
                    // Logs a click_poster analytics event named after the item's title before
                    // opening its details.
                    eventParams.putString("name", item.title);
                    FirebaseAnalytics.getInstance(context).logEvent("click_poster", eventParams);
                    Intent intent = new Intent(context, ContentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The item travels as a Serializable extra under the key content, which
                    // putSerializable requires TransactionInfo to be.
                    bundle.putSerializable("content", item);
                    intent.putExtras(bundle);
                    // context comes from the FragmentActivity given to the constructor, so
                    // starting an activity from it needs no new-task flag.
                    context.startActivity(intent);
                }
            });
            // ViewPager requires instantiateItem to add the page to the container itself; the
            // returned view then serves as that page's key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
