package app.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalretec.android.pro.release.R;

import java.util.Map;

import org.json.JSONObject;

import app.details.DismissClickListener;
import app.json.RequestSingleton;
import app.network.BaseRequest;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

/**
 * Base for screens that call the API. Subclasses call initProgressBar in onCreateView and
 * implement handleResponse, which only receives non-error responses while attached.
 */
public abstract class BaseFragment extends Fragment {

  public AppSettings sessionManager;
  /**
   * Set in onAttach and not cleared on detach. It is null before the first attach.
   */
  public FragmentActivity activity = null;

  public static String TAG = BaseFragment.class.getSimpleName();
  public ProgressBar progressBar = null;

  /**
   * Send api request on server and handle the response and errors here.Create a request and send it
   * to server. This method provide default header params and time out, retry limit and handles the
   * response and errors like if success send the data on handleResponse and if error occur send the
   * error Message
   *
   * @param type request method
   * @param classType response class to parse into
   * @param url base url append it with your required url
   * @param headerParams Set header parameters
   * @param bodyParams Set body parameters
   */
  public final void sendRequest(
      int type,
      Class classType,
      final String url,
      final Map<String, String> headerParams,
      final JSONObject bodyParams) {
    // The progress bar shows before the request is built. The response listener, the error
    // listener or the catch below hide it again.
    showProgress();
    try {
      // These entries are written into the caller's map and replace any same-named keys it already
      // had.
      headerParams.put("signature", CommonUtils.getDeviceHash(activity));
      headerParams.put("User-Agent", "Rabbit;Mobile");
      headerParams.put("Accept-Encoding", "gzip");
      CommonUtils.getBaseUrl(activity);
      String urlWithBase = CommonUtils.getBaseUrl(activity) + url;
      Request<BaseResponse> jsonRequest =
          new BaseRequest(type, new ErrorListener(), new ResponseListener(), classType, urlWithBase,headerParams,bodyParams);
      jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      RequestSingleton.getInstance(activity).requestQueue.add(jsonRequest);
    } catch (Exception e) {
      e.printStackTrace();
      hideProgress();
    }
  }

  /** Show snackbar message */
  public final void showSnackbar(String msg) {

    // Fall back to this fragment's own view when the activity has no container view.
    View rootView = activity.findViewById(R.id.container);
    if (rootView == null) {
      rootView = this.getView();
    }
    // No snackbar while the activity is finishing or the fragment is detached.
    if (!activity.isFinishing() && !isDetached()) {
      Snackbar sb = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG);
      (sb.getView()).setBackgroundColor(getResources().getColor(com.dalretec.android.pro.release.R.color.colorPrimary));
      sb.show();
    }
  }

  /**
   * Hide progress bar after the response received.Set the progress bar to INVISIBLE to hide it when
   * response has received Do Override this method in child class and specify your progress type
   * instance/reference and do the specific action you want
   */
  public void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Show progress bar when needed, send a request. Set the progress bar to VISIBLE. Do Override
   * this method in child class and specify your progress type instance/reference and do the
   * specific action you want
   */
  public void showProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Initialize your progress bar here from the given layout; hideProgress() and showProgress()
   * use it
   */
  public final void initProgressBar(View view) {
    progressBar = view.findViewById(com.dalretec.android.pro.release.R.id.progressBarLarge);
  }

  /**
   * Handle the response here.As it called when response successfully occur so makes your desired
   * process here as you want when occur response do Override this method in child class
   *
   * @param response the parsed response
   */
  public abstract void handleResponse(BaseResponse response);

  public final class ResponseListener<T> implements Response.Listener {
    /** The fragment this listener reports to; used by the dialog listeners. */
    public final BaseFragment fragment = BaseFragment.this;

    @Override
    public final void onResponse(Object result) {
      BaseResponse response = (BaseResponse) result;
      // The progress bar is hidden before the null check, so a null result still clears it.
      hideProgress();
      if (response == null) {
        return;
      }
      // Only the codes listed below produce any UI. Any other error code is logged and otherwise
      // ignored.
      if (response.error) {
        if (!isAdded() || activity.isFinishing()) {
          return;
        }
        Log.d(
            TAG,
            "onResponse: " + "isError" + response.error + " errorCode" + response.code + response.toString());
        // 1004 and 1005 offer a resend through resendEmail or resendOtp. 1002 logs out on OK. 1009
        // shows the server message.
        switch (response.code) {
          case 1000:
          {
            Log.e(TAG, "invalid request,no action needed,error for developer");
            break;
          }
            case 1004:
             {
              CommonUtils.showAlertDialog(
                  activity,
                   getString(com.dalretec.android.pro.release.R.string.email_not_verified),
                  new ResendEmailClickListener(this),
                  new EmailDialogCancelListener(),
                  getString(com.dalretec.android.pro.release.R.string.resend_email),
                  getString(com.dalretec.android.pro.release.R.string.cancel_txt));
            break;
          }
            case 1005:
             {
              CommonUtils.showAlertDialog(
                  activity,
                   getString(com.dalretec.android.pro.release.R.string.mobile_not_verfied),
                  new ResendOtpClickListener(this),
                  new OtpDialogCancelListener(),
                  getString(com.dalretec.android.pro.release.R.string.resend_otp),
                  getString(com.dalretec.android.pro.release.R.string.cancel_txt));
            break;
          }
            case 1001:
             {
              CommonUtils.showOkDialog(activity,
                  getString(com.dalretec.android.pro.release.R.string.not_registered),
                  new DismissClickListener());
              break;
            }
            case 1002:
             {
              CommonUtils.showOkDialog(activity,
                  getString(com.dalretec.android.pro.release.R.string.session_expired),
                  new LogoutClickListener(this));
              break;
            }
          case 1009:
          {
            CommonUtils.showOkDialog(activity, response.message, new DismissClickListener());
            break;
          }
        }
      } else {
        // Success is delivered only while added and the activity is not finishing.
        if (!isAdded() || activity.isFinishing()) {
          return;
        }
        handleResponse(response);
      }
    }
  }

  public final class ErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
      error.printStackTrace();
      // A detached or removed fragment returns before hideProgress, so the bar is left as is.
      if (!isAdded() || activity.isFinishing()) {
        return;
      }
      hideProgress();
      // Error types not matched below keep the internal-server-error text. Two different types
      // both map to no_internet.
      String msg = getString(com.dalretec.android.pro.release.R.string.error_internal_server_error);
      if (error instanceof NoConnectionError) {
        msg = getString(com.dalretec.android.pro.release.R.string.no_internet);
      } else if (error instanceof ServerError) {
        msg = getString(com.dalretec.android.pro.release.R.string.server_error);
        Log.d(TAG, "Error code" + error.networkResponse.statusCode);
      } else if (error instanceof AuthFailureError) {
        msg = getString(com.dalretec.android.pro.release.R.string.auth_failure);
      } else if (error instanceof ParseError) {
        msg = getString(com.dalretec.android.pro.release.R.string.parse_eror);
      } else if (error instanceof NetworkError) {
        msg = getString(com.dalretec.android.pro.release.R.string.no_internet);
      } else if (error instanceof TimeoutError) {
        msg = getString(com.dalretec.android.pro.release.R.string.connection_timeout);
      }
      showSnackbar(msg);
    }
  }

  /**
   * No-op hook. The resend-OTP dialog button calls it, and subclasses override it to act.
   */
  public void resendOtp() {}

  /**
   * No-op hook. The resend-email dialog button calls it, and subclasses override it to act.
   */
  public void resendEmail() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onAttach runs before onCreate, so activity is already set here.
    sessionManager = AppSettings.getInstance(activity);
    // The fragment instance survives configuration changes, so its fields and listeners persist
    // across rotation.
    setRetainInstance(true);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public final void logLoginEvent(String method) {
    Log.d("TAG", "type=" + method);
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    Bundle bundle = new Bundle();
    bundle.putString("method", method);
    firebaseAnalytics.logEvent("login", bundle);
  }

  public final void logPurchaseEvent(String price, String transactionId, String currency) {
    // A non-numeric price throws NumberFormatException. A null price becomes "null" and throws
    // too. For example "9.99" gives 9.99.
    double subscriptionPrice = Double.parseDouble("" + price);
    Bundle bundle = new Bundle();
    bundle.putString("currency", currency);
    bundle.putString("transaction_id", transactionId);
    bundle.putDouble("value", subscriptionPrice);
    FirebaseAnalytics.getInstance(activity).logEvent("purchase", bundle);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
  }
}
