/*
 * Handles links that carry an email activation code, a password-reset code, or a shared resource
 * id, read from the fragment arguments in that order of precedence. The email is recovered from
 * the "key" argument by Base64-decoding it and decrypting it with DES/ECB/PKCS5Padding under the
 * hex key in AppSettings. The two email flows send their request only when that result looks like
 * an email address; otherwise the fragment removes itself after three seconds. handleResponse then
 * offers a resend dialog, opens PlaceHolderActivity, plays a shared video, or shows the message in
 * a toast and closes.
 */
package app.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalretec.android.LandscapePlayerActivity;
import com.dalretec.android.PlaceHolderActivity;
import com.dalretec.android.pro.release.R;

import java.text.MessageFormat;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.login.BaseFragment;
import app.network.model.BaseResponse;
import app.network.model.ShareResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

public class EmailActivationFragment extends BaseFragment {

	public EmailActivationFragment() {
	}

	/**
	 * Read by ResendEmailClickListener to decide which resend request to send; the email field is
	 * read there too.
	 */
	public String activationCode;
	public String forgetPasswordCode;
	public String email;
	public String shareResourceId;
	/**
	 * Created when the fragment is constructed, so it posts to the thread that built the fragment.
	 */
	public Handler handler = new Handler();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			activationCode = bundle.getString("emailactivationCode", null);
			forgetPasswordCode = bundle.getString("forgetpasswordcode", null);
			shareResourceId = bundle.getString("shareResourceId", null);
			String key = bundle.getString("key", null);
			// If decryption fails, email stays "", which fails the address check below and leads
			// to the delayed close.
			email = "";
			try {
				byte[] rawKey = CommonUtils.hexToBytes(AppSettings.getInstance(activity).desKey);
				SecretKeySpec skeySpec = new SecretKeySpec(rawKey, 0, rawKey.length, "DES");
				byte[] encryptedEmail = Base64.decode(key, Base64.DEFAULT);

				Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				byte[] decryptedEmail = cipher.doFinal(encryptedEmail);
				email = new String(decryptedEmail, "UTF8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Only the first non-null code is acted on; the share branch below neither uses nor
			// checks the email.
			if (activationCode != null) {
				if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					sendRequest(0, BaseResponse.class, "api/v2.0/activateEmail?code=" + activationCode,
							new HashMap<String, String>(), null);
				}else{
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							closeFragment();
						}
					}, 3000);
				}
			} else if (forgetPasswordCode != null) {
				if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					// MessageFormat inserts both values as given, with no URL encoding.
					String url = MessageFormat.format("api/v2.0/verifyForgetPasswordEmail?resetcode={0}&email={1}", forgetPasswordCode, email);
					sendRequest(0, BaseResponse.class, url,
							new HashMap<String, String>(), null);
				} else {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							closeFragment();
						}
					}, 3000);
				}
            }else if(shareResourceId!=null) {
                String deviceType="android";
                String url = MessageFormat.format("api/v2.0/getShareResourceDetails?id={0}&s={1}", shareResourceId, deviceType);
                sendRequest(0, ShareResponse.class, url,
                        new HashMap<String, String>(), null);
            }
		}
	}

	/**
	 * Removes only this fragment, from the activity's support fragment manager, and commits
	 * without adding to the back stack.
	 */
	public final void closeFragment() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.remove(EmailActivationFragment.this);
		fragmentTransaction.commit();
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// Codes 301 and 662 open a dialog whose resend button re-sends the activation link or the
		// reset email; cancel only dismisses it.
		if (response.code == 301 || response.code == 662) {
			CommonUtils.showAlertDialog(activity, response.message, new ResendEmailClickListener(this), new DismissClickListener(), "Resend Email", getString(R.string.cancel_txt));
		} else if (response.code == 661) {
			closeFragment();
			Intent intent = new Intent(activity, PlaceHolderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("email", email);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 50002);
		} else if (response.code == 7000) {
            // The cast assumes a 7000 code comes back only for the share request, the only one
            // made with ShareResponse.
            ShareResponse shareResponse = (ShareResponse) response;
			Intent intent = new Intent(activity, LandscapePlayerActivity.class);
			intent.putExtra("uri", shareResponse.shareVideoUrl);
			intent.putExtra("isEncrypted", false);
			intent.putExtra("defaultlanguage","en");
			  startActivity(intent);

        }else {
			Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show();
			closeFragment();
		}
	}

	/**
	 * Left empty so that no progress indicator is shown for these requests.
	 */
	@Override
	public void showProgress() {}
}
