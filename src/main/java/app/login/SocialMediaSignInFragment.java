package app.login;

import android.accounts.Account;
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

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.dalretec.android.pro.release.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import q6.e0_2;

import r7.b0_2;
import r7.d0_2;
import r7.f0_2;

public class SocialMediaSignInFragment extends BaseFragment {

    public static final String TAG4 = SocialMediaSignInFragment.class.getSimpleName();

    public Button  loginButton, registerButton;
    public Button facebookLoginButton, googleLoginButton;

    //Facebook
    public LoginButton loginButton2;
    public FirebaseAuth firebaseAuth;
    public FirebaseAuth facebook_FireBaseAuth;
    public FacebookTokenTracker facebookTokenTracker;
    public h7.d_2 callbackManager;


    public String userName=null,userEmail=null;
    public String userId=null;

    //Goggle
    public pa.a_2 mGoogleSignInClient;


    //ProgressBar
    public ProgressBar progressBar2 = null;


    @Override
    public final void handleResponse(BaseResponse baseResponse) {
        if(baseResponse.code == 400) {
            Log.d(TAG4, "processResponse: "+baseResponse.toString());
            LoginResponse response = (LoginResponse) baseResponse;
            AppSettings tokenSettings = AppSettings.getInstance(activity);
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
            subscriptionManager.setSubscriptionType(loginData.subscriptionType);
            subscriptionManager.setSubscriptionEndDate(loginData.subscriptionEndDate);
            subscriptionManager.setLastSyncTime(System.currentTimeMillis());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            List<String> permissions = response.data.permission;
            if (permissions != null && permissions.size() > 0) {
                logLoginEvent(permissions.get(0).toLowerCase());
            }
        } else {
            Log.d(TAG4, "processResponse: error code"+ baseResponse.code+"error message"+baseResponse.message+"isError"+baseResponse.error);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            pa.b_2 signInResult;
            if (data == null) {
                signInResult = new pa.b_2(null, Status.h);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (signInAccount == null) {
                    signInResult = new pa.b_2(null, status == null ? Status.h : status);
                } else {
                    signInResult = new pa.b_2(signInAccount, Status.f);
                }
            }
            GoogleSignInAccount resultAccount = signInResult.b;
            ec.z_2 task = signInResult.a.y0() && resultAccount != null
                    ? ec.l_2.e(resultAccount)
                    : ec.l_2.d(wd.a_2.l(signInResult.a));
            try {
                GoogleSignInAccount account = (GoogleSignInAccount) task.o(ab.b_2.class);
                Toast.makeText(getContext(), "SignIn Successful..", Toast.LENGTH_SHORT).show();
                progressBar2.setVisibility(View.VISIBLE);
                String idToken=account.c;

                ae.r_2 credential = new ae.r_2(idToken, null);

                firebaseAuth.a(credential).b((Activity) getContext(), new GoogleSignInListener(this));

            } catch (ab.b_2 e) {
                // The ApiException status code indicates the detailed failure reason.

                progressBar2.setVisibility(View.INVISIBLE);

                Log.d(TAG4, "signInResult:failed code=" + e.a.b);
                Toast.makeText(getContext(), "SignIn Failed", Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            callbackManager.a(requestCode, resultCode, data);
        }



    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logScreenView(getActivity(), SocialMediaSignInFragment.class.getSimpleName(), "socialMedia");
        //Facebook initialization

        callbackManager = new h7.d_2();
        final d0_2 loginManager = d0_2.j.a();
        h7.d_2 manager = this.callbackManager;
        final q6.q_2<f0_2> callback =
                new q6.q_2<f0_2>() {
                    @Override
                    public final void a(f0_2 loginResult) {
                        progressBar2.setVisibility(View.VISIBLE);
                        Log.e(TAG4, "onSuccess: facebook ");
                        q6.a_2 accessToken = loginResult.a;
                        FacebookProfileCallback profileCallback = new FacebookProfileCallback(SocialMediaSignInFragment.this);
                        q6.f0_2 requestCallback = new q6.f0_2(profileCallback);

                        e0_2 request = new e0_2(accessToken, "me", null, null, requestCallback, 32);

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.d = parameters;
                        request.d();
                    }
                };

        if (!(manager instanceof h7.d_2)) {
            throw new q6.t_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        int loginRequestCode = h7.d_2.c_2.Login.a();
        b0_2 loginCallback = new b0_2(loginManager, callback);
        manager.a.put(loginRequestCode, loginCallback);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.social_media_sign_in_layout, container, false);

        progressBar2 = (ProgressBar) view.findViewById(R.id.progressBarLarge2);
        loginButton = view.findViewById(R.id.btn_rabbit_App_login);
        loginButton.setBackgroundColor(u2.a_2.b(activity, R.color.colorPrimaryDark));
        registerButton = view.findViewById(R.id.btn_registration);

        facebookLoginButton = view.findViewById(R.id.btn_rabbit_App_loginFb);
        googleLoginButton = view.findViewById(R.id.btn_custom_google);

        firebaseAuth = FirebaseAuth.getInstance();


        TextView versionTxt = (TextView) view.findViewById(R.id.text1);

        //Facebook Initialization
        facebookTokenTracker = new FacebookTokenTracker(this);
        facebookTokenTracker.b();


        loginButton2 = (LoginButton) view.findViewById(R.id.login_button_facebook_main);

        loginButton2.setFragment(this);
        facebook_FireBaseAuth = FirebaseAuth.getInstance();
        loginButton2.setPermissions("email");


        //Button Login for Google
        googleLoginButton.setBackgroundColor(getResources().getColor(R.color.white));
        googleLoginButton.setTextColor(getResources().getColor(R.color.black_color));

        
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdult()) {
                    progressBar2.setVisibility(View.VISIBLE);
                    pa.a_2 signInClient = mGoogleSignInClient;
                    Context appContext = signInClient.getApplicationContext();
                    Intent fallbackIntent = null;
                    int implementation = pa.g_2.a[signInClient.a() - 1];
                    if (implementation == 1) {
                        GoogleSignInOptions options = signInClient.getApiOptions();
                        qa.g_2.a.a("getFallbackSignInIntent()");

                        fallbackIntent = qa.g_2.a(appContext, options);
                        fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");

                    } else if (implementation == 2) {
                        GoogleSignInOptions options = signInClient.getApiOptions();

                        fallbackIntent = qa.g_2.a(appContext, options);

                    } else {

                        GoogleSignInOptions options = signInClient.getApiOptions();
                        qa.g_2.a.a("getNoImplementationSignInIntent()");

                        fallbackIntent = qa.g_2.a(appContext, options);
                        fallbackIntent.setAction("com.google.android.gms.auth.NO_IMPL");

                    }


                    startActivityForResult(fallbackIntent, 1);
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
                    loginButton2.performClick();
                    progressBar2.setVisibility(View.VISIBLE);
                } else {
                    new AgeRestrictionDialog().show(getFragmentManager(), "AgeRestriction");
                }
            }
        });

        // Configure Google Sign In
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.X;
        eb.r_2.i(defaultOptions);
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.b);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        String previousClientId = defaultOptions.g;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.h;
        HashMap extensions = GoogleSignInOptions.z0(defaultOptions.q);
        String logSessionId = defaultOptions.x;
        String serverClientId = getString(R.string.default_web_client_id);
        eb.r_2.f(serverClientId);
        eb.r_2.a("two different server client ids provided", previousClientId == null || previousClientId.equals(serverClientId));
        scopes.add(GoogleSignInOptions.Y);
        if (scopes.contains(GoogleSignInOptions.G1)) {
            Scope scope = GoogleSignInOptions.F1;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.Z);
        }
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);

        mGoogleSignInClient = new pa.a_2(getContext(), gso);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragmentLogin = new SignInFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                BackStackRecord ft = new BackStackRecord(fm);
                ft.e(R.id.fragment_area, fragmentLogin, null);
                ft.c(null);
                ft.i();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdult()) {
                    SignUpFragment singUpFragment = new SignUpFragment();
                    FragmentManager fm = getFragmentManager();
                    BackStackRecord ft = new BackStackRecord(fm);
                    ft.e(R.id.fragment_area, singUpFragment, null);
                    ft.i();
                } else {
                    new AgeRestrictionDialog().show(getFragmentManager(), "AgeRestriction");
                }
            }
        });


        if (CommonUtils.getCountryCode(activity).equalsIgnoreCase("in") || CommonUtils.getCountryCode(activity).equalsIgnoreCase("india")) {
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public final boolean isAdult() {
        int userAge = AppPreferences.getInstance(activity).age;
        Log.i(TAG4, "isUser18plus:---" + " " + userAge);
        return userAge >= 18;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        q6.i_2 tracker = facebookTokenTracker;
        if (tracker != null && tracker.c) {
            tracker.b.d(tracker.a);
            tracker.c = false;
        }

    }

    public final void loginToServer(String id, String name, String mobile, String email, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", id);
            jsonObject.put("name", name);
            jsonObject.put("mobile", mobile);
            jsonObject.put("email", email);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("os", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("country", CommonUtils.getCountryCode(activity));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(type);
            jsonObject.put("permission", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(1, LoginResponse.class, "api/v2.0/login", new HashMap<>(), jsonObject);
    }


}
