/*
 * Shows a bottom sheet where the user picks an age from a spinner and stores it as the content age
 * in the preferences. Opening the sheet logs a screen view. Pressing the button writes the age to
 * the in-memory preference object and to the preference editor, may record the current time, and
 * then closes the sheet.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import analytics.Analytics;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.dalretec.android.pro.release.R;
import prefs.AppPreferences;

import java.util.ArrayList;

public class AgeRestrictionDialog extends BottomSheetDialogFragment {

  public MaterialButton ageButton;
  public Spinner ageSpinner;
  public ArrayList<String> ageOptions;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.logScreenView(this.getActivity(), AgeRestrictionDialog.class.getSimpleName(),
        "ageRestriction");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.layout_age_restriction, container, false);

    ageButton = view.findViewById(R.id.btn_age);
    ageSpinner = view.findViewById(R.id.spinner_age);

    ageOptions = new ArrayList<>();

    // Options run from 7 through 70, which is 64 entries, and "70+" makes 65; the spinner starts
    // on "7".
    for (int i = 7; i <= 70; i++) {
      ageOptions.add(String.valueOf(i));
    }

    ageOptions.add("70+");

    ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item,
        ageOptions);
    ageSpinner.setAdapter(adapter);

    ageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // "70+" cannot be parsed as an integer, so it is checked first and stored as 71, one above
        // the highest numbered option; this branch always saves the timestamp.
        if (ageSpinner.getSelectedItem().toString().contains("70+")) {
          AppPreferences preferences = AppPreferences.getInstance(AgeRestrictionDialog.this.getContext());
          preferences.contentAge = 71;
          preferences.editor.putInt("rabbit_age_restrict", 71);
          preferences.editor.commit();
          AppPreferences.getInstance(AgeRestrictionDialog.this.getContext())
              .saveTimestamp(System.currentTimeMillis());
        } else {
          AppPreferences preferences = AppPreferences.getInstance(AgeRestrictionDialog.this.getContext());
          int age = preferences.contentAge = Integer.valueOf(ageSpinner.getSelectedItem().toString());
          preferences.editor.putInt("rabbit_age_restrict", age);
          preferences.editor.commit();

          // The timestamp is saved only for 18 and above: picking 17 stores 17 with no timestamp,
          // while picking 18 stores both.
          if (Integer.valueOf(ageSpinner.getSelectedItem().toString()) >= 18) {

            AppPreferences.getInstance(AgeRestrictionDialog.this.getContext())
                .saveTimestamp(System.currentTimeMillis());
          }

        }
        dismiss();
      }
    });

    return view;
  }
}
