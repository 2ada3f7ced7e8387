/*
 * Lets the user whose id and token AppSettings holds change their password. On submit it checks
 * the three fields, then posts them with the user id and access token through the base fragment's
 * sendRequest. The server's reply comes back through handleResponse, which shows the message and
 * leaves the screen only for code 500. The toolbar's navigation button also leaves the screen by
 * popping the back stack.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

public class ChangePasswordFragment extends BaseFragment {

  public TextInputEditText oldPasswordField;
  public TextInputEditText newPasswordField;
  public TextInputEditText confirmPasswordField;

  @Override
  public final void handleResponse(BaseResponse response) {
    // BaseFragment calls this only when the response has no error flag and the fragment is still
    // added, so every such reply's message is shown here.
    Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
    // Only code 500 pops this screen off the back stack. Any other code keeps the form open so the
    // user can try again.
    if (response.code == 500) {
      getActivity().getSupportFragmentManager().popBackStack();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Analytics.logScreenView(getActivity(), ChangePasswordFragment.class.getSimpleName(), "changePassword");
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view =
        inflater.inflate(
            com.dalretec.android.pro.release.R.layout.fragment_change_password, container, false);

    // This must run before any request, so that showProgress and hideProgress find the bar in this
    // layout instead of seeing null and doing nothing.
    initProgressBar(view);

    oldPasswordField =
        view.findViewById(com.dalretec.android.pro.release.R.id.edit_oldPassword);
    newPasswordField =
        view.findViewById(com.dalretec.android.pro.release.R.id.edit_newPassword);
    confirmPasswordField =
        view.findViewById(com.dalretec.android.pro.release.R.id.edit_newConfPassword);

    Button submitButton = view.findViewById(com.dalretec.android.pro.release.R.id.btn_UpdatePass);

    submitButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            boolean isValid = true;
            // The old password only has to be non-empty after trimming, while the new one goes
            // through the shared validators.
            if (oldPasswordField.getText().toString().trim().isEmpty()) {
              oldPasswordField.setError(getString(com.dalretec.android.pro.release.R.string.warning_empty_field));
              isValid = false;
            }
            // The &= form keeps each later check running after an earlier failure, so one tap
            // evaluates all three fields.
            isValid &= CommonUtils.validatePassword(newPasswordField);
            isValid &= CommonUtils.validatePasswordMatch(newPasswordField, confirmPasswordField);

            if (!isValid) {
              return;
            }

            JSONObject params = new JSONObject();
            try {
              params.put("oldPassword", oldPasswordField.getText().toString().trim());
              params.put("newPassword", newPasswordField.getText().toString().trim());
              params.put("confirmPassword", confirmPasswordField.getText().toString().trim());
              // The user id and access token are read from AppSettings at submit time rather than
              // stored in this fragment.
              params.put("userId", AppSettings.getInstance(activity).userId);
            } catch (JSONException e) {
              e.printStackTrace();
            }

            HashMap<String, String> headers = new HashMap<>();
            // Unlike the reset flow, this call carries the access token. sendRequest then adds the
            // shared signature, agent and encoding headers to this same map.
            headers.put("accesstoken", AppSettings.getInstance(activity).accessToken);

            sendRequest(Request.Method.POST, BaseResponse.class, "api/v2.0/changePassword", headers, params);
          }
        });

    Toolbar toolbar = view.findViewById(com.dalretec.android.pro.release.R.id.toolbar);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // Queue a pop of the top back stack entry
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
          }
        });

    return view;
  }
}
