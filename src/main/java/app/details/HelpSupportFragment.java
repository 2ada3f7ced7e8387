/*
 * Shows a help and support form and sends it as a support ticket. onCreate loads a country list
 * from the countryCode.json asset, parses its countries array with Gson into CountryCode objects
 * and wraps them in a spinner adapter; onCreateView binds the form views, attaches that adapter
 * and sets the listeners. The submit button validates every field, builds a JSON body with the
 * selected dial code prefixed to the mobile number and optional device details, and calls
 * sendRequest with request code 1. handleResponse then shows the server message in an OK dialog or
 * a toast.
 */
package app.details;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dalretec.android.pro.release.R;

import analytics.Analytics;
import app.login.BaseFragment;
import app.login.DialogClickListener;
import app.network.model.BaseResponse;
import app.util.CommonUtils;
import prefs.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSupportFragment extends BaseFragment {

    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText emailInput;
    public TextInputEditText descriptionInput;
    public Spinner spinner;
    public Spinner countryCodeSpinner;
    public MaterialButton button;
    public CheckBox checkBox;

    /**
     * Filled once in onCreate; its order matches the spinner's positions, which the submit handler
     * relies on to find the dial code.
     */
    public List<CountryCode> country_list;
    public ArrayAdapter<CountryCode> dataAdapter;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only on a submit that passes validation, from the spinner's current entry.
     */
    public String selectedDialCode = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject countryData = null;
        String json = null;
        try {
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            InputStream is = activity.getAssets().open("countryCode.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);


        } catch (IOException ex) {
            // Failures are only printed. The later steps still run with json or countryData left null.
            ex.printStackTrace();

        }

        try {

            countryData = new JSONObject(json);

        } catch (JSONException ex){

            ex.printStackTrace();

        }

        JSONArray jsonArray = null;

        try {

            // Only JSONException is caught, so a null countryData from the step above raises
            // NullPointerException here.
            jsonArray = countryData.getJSONArray("countries");

        } catch (JSONException e) {

            e.printStackTrace();

        }

        // A TypeToken subclass carries the full generic type, so Gson builds CountryCode elements
        // instead of generic maps.
        Type type = new CountryListTypeToken().getType();

        // The array is turned back into text so Gson can map each object's name and code keys onto
        // CountryCode fields.
        country_list = new Gson().fromJson(String.valueOf(jsonArray), type);

        // The spinner shows each entry through CountryCode.toString: the name, two spaces, then
        // the code.
        dataAdapter = new ArrayAdapter<CountryCode>(activity, android.R.layout.simple_spinner_item, country_list);

        // Set layout to use when the list of choices appear
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Analytics.logScreenView(getActivity(), HelpSupportFragment.class.getSimpleName(), "helpsupport");


    }



    @Override
    public void handleResponse(BaseResponse response) {
        // Code 1200 opens an OK dialog whose listener gets this fragment and request code 1; any
        // other code shows the message as a long toast.
        if(response.code == 1200)
            CommonUtils.showOkDialog(activity, response.message, new DialogClickListener(this, 1));
        else
            Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.help_support_layout, container, false);
        initProgressBar(rootView);
        nameInput = rootView.findViewById(R.id.edit_name_sign_up);
        mobileInput = rootView.findViewById(R.id.edit_mobile_sign_up);
        emailInput = rootView.findViewById(R.id.edit_email_sign_up);
        descriptionInput = rootView.findViewById(R.id.textArea);
        spinner = rootView.findViewById(R.id.spinner);
        countryCodeSpinner = rootView.findViewById(R.id.spinnerCountryCode);
        button = rootView.findViewById(R.id.btn_help);
        MaterialTextView logo = rootView.findViewById(R.id.logo);
        MaterialTextView termslink = rootView.findViewById(R.id.lbl_forget_password_flash);
        checkBox = rootView.findViewById(R.id.checkbox);
        emailInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This runs on key events in the email field and checks it for more than 150
                // characters. It returns false either way, so the key is still handled.
                if(emailInput.getText().toString().length()>DEFAULT_VALUE+150){
                    emailInput.setError("Maximum limit of characters reached!");
                    return false;
                }

                return false;
            }
        });

        // While the description has focus, the parent is told not to intercept touches so a drag
        // scrolls the text area instead of the enclosing layout; a scroll action releases that and
        // is consumed. Returning false otherwise lets the field handle the touch as usual.
        descriptionInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (descriptionInput.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The non-short-circuit & runs all three validators, so each invalid field shows
                // its own error at once instead of stopping at the first failure.
                boolean isValid = CommonUtils.validateEmail(emailInput) & CommonUtils.validateMobile(mobileInput) & CommonUtils.validateNoSpecialChars(nameInput);



                boolean isValidDescription = true;
                // Blank after trimming or longer than 500 characters fails, and a valid
                // description clears any earlier error; length is counted untrimmed, so 501
                // characters including spaces fail.
                if(descriptionInput.getText().toString().trim().isEmpty()) {
                    descriptionInput.setError("Field can't be empty");
                    isValidDescription = false;
                }
                else if(descriptionInput.getText().toString().length() > 500) {
                    descriptionInput.setError("Maximum limit of characters reached!");
                    isValidDescription = false;
                } else {
                    descriptionInput.setError(null);
                }


                // The non-short-circuit | again evaluates both flags; any failure stops before the
                // request is built.
                if(!isValid | !isValidDescription){
                    return;
                }
                // The spinner position indexes country_list directly because the spinner's adapter
                // wraps that same list.
                selectedDialCode = CountryCode.getDialCode(country_list.get(countryCodeSpinner.getSelectedItemPosition()));

                JSONObject jsonBody = new JSONObject();

                try {
                    jsonBody.put("email", emailInput.getText().toString().toLowerCase());
                    // The dial code is joined with no separator: code "+1" and input "5550100"
                    // send "+15550100".
                    jsonBody.put("mobile", selectedDialCode+mobileInput.getText());
                    jsonBody.put("name", nameInput.getText());
                    jsonBody.put("issuetype", spinner.getSelectedItem());
                    jsonBody.put("description", descriptionInput.getText());
                    // Device details are added only when the box is ticked; otherwise both keys
                    // are absent from the body.
                    if (checkBox.isChecked()){
                        jsonBody.put("haveDeviceInfo", true);
                        jsonBody.put("deviceDetails", CommonUtils.getDeviceInfo());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;

                }

                HashMap<String, String> header = new HashMap<>();
                // The stored access token travels in an accesstoken header; request code 1 matches
                // the one handleResponse gives the dialog listener.
                header.put("accesstoken", AppSettings.getInstance(activity).accessToken);
                sendRequest(1, BaseResponse.class, "api/v2.0/createSupportTicket", header, jsonBody);


            }
        });

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        countryCodeSpinner.setPrompt(getString(R.string.select_country_code));
        countryCodeSpinner.setAdapter(dataAdapter);


        return rootView;
    }

    /**
     * Gson fills the private fields from the JSON keys name and code; the class has no setters or
     * constructor.
     */
    public static final class CountryCode {

        @SerializedName("name")
        private String name;

        @SerializedName("code")
        private String code;

        /**
         * Static accessor for the private code field; a null argument throws NullPointerException.
         */
        public static String getDialCode(CountryCode countryCode) {
            return countryCode.code;
        }

        @Override
        public String toString() {
            return name + "  " + code;
        }
    }

}
