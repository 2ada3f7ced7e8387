/*
 * Hosts the social sign-in screen: it wires the Google and Facebook buttons behind an 18+ age
 * check, drives each provider's flow, and posts the user to the login API, storing the returned
 * tokens and closing the activity. Google runs as button, sign-in intent with request code 1,
 * onActivityResult, Firebase credential sign-in, GoogleSignInListener, then loginToServer.
 * Facebook runs as custom button, SDK LoginButton, onActivityResult forwarded to callbackManager,
 * the callback registered in onCreate, then a Graph /me request that fills userId, userName and
 * userEmail for FacebookAuthListener. The callbackManager is created in onCreate, while the token
 * tracker lives and dies with the view.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dalretec.android.pro.release.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import app.details.AgeRestrictionDialog;
import app.network.model.BaseResponse;
import app.network.model.LoginResponse;
import app.util.CommonUtils;
import prefs.AppPreferences;
import prefs.AppSettings;

public class SocialMediaSignInFragment extends BaseFragment {

    public static final String TAG = SocialMediaSignInFragment.class.getSimpleName();

    /**
     * The app login and register buttons are made visible only for the India country code;
     * otherwise they keep the layout's visibility.
     */
    public Button  loginButton, registerButton;
    public Button facebookLoginButton, googleLoginButton;

    //Facebook
    public LoginButton facebookSdkLoginButton;
    /**
     * Both Firebase fields are set from FirebaseAuth.getInstance() in onCreateView, so they refer
     * to the same default instance; the Google completion reads the first and the Facebook
     * completion reads the second.
     */
    public FirebaseAuth firebaseAuth;
    public FirebaseAuth facebook_FireBaseAuth;
    public FacebookTokenTracker facebookTokenTracker;
    public CallbackManager callbackManager;


    /**
     * Shared with the listener classes: FacebookProfileCallback writes these from the Graph
     * profile and FacebookAuthListener reads them for loginToServer; they stay null until that
     * profile arrives.
     */
    public String userName=null,userEmail=null;
    public String userId=null;

    //Goggle
    public GoogleSignInClient mGoogleSignInClient;


    //ProgressBar
    public ProgressBar signInProgressBar = null;


    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        // Only a response with code 400 is processed as a login result; any other code is just
        // logged.
        if(baseResponse.code == 400) {
            Log.d(TAG, "processResponse: "+baseResponse.toString());
            // The cast relies on the body having been parsed as LoginResponse, which is the class
            // loginToServer passes to sendRequest.
            LoginResponse response = (LoginResponse) baseResponse;
            AppSettings tokenSettings = AppSettings.getInstance(activity);
            // The access token and user id go both into the AppSettings fields and into the stored
            // preferences, while the refresh token is only stored under its key.
            String accessToken = tokenSettings.accessToken = response.data.accessToken;
            tokenSettings.editor.putString("accesstoken", accessToken);
            tokenSettings.editor.commit();
            AppSettings refreshSettings = AppSettings.getInstance(activity);
            refreshSettings.editor.putString("refreshtoken", response.data.refreshToken);
            refreshSettings.editor.commit();
            AppSettings userSettings = AppSettings.getInstance(activity);
            String savedUserId = userSettings.userId = response.data.id;
            userSettings.editor.putString("userid", savedUserId);
            userSettings.editor.commit();
            LoginResponse.LoginData loginData=response.data;
            sessionManager.setSubscriptionType(loginData.subscriptionType);
            sessionManager.setSubscriptionEndDate(loginData.subscriptionEndDate);
            // Subscription type and end date are copied to sessionManager, with the current time
            // stamped as the last subscription check.
            sessionManager.setLastSubscriptionCheck(System.currentTimeMillis());
            // finish() does not return early, so the analytics event below still runs after the
            // activity is told to close.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            List<String> permissions = response.data.permission;
            if (permissions != null && permissions.size() > 0) {
                // Only the first permission is logged, in lowercase: for example ["Google"] logs
                // "google". A null or empty list logs nothing.
                logLoginEvent(permissions.get(0).toLowerCase());
            }
        } else {
            Log.d(TAG, "processResponse: error code"+ baseResponse.code+"error message"+baseResponse.message+"isError"+baseResponse.error);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 is the request code that the Google button passes to startActivityForResult; every
        // other result is handed to the Facebook SDK.
        if (requestCode == 1) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when no Google account could be obtained, which
                // routes to the catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Toast.makeText(getContext(), "SignIn Successful..", Toast.LENGTH_SHORT).show();
                signInProgressBar.setVisibility(View.VISIBLE);
                // The ID token is present because the sign-in options built in onCreateView
                // request it with the web client id.
                String idToken=account.getIdToken();

                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

                // Binding the listener to the activity makes the Tasks API drop it when that
                // activity stops; GoogleSignInListener then sends the account to the server.
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener((Activity) getContext(), new GoogleSignInListener(this));

            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.

                signInProgressBar.setVisibility(View.INVISIBLE);

                Log.d(TAG, "signInResult:failed code=" + e.getStatusCode());
                Toast.makeText(getContext(), "SignIn Failed", Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            // Forwarding lets the SDK dispatch the result to the FacebookCallback registered in
            // onCreate.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }



    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logScreenView(getActivity(), SocialMediaSignInFragment.class.getSimpleName(), "socialMedia");
        //Facebook initialization

        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager but bound to this fragment's
        // callbackManager, which only sees results forwarded from onActivityResult.
        final LoginManager loginManager = LoginManager.getInstance();
        final FacebookCallback<LoginResult> callback =
                new FacebookCallback<LoginResult>() {
                    @Override
                    public final void onSuccess(LoginResult loginResult) {
                        // The spinner stays visible while the profile is fetched asynchronously;
                        // FacebookProfileCallback then fills the user fields.
                        signInProgressBar.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onSuccess: facebook ");
                        AccessToken accessToken = loginResult.getAccessToken();
                        FacebookProfileCallback profileCallback = new FacebookProfileCallback(SocialMediaSignInFragment.this);

                        GraphRequest request = GraphRequest.newMeRequest(accessToken, profileCallback);

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public final void onCancel() {
                        // Cancel and error only hide the spinner and change no fragment state.
                        signInProgressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public final void onError(FacebookException error) {
                        signInProgressBar.setVisibility(View.INVISIBLE);
                        Log.e(TAG, "onError: facebook " + error.getMessage());
                    }
                };

        loginManager.registerCallback(callbackManager, callback);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.social_media_sign_in_layout, container, false);

        signInProgressBar = view.findViewById(R.id.progressBarLarge2);
        loginButton = view.findViewById(R.id.btn_rabbit_App_login);
        loginButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        registerButton = view.findViewById(R.id.btn_registration);

        facebookLoginButton = view.findViewById(R.id.btn_rabbit_App_loginFb);
        googleLoginButton = view.findViewById(R.id.btn_custom_google);

        firebaseAuth = FirebaseAuth.getInstance();


        TextView versionTxt = view.findViewById(R.id.text1);

        //Facebook Initialization
        facebookTokenTracker = new FacebookTokenTracker(this);
        // Paired with stopTracking in onDestroyView, so each new view creates and starts its own
        // tracker.
        facebookTokenTracker.startTracking();


        facebookSdkLoginButton = view.findViewById(R.id.login_button_facebook_main);

        // Makes the SDK launch its login from this fragment, so the result arrives in this
        // fragment's onActivityResult and is forwarded to callbackManager.
        facebookSdkLoginButton.setFragment(this);
        facebook_FireBaseAuth = FirebaseAuth.getInstance();
        // The email permission lets the Graph profile include the email field that
        // FacebookProfileCallback reads.
        facebookSdkLoginButton.setPermissions("email");


        //Button Login for Google
        googleLoginButton.setBackgroundColor(getResources().getColor(R.color.white));
        googleLoginButton.setTextColor(getResources().getColor(R.color.black_color));

        
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Underage users get the age restriction dialog instead of a sign-in flow; the
                // same check guards Facebook login and registration.
                if (isAdult()) {
                    signInProgressBar.setVisibility(View.VISIBLE);
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();


                    startActivityForResult(signInIntent, 1);
                } else {
                    new AgeRestrictionDialog().show(getFragmentManager(), "AgeRestriction");
                }
            }
        });


        //Button login for Facebook


        facebookLoginButton.setBackgroundColor(getResources().getColor(R.color.facebook_bg_og));
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdult()) {
                    // The visible button only forwards the click to the SDK LoginButton, which
                    // runs the actual Facebook login.
                    facebookSdkLoginButton.performClick();
                    signInProgressBar.setVisibility(View.VISIBLE);
                } else {
                    new AgeRestrictionDialog().show(getFragmentManager(), "AgeRestriction");
                }
            }
        });

        // Configure Google Sign In
        String serverClientId = getString(R.string.default_web_client_id);
        // requestIdToken with the server client id is what makes account.getIdToken() usable in
        // onActivityResult; requestEmail supplies the email later sent to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId).requestEmail().build();

        // This client is built after the click listener is set, which works because no click can
        // arrive before this method returns the view.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragmentLogin = new LoginFragment();
                fragmentLogin.setArguments(getArguments());
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Added to the back stack so Back returns here, whereas the register transaction
                // replaces this screen without a back-stack entry. Login is also the only button
                // without the age check.
                fm.beginTransaction().replace(R.id.fragment_area, fragmentLogin, null)
                        .addToBackStack(null).commit();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdult()) {
                    SignUpFragment signUpFragment = new SignUpFragment();
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.fragment_area, signUpFragment, null).commit();
                } else {
                    new AgeRestrictionDialog().show(getFragmentManager(), "AgeRestriction");
                }
            }
        });


        // The country code is matched case-insensitively against "in" or "india": "IN" shows both
        // buttons, while "us" leaves them as the layout defines.
        if (CommonUtils.getCountryCode(activity).equalsIgnoreCase("in") || CommonUtils.getCountryCode(activity).equalsIgnoreCase("india")) {
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public final boolean isAdult() {
        int userAge = AppPreferences.getInstance(activity).contentAge;
        Log.i(TAG, "isUser18plus:---" + " " + userAge);
        // The age comes from AppPreferences.contentAge: 18 passes and 17 fails.
        return userAge >= 18;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Stopping here keeps token changes from starting Graph requests once the view is gone.
        if (facebookTokenTracker != null && facebookTokenTracker.isTracking()) {
            facebookTokenTracker.stopTracking();
        }

    }

    /**
     * Builds the login body and POSTs it to api/v2.0/login, expecting a LoginResponse. Both
     * provider listeners call it, with type "google" or "facebook", and the type is sent as a
     * one-element permission array.
     */
    public final void loginToServer(String id, String name, String mobile, String email, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", id);
            jsonObject.put("name", name);
            // JSONObject.put with a null value removes the key. The Google path passes a null
            // mobile, so it sends no mobile field, and a null name or email is likewise omitted.
            jsonObject.put("mobile", mobile);
            jsonObject.put("email", email);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("os", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            // The device id is the platform's ANDROID_ID setting, read through the activity's
            // content resolver, so activity must be attached here.
            jsonObject.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("country", CommonUtils.getCountryCode(activity));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(type);
            jsonObject.put("permission", jsonArray);

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        sendRequest(Request.Method.POST, LoginResponse.class, "api/v2.0/login", new HashMap<>(), jsonObject);
    }


}
