/*
 * Shows a four-row menu of policy pages and opens the chosen one in a WebPageFragment. The row
 * position becomes the int argument "T&C", which WebPageFragment maps to a bundled HTML asset. The
 * new fragment replaces the one in R.id.fragment_area and goes on the back stack, so Back returns
 * to this list. The toolbar's navigation button finishes the whole hosting activity.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalretec.android.pro.release.R;

import java.util.ArrayList;

import analytics.Analytics;

public class TermsAndConditionFragment extends Fragment {

    public ListView listView;
    /**
     * Holds one icon, which every row uses at index 0.
     */
    public  ArrayList<Integer> iconIds;
    /**
     * The row order here must match the asset order in WebPageFragment's switch on "T&C".
     */
    public  ArrayList<String> titles;

    public TermsAndConditionFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logScreenView(getActivity(), TermsAndConditionFragment.class.getSimpleName(), "terms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_condition, container, false);
        listView = view.findViewById(R.id.list_view1);
        iconIds = new ArrayList<Integer>();
        iconIds.add(R.drawable.ic_keyboard_arrow_right_black_24dp);
        titles = new ArrayList<String>();
        titles.add("Terms & Condition");
        titles.add("Privacy Policy");
        titles.add("Refund Policy");
        titles.add("About Rabbit");
        TermsAndConditionAdapter adapter = new TermsAndConditionAdapter();
        listView.setAdapter(adapter);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * An inner class so it can read the fragment's lists and listView directly.
     */
    public final class TermsAndConditionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Rows have no backing objects or ids; the click listener works from the position alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view passed in is ignored.
            view = View.inflate(getActivity(),R.layout.terms_and_condition_item, null);
            ImageView iconView = view.findViewById(R.id.image_view2);
            TextView  textView = view.findViewById(R.id.description);
            iconView.setImageResource(iconIds.get(0));
            textView.setText(titles.get(position));
            final Bundle bundle= new Bundle();
            // The list's single item-click listener is set again on each getView call; every
            // instance behaves the same, so the last one set is the one that fires.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    int selectedTab =0;
                    // Positions 0 to 2 map to themselves and any later position to 3, so the four
                    // rows give tabs 0, 1, 2 and 3.
                    switch (position){
                        case 0 :
                            selectedTab =0;
                            break;
                        case 1 :
                            selectedTab =1;
                            break;
                        case 2:
                            selectedTab =2;
                            break;
                        default :
                            selectedTab =3;
                            break;
                    }

                    bundle.putInt("T&C" , selectedTab);
                    Fragment fragment = new WebPageFragment();
                    fragment.setArguments(bundle);
                    ft.replace(R.id.fragment_area, fragment, null);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
            return view;
        }
    }

}
