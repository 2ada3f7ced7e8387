/*
 * Builds the settings screen from several parts: two switches, one for notifications and one for
 * Wi-Fi-only downloads; a menu list whose rows open the video quality, download location and
 * delete-all dialogs; and, for signed-in users who are neither premium nor guests, a second list
 * that opens the change-password screen. onCreate gathers the preference singletons, the download
 * view model and the download tracker. onCreateView builds the views and label lists.
 * onViewCreated then watches the stored downloads. Each adapter hands out its rows and also
 * installs its own list's click handler.
 */
package app.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalretec.android.RabbitApplication;
import com.dalretec.android.playerhelper.ExoDownloadService;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.content.ui.VideoQualityDialog;
import app.download.DownloadTracker;
import app.login.BaseFragment;
import app.login.ChangePasswordFragment;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import prefs.AppPreferences;
import prefs.AppSettings;
import viewmodel.DownloadViewModel;

/**
 * Fragment containing settings.
 */
public class SettingsFragment extends BaseFragment {

    public static final int REQUEST_CODE = 0;
    public AppSettings settings = null;
    public AppPreferences prefs = null;
    public Switch wifiSwitch;
    public Switch notificationSwitch;
    public ListView listView;
    public ListView secondaryListView;
    public MenuAdapter menuAdapter = null;

    public ArrayList<String> passwordLabels;
    public ArrayList<Integer> icons;
    public ArrayList<String> labels;

    public DownloadViewModel viewModel;

    public DownloadTracker downloadTracker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance(activity);
        prefs = AppPreferences.getInstance(activity);
        // These are fetched here, before onCreateView reads settings and prefs for the sign-in
        // check.
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        menuAdapter = new MenuAdapter();
        RabbitApplication app = (RabbitApplication) activity.getApplication();
        // initDownloadTracker is called before the tracker field is read, and the Wi-Fi switch
        // listener later uses the value read here.
        app.initDownloadTracker();
        downloadTracker = app.downloadTracker;
        Analytics.logScreenView(this.getActivity(), SettingsFragment.class.getSimpleName(), "settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_setting, container, false);
        notificationSwitch = root.findViewById(R.id.switchRabbitNotification);
        // Each switch is set from the stored value before its listener is attached, so setting the
        // initial state writes nothing back.
        notificationSwitch.setChecked(AppPreferences.getInstance(getContext())
                .notificationsEnabled);

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance(SettingsFragment.this.getContext())
                        .setNotificationEnabled(isChecked);
            }
        });

        wifiSwitch = root.findViewById(R.id.switchRabbitWifi);
        wifiSwitch.setChecked(AppPreferences.getInstance(getContext()).downloadOnWifi);
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance(SettingsFragment.this.getContext()).setWifiOnly(isChecked);
                downloadTracker.setRequirements(isChecked);
            }
        });
        listView = root.findViewById(R.id.list_view1);
        secondaryListView = root.findViewById(R.id.list_view2);

        passwordLabels = new ArrayList<>();
        passwordLabels.add(getString(R.string.change_password));

        // INVISIBLE hides the list but keeps its space in the layout. The list is shown only when
        // a user id and an access token exist and the account is neither premium nor in guest
        // mode.
        secondaryListView.setVisibility(View.INVISIBLE);

        if (settings.userId != null && settings.accessToken != null && !prefs.premiumActive && !prefs.guestMode) {
            secondaryListView.setVisibility(View.VISIBLE);
            ChangePasswordAdapter passwordAdapter = new ChangePasswordAdapter();
            secondaryListView.setAdapter(passwordAdapter);
        }

        icons = new ArrayList<>();

        // Add icons
        int resource = R.drawable.ic_keyboard_arrow_right_black_24dp;
        // ChangePasswordAdapter draws this single arrow icon, at index 0, for every row.
        icons.add(resource);

        labels = new ArrayList<>();
        // Label order fixes the click cases in MenuAdapter: position 0 is quality, 1 is location
        // and 2 is delete all.
        labels.add("Download Video Quality");
        labels.add("Download Location");
        labels.add("Delete All Downloads");

        listView.setAdapter(menuAdapter);

        Toolbar toolbar = root.findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the whole activity rather than popping a
                // fragment.
                getActivity().finish();
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view lifecycle owner ties the observation to this view, so the observer is dropped
        // when the view is destroyed, and a recreated view registers a new one.
        final LifecycleOwner owner = getViewLifecycleOwner();
        final Observer<List> observer = new Observer<List>() {
            @Override
            public void onChanged(List downloads) {
                // "Delete All Downloads" is listed only while something is downloaded.
                boolean hasDownloads = downloads.size() > 0;
                if (!hasDownloads) {
                    // Removing by value does nothing when the label is already gone, and the
                    // contains check prevents duplicates. Because the label is appended after the
                    // other two, it returns to position 2, which case 2 expects.
                    labels.remove("Delete All Downloads");
                } else if (!labels.contains("Delete All Downloads")) {
                    labels.add("Delete All Downloads");
                }
                menuAdapter.notifyDataSetChanged();
            }
        };
        viewModel.repository.downloadItemDao.observeAll().observe(owner, observer);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // empty
    }

    public final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows labels, so removing the delete label shortens the list after
            // notifyDataSetChanged.
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View v = View.inflate(getActivity(), R.layout.terms_and_condition_item, null);
            TextView label = v.findViewById(R.id.description);
            label.setText(labels.get(position));


            // The click listener is set on the whole list from inside getView. It exists once any
            // row has been drawn, and each later call replaces it with an equivalent one.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Here position is the tapped row. At most three labels exist, so only
                    // positions 0 to 2 occur, and the default case that opens the theme dialog is
                    // not reached by these rows.
                    switch (position) {
                        case 0:
                            new VideoQualityDialog(activity).show();
                            break;
                        case 1:
                            new VideoQualityDialog.LocationDialog(activity).show();
                            break;
                        case 2:
                            Typeface typeface = ResourcesCompat.getFont(activity, R.font.exo_2);
                            new AlertDialog.Builder(activity)
                                    .setTitle(CommonUtils.createTypefaceSpan(typeface, "Delete All Downloads"))
                                    .setMessage(CommonUtils.createTypefaceSpan(typeface,
                                            "Are you sure want to delete all downloads?"))
                                    .setPositiveButton(CommonUtils.createTypefaceSpan(typeface, "Confirm"),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    Context context = activity;
                                                    // Removal is a request sent to the download service
                                                    // with foreground set to false. The toast that
                                                    // follows appears as soon as the request is sent,
                                                    // not when the service finishes.
                                                    context.startService(new Intent(context, ExoDownloadService.class)
                                                            .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS")
                                                            .putExtra("foreground", false));
                                                    Toast.makeText(activity,
                                                            CommonUtils.createTypefaceSpan(typeface, "Deleted Successfully"),
                                                            Toast.LENGTH_SHORT).show();

                                                }
                                            })


                                    .setNegativeButton(CommonUtils.createTypefaceSpan(typeface, "Cancel"), null).show();
                            // A null listener on Cancel just closes the dialog.
                            break;
                        default:
                            new VideoQualityDialog.ThemeDialog(activity).show();
                            break;
                    }

                }
            });
            return v;
        }
    }

    public final class ChangePasswordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // passwordLabels holds only the change-password label, so this list has one row.
            return passwordLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = View.inflate(getActivity(), R.layout.terms_and_condition_item, null);
            ImageView icon = v.findViewById(R.id.image_view2);
            TextView label = v.findViewById(R.id.description);
            // Every row uses the first and only icon.
            icon.setImageResource(icons.get(0));
            label.setText(passwordLabels.get(position));
            secondaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    FragmentManager transactionManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = transactionManager.beginTransaction();
                    // Only position 0 is handled. It swaps ChangePasswordFragment into
                    // fragment_area and adds the step to the back stack, so Back returns to
                    // settings.
                    switch (position) {
                        case 0:
                            transaction.replace(R.id.fragment_area, new ChangePasswordFragment(), null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            break;

                    }

                }
            });
            return v;
        }
    }

}
