/*
 * Shows the more-options screen: a list of menu rows, the signed-in user's name and email, and the
 * app version. onCreate builds the Google sign-in client, which is shared statically with
 * MenuItemClickListener for logout. It also builds the menu list from the session, always with the
 * login or logout entry last. onCreateView connects that list to MoreOptionsAdapter and requests
 * the profile, and handleResponse fills the header and stores subscription data. onActivityResult
 * handles screens started with request codes 5000 and 5001: it refetches the profile and adds or
 * removes the Subscribe and login entries in place.
 */
package com.dalretec.android.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.BaseFragment;
import app.login.SocialMediaSignInFragment;

import app.network.model.BaseResponse;
import app.network.model.ProfileResponse;
import app.network.model.SubscriptionInfoResponse;

import app.util.CommonUtils;

import analytics.Analytics;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.MainActivity;
import com.dalretec.android.MoreOptionsActivity;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import prefs.AppPreferences;
import prefs.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment Which Shows settings, subscribe, logout options
 */
public class MoreOptionsFragment extends BaseFragment {
    public static final String TAG = MoreOptionsFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MoreOptionsAdapter adapter;
    /**
     * Holds MenuEntry objects and is passed by reference to the adapter, so edits here appear in
     * the list once the adapter is notified.
     */
    public ArrayList menuItems;
    public AppSettings session = null;
    public ProfileResponse profileResponse;
    /**
     * Gates the forward button; it is reset in onCreateView and set only by a successful profile
     * response.
     */
    public boolean profileLoaded = false;
    public TextView userNameView;
    public TextView userEmailView;
    public ImageButton forwardButton;
    public String appVersion;
    public AppPreferences loginPrefs = null;
    /**
     * Set on every onCreate and read by MenuItemClickListener at logout; it stays null until a
     * fragment has been created.
     */
    public static GoogleSignInClient signInClient;

    //Handle Response for  App Activity called for result from the fragment
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 5000 result comes from a MoreOptionsActivity started by a menu tap or the forward
        // button. It counts as a new subscription only when it carries a SubscriptionInfo under
        // "data"; otherwise nothing happens.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getSerializableExtra("data") != null) {
                SubscriptionInfoResponse.SubscriptionInfo subscriptionInfo = (SubscriptionInfoResponse.SubscriptionInfo) data.getSerializableExtra("data");

                Log.d(TAG, "User Subscribe Successful" + subscriptionInfo.subscriptionType);
                Log.d(TAG, "User Subscription Expire" + subscriptionInfo.endDate);
                Bundle params = new Bundle();
                params.putInt("value", 1);

                // Logs a "subscription" analytics event with value 1.
                FirebaseAnalytics.getInstance(activity).logEvent("subscription", params);
                fetchProfile();
                // The Subscribe and login entries are adjusted before the full redraw on the next
                // line, so both changes show at once.
                updateSubscribeMenuItem();
                updateLoginMenuItem();
                adapter.notifyDataSetChanged();

                String appName = getString(R.string.app_name);
                String endDate = CommonUtils.formatDate(activity, subscriptionInfo.endDate);
                String msg = "Thanks for subscribing Example Flix your subscription pack will end on " + endDate;
                // Posts a local notification with id 51 on the subscription channel, showing the
                // formatted end date.
                CommonUtils.showNotification(activity, "channel_Subscription", 51, appName, "Thanks for subscribing..", msg, null);

                // The download service starts only when the session now reports the user as
                // subscribed.
                if (session.isSubscribed()) {
                    CommonUtils.startDownloadService(activity);
                }
            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            // After login, the menu entries are refreshed first, then the profile is fetched with
            // the new token.
            updateSubscribeMenuItem();
            updateLoginMenuItem();
            fetchProfile();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // session and loginPrefs must be ready before the menu is built here and before
        // fetchProfile runs in onCreateView.
        session = AppSettings.getInstance(activity);
        loginPrefs = AppPreferences.getInstance(activity);
        Scope scope = new Scope("https://www.googleapis.com/auth/admin.directory.user.readonly");
        // Starting from the default sign-in options
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Preconditions.checkNotNull(defaultOptions);
        // Starts from the default options' scope set; entries are added to this copy and later
        // requested on the builder.
        HashSet scopes = new HashSet<>(defaultOptions.getScopes());
        boolean serverAuthCodeRequested = defaultOptions.isServerAuthCodeRequested();
        boolean forceCodeForRefreshToken = defaultOptions.isForceCodeForRefreshToken();
        String serverClientId = defaultOptions.getServerClientId();
        Account account = defaultOptions.getAccount();
        ArrayList extensions = defaultOptions.getExtensions();
        String logSessionId = defaultOptions.getLogSessionId();
        //Finding Web Client Key From Resource Value
        String webClientId = getString(com.dalretec.android.pro.release.R.string.default_web_client_id);
        // The web client id must be non-empty and must match any server client id already in the
        // defaults; otherwise Preconditions throws.
        Preconditions.checkNotEmpty(webClientId);
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(new Scope(Scopes.EMAIL));
        Scope[] extraScopes = new Scope[0];
        //Adding the Scope if not already Added
        scopes.add(scope);
        scopes.addAll(Arrays.asList(extraScopes));
        // When the full games scope is present, the lite games scope is dropped.
        if (scopes.contains(new Scope(Scopes.GAMES))) {
            Scope liteScope = new Scope(Scopes.GAMES_LITE);
            if (scopes.contains(liteScope)) {
                scopes.remove(liteScope);
            }
        }
        // The email scope was just added, so the set is never empty and openid is always added
        // here.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(new Scope(Scopes.OPEN_ID));
        }
        // Requests an id token for the web client id, plus each collected scope one by one.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(defaultOptions).requestIdToken(webClientId);
        for (Object requested : scopes) {
            builder.requestScopes((Scope) requested);
        }
        GoogleSignInOptions gso = builder.build();
        //Google SignIn Client For User Login
        signInClient = GoogleSignIn.getClient(this.getContext(), gso);
        // Order matters: App Setting at 0, Subscribe at 1 only when not subscribed, then help and
        // terms, then login or logout last. updateSubscribeMenuItem relies on index 1 and
        // updateLoginMenuItem on the last index.
        this.menuItems = new ArrayList();
        this.menuItems.add(new MenuEntry("App Setting", com.dalretec.android.pro.release.R.drawable.app_setting_24dp, 1));
        if (!session.isSubscribed()) {
            this.menuItems.add(new MenuEntry("Subscribe", com.dalretec.android.pro.release.R.drawable.ic_tag_faces_black_24dp, 2));
        }
        this.menuItems.add(new MenuEntry("Help & Support", com.dalretec.android.pro.release.R.drawable.help_and_support_24dp, 3));
        this.menuItems.add(new MenuEntry("Terms & Conditions", com.dalretec.android.pro.release.R.drawable.terms_and_condition_24dp, 4));

        // If User is login then setting the Menu object Logout ,Else
        // login Object
        if (session.userId == null || session.accessToken == null) {
            // Without a token and user id, Logout is still shown if the Google or Facebook login
            // flag is set; Login appears only when neither is set.
            if (!loginPrefs.googleLogin && !loginPrefs.facebookLogin)
                this.menuItems.add(new MenuEntry("Login", com.dalretec.android.pro.release.R.drawable.logout_24dp, 7));
            else
                this.menuItems.add(new MenuEntry("Logout", com.dalretec.android.pro.release.R.drawable.logout_24dp, 5));

        } else {
            this.menuItems.add(new MenuEntry("Logout", com.dalretec.android.pro.release.R.drawable.logout_24dp, 5));
        }
        analytics.Analytics.logScreenView(getActivity(), MoreOptionsFragment.class.getSimpleName(), "more");
    }


    /**
     * Fetch the User Information from the Server Before that ,I have to Check
     * whether the User is Logged In or Not with the Help Of Session Object
     */
    public final void fetchProfile() {
        // Returns without a request when there is no user id or no access token, so logged-out
        // users never reach the server.
        if (session.userId == null || session.accessToken == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // If the put fails, the trace is printed and the body is sent without userId.
            json.put("userId", AppSettings.getInstance(activity).userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("accesstoken", AppSettings.getInstance(activity).accessToken);
        Log.d(TAG, "json data" + json.toString());
        // Sends the user id in the body and the access token as the "accesstoken" header, with
        // ProfileResponse as the expected type, which handleResponse casts to.
        sendRequest(1, ProfileResponse.class, "api/v2.0/getProfile", header, json);
    }

    /**
     * Upd the Menu
     */
    public final void updateLoginMenuItem() {
        // Uses the same Login/Logout rule as onCreate but overwrites only the last entry, so that
        // entry must stay the login/logout row. The adapter must already exist, so this runs only
        // after onCreateView.
        MenuEntry menuObject = null;
        if (session.userId == null || session.accessToken == null) {
            if (!loginPrefs.googleLogin && !loginPrefs.facebookLogin)
                menuObject = new MenuEntry("Login", com.dalretec.android.pro.release.R.drawable.logout_24dp, 7);
            else
                menuObject = new MenuEntry("Logout", com.dalretec.android.pro.release.R.drawable.logout_24dp, 5);
        } else {
            menuObject = new MenuEntry("Logout", com.dalretec.android.pro.release.R.drawable.logout_24dp, 5);
        }

        this.menuItems.set(menuItems.size() - 1, menuObject);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(BaseResponse response) {
        // Only a response with code 1701 is handled; any other code leaves the header and session
        // untouched.
        if (response.code == 1701) {
            this.profileResponse = (ProfileResponse) response;
            this.userNameView.setText(profileResponse.data.name);
            this.userEmailView.setText(profileResponse.data.email);
            this.profileLoaded = true;
            // The forward button stays hidden until this point, so the profile screen cannot open
            // with no data.
            this.forwardButton.setVisibility(View.VISIBLE);
            ProfileResponse.UserProfile.Subscription subscriptionInfo = this.profileResponse.data.subscription;

            // The subscription type is stored only when non-null, while the end date is stored
            // whenever a subscription object is present.
            if (subscriptionInfo != null) {
                String type = subscriptionInfo.subscriptionType;
                if (type != null) {
                    sessionManager.setSubscriptionType(type);
                }
                sessionManager.setSubscriptionEndDate(subscriptionInfo.endDate);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.dalretec.android.pro.release.R.layout.fragment_more_option, container, false);
        // Cleared on every new view so the forward button does nothing until a fresh profile
        // arrives.
        profileLoaded = false;
        fetchProfile();
        recyclerView = view.findViewById(com.dalretec.android.pro.release.R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the same menuItems list, so later inserts, removals and replacements
        // act on the rows shown.
        adapter = new MoreOptionsAdapter(this.activity, this.menuItems, this, session);
        TextView appVersionTextView = view.findViewById(com.dalretec.android.pro.release.R.id.lbl_app_version);
        try {
            // If the package lookup fails, appVersion keeps its previous value, which is null on
            // first creation.
            this.appVersion = this.activity.getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //Setting the App Version
        appVersionTextView.setText(appVersion);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        userNameView = view.findViewById(com.dalretec.android.pro.release.R.id.user_name_more_screen);
        userEmailView = view.findViewById(com.dalretec.android.pro.release.R.id.user_email_id_more_screen);
        forwardButton = view.findViewById(com.dalretec.android.pro.release.R.id.forword_btn);
        forwardButton.setVisibility(View.INVISIBLE);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the profile screen once the profile has been loaded
                if (profileLoaded && profileResponse != null) {
                    // Passes the loaded profile as the "profile" extra with action 6 and request
                    // code 5000, so a returned subscription is handled like the menu path.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("profile", profileResponse.data);
                    Intent intent = new Intent(activity, MoreOptionsActivity.class);
                    intent.putExtra("action", 6);
                    intent.putExtras(bundle);
                    ((MainActivity) activity).startActivityFromFragment(MoreOptionsFragment.this, intent, 5000);
                }
            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Checks whether the Subscribe item is in the menu
     */
    public final boolean hasSubscribeMenuItem() {
        // Scans linearly for id 2, the Subscribe entry, wherever it sits.
        for (Object item : menuItems) {
            MenuEntry menu = (MenuEntry) item;
            if (menu.id == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds or removes the Subscribe menu item depending on the
     * subscription state
     */
    public final void updateSubscribeMenuItem() {
        // Subscribe is added at index 1, right after App Setting, when missing for an unsubscribed
        // user. It is removed from index 1 when present for a subscribed one; other combinations
        // change nothing. The insert branch does not notify the adapter, so callers redraw
        // afterwards.
        if (!session.isSubscribed() && !hasSubscribeMenuItem()) {
            MenuEntry menuItem = new MenuEntry("Subscribe", com.dalretec.android.pro.release.R.drawable.ic_tag_faces_black_24dp, 2);
            this.menuItems.add(1, menuItem);
        } else if (session.isSubscribed() && hasSubscribeMenuItem()) {
            // Index 1 holds Subscribe because onCreate and the insert above are the only places it
            // is added, both right after App Setting.
            menuItems.remove(1);
            recyclerView.getLayoutManager().removeViewAt(1);
            adapter.notifyItemRemoved(1);
            adapter.notifyDataSetChanged();
            if (session.isSubscribed()) {
                CommonUtils.startDownloadService(activity);
            }
        }
    }


    /**
     * <p>
     * It will represent the Every Objects of Menu item To be show in the Recycler View
     */
    public final class MenuEntry {
        public String title;
        public int iconRes;
        public int id;

        public MenuEntry(String title, int iconRes, int id) {
            this.title = title;
            this.iconRes = iconRes;
            this.id = id;
        }
    }

    /**
     * Binds MenuEntry rows to recyclerview_more_item views. It keeps the fragment, context and
     * session so click listeners can start screens and check login state.
     */
    public static final class MoreOptionsAdapter extends RecyclerView.Adapter {
        public SocialMediaSignInFragment analyticsHelper;
        public Context context;
        public List<MenuEntry> items;
        public MoreOptionsFragment fragment;
        public AppSettings session;


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OptionViewHolder holder = (OptionViewHolder) viewHolder;
            int iconRes = items.get(position).iconRes;
            String title = items.get(position).title;
            holder.iconView.setImageResource(iconRes);
            holder.titleView.setText(title);
            // This replaces the listener set in the view holder's constructor. A new listener is
            // created on each bind so it holds that bind's position.
            holder.itemView.setOnClickListener(new MenuItemClickListener(this, position));
        }

        public MoreOptionsAdapter(FragmentActivity context, ArrayList menuItems, MoreOptionsFragment fragment
                , AppSettings session) {
            this.context = context;
            // Keeps the caller's list itself, not a copy, so the fragment's edits reach
            // getItemCount and binding.
            this.items = menuItems;
            this.fragment = fragment;
            this.session = session;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(com.dalretec.android.pro.release.R.layout.recyclerview_more_item, viewGroup, false);
            // A new SocialMediaSignInFragment is created each time a row view is created.
            analyticsHelper = new SocialMediaSignInFragment();
            return new OptionViewHolder(itemView);
        }

        public static final class OptionViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;

            public OptionViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(com.dalretec.android.pro.release.R.id.description);
                iconView = itemView.findViewById(com.dalretec.android.pro.release.R.id.clip);

                // A placeholder that only logs; onBindViewHolder replaces it on every bind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "click is not taking");
                    }
                });

            }


        }

    }

}
