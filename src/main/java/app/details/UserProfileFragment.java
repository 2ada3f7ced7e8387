/*
 * Fragment that shows the user's profile passed under "profile" in its arguments: name, email,
 * mobile, subscription name, formatted end date, and a login type taken from the first permission.
 * The toolbar's navigation button finishes the host activity. When the saved session reports no
 * subscription, the expiry field is overwritten with a not-subscribed message, whatever the
 * profile said.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.network.model.ProfileResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

public class UserProfileFragment extends Fragment {

    public TextView nameView = null;
    public TextView emailView = null;
    public TextView mobileView = null;
    public TextView subscriptionView = null;
    public TextView expiryView = null;
    public TextView loginTypeView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View fragmentView = inflater.inflate(R.layout.user_profile, parent, false);
        final ProfileResponse.UserProfile profile = (ProfileResponse.UserProfile) getArguments().getSerializable("profile");
        nameView = fragmentView.findViewById(R.id.name);
        emailView = fragmentView.findViewById(R.id.email_id);
        mobileView = fragmentView.findViewById(R.id.mobile_no);
        subscriptionView = fragmentView.findViewById(R.id.subscription);
        expiryView = fragmentView.findViewById(R.id.expiry);
        loginTypeView = fragmentView.findViewById(R.id.txt_login_type);
        // A null profile leaves every field as the layout defines it, but the expiry override
        // below still applies.
        if (profile != null) {
            nameView.setText(profile.name);
            emailView.setText(profile.email);
            mobileView.setText(profile.mobile);
            subscriptionView.setText(profile.subscription.name);
            expiryView.setText(CommonUtils.formatDate(getContext(), profile.subscription.endDate));
            String loginType = "";
            // Only the first permission is used, capitalised, so "EMAIL" or "email" becomes
            // "Email". With no permissions the field is blank.
            if (profile.permission.size() > 0) {
                loginType = profile.permission.get(0);
                loginType = loginType.substring(0, 1).toUpperCase() + loginType.substring(1).toLowerCase();
            }
            loginTypeView.setText(loginType);
        }

        Toolbar toolbar = fragmentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Runs after the profile fields are set, so the session's subscription state wins over
        // profile.subscription.endDate.
        if (!AppSettings.getInstance(getActivity()).isSubscribed()) {
            expiryView.setText(getResources().getString(R.string.not_subscribed));
        }
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Logs one screen view per fragment creation, under the name "profile".
        Analytics.logScreenView(getActivity(),UserProfileFragment.class.getSimpleName(), "profile");
    }
}
