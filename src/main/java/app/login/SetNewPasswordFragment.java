/*
 * Final step of the password reset. It reads the email or phone from its arguments, shows the
 * new-password form, and gives the submit button to ActionClickListener kind 0, which validates
 * the form and posts through this fragment's sendRequest. The reply comes back to handleResponse:
 * code 550 clears the stored session and returns to sign-in, and any other code only shows the
 * message.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.dalretec.android.LoginActivity;

import analytics.Analytics;
import app.network.model.BaseResponse;
import prefs.AppSettings;

public class SetNewPasswordFragment extends BaseFragment {

  /**
   * These fields are public because ActionClickListener reads them directly from this fragment.
   */
  public TextInputEditText newPasswordField;
  public TextInputEditText confirmPasswordField;
  public Button submitButton;
  public String emailOrPhone;

  @Override
  public final void handleResponse(BaseResponse response) {
    if (response.code == 550) {
      Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
      // Clear the stored session before returning to sign-in
      AppSettings settings = AppSettings.getInstance(activity);
      settings.accessToken = null;
      settings.editor.putString("accesstoken", null);
      settings.editor.commit();
      settings.editor.putString("refreshtoken", null);
      settings.editor.commit();
      settings.userId = null;
      settings.editor.putString("userid", null);
      settings.editor.commit();
      // Inside LoginActivity, the sign-in fragment replaces this one in place and is added to the
      // back stack. From any other host, a new LoginActivity starts and the host finishes.
      if (activity instanceof LoginActivity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        LoginFragment signInFragment = new LoginFragment();
        fragmentManager.beginTransaction().replace(com.dalretec.android.pro.release.R.id.fragment_area, signInFragment, null)
            .addToBackStack(null).commit();
      } else {
        startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
      }
    } else {
      Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Analytics.logScreenView(getActivity(), SetNewPasswordFragment.class.getSimpleName(), "setNewPassword");
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view =
        inflater.inflate(
            com.dalretec.android.pro.release.R.layout.forgetpassword_setnewpassword, container, false);

    initProgressBar(view);

    newPasswordField =
        view.findViewById(com.dalretec.android.pro.release.R.id.edit_newPassword_fset);
    confirmPasswordField =
        view.findViewById(com.dalretec.android.pro.release.R.id.edit_newConfPassword_fset);
    submitButton = view.findViewById(com.dalretec.android.pro.release.R.id.btn_UpdatePass_fset);
    // getArguments must be non-null here. If the key is absent, emailOrPhone is null and the '@'
    // check in ActionClickListener throws on submit.
    emailOrPhone = getArguments().getString("ResetPasswordOnPhoneOrEmail5");

    // Kind 0 is the only kind ActionClickListener handles, and it casts its target to this class.
    submitButton.setOnClickListener(new ActionClickListener(this, 0));

    return view;
  }
}
