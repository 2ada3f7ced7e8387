package app.details;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import app.model.TransactionInfo;
import browse.HomeCategoryAdapter;
import com.dalretec.android.fragments.HomeFragment;

public final class ResultsObserver implements Observer<List<TransactionInfo>> {
    public final HomeFragment fragment;

    public ResultsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<TransactionInfo> result) {
        // The first emission keeps the list itself. Later emissions keep only the items beyond the
        // count already seen. For example, with count 10 and 15 results, sliderList holds the last
        // 5 and count becomes 15. If fewer results arrive than were counted, nothing is added and
        // the count stays put.
        if (result != null) {
            if (fragment.sliderCount == 0) {
                fragment.sliderList = result;
                fragment.sliderCount = fragment.sliderList.size();
            } else {
                int rest = result.size() - fragment.sliderCount;
                fragment.sliderList.clear();
                for (int i = 0; i < rest; i++) {
                    fragment.sliderList.add(result.get(i + fragment.sliderCount));
                }
                fragment.sliderCount += fragment.sliderList.size();
            }
            HomeCategoryAdapter adapter = fragment.mainAdapter;
            // Group the items by both of their categories
            for (TransactionInfo item : fragment.sliderList) {
                // An item with both fields set lands in two groups, and a null field adds no key.
                // The map is never cleared here, so groups grow across emissions.
                if (item.category != null) {
                    if (adapter.categoryMap.containsKey(item.category)) {
                        adapter.categoryMap.get(item.category).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.categoryMap.put(item.category, group);
                    }
                }
                if (item.subCategory != null) {
                    if (adapter.categoryMap.containsKey(item.subCategory)) {
                        adapter.categoryMap.get(item.subCategory).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.categoryMap.put(item.subCategory, group);
                    }
                }
            }
            // Category names follow the map's key order before the first three slots are set.
            adapter.categoryNames = new ArrayList<>(adapter.categoryMap.keySet());
            adapter.setCategoryAt(0, "Rabbit Original");
            adapter.setCategoryAt(1, "Drama");
            adapter.setCategoryAt(2, "Suspense");
            adapter.notifyDataSetChanged();
        }
    }
}
