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
            // Group the items by both of their categories: main genre (url) and production (keyType)
            for (TransactionInfo item : fragment.sliderList) {
                // An item with both fields set lands in two groups, and a null field adds no key.
                // The map is never cleared here, so groups grow across emissions.
                if (item.url != null) {
                    if (adapter.itemsByCategory.containsKey(item.url)) {
                        adapter.itemsByCategory.get(item.url).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.itemsByCategory.put(item.url, group);
                    }
                }
                if (item.keyType != null) {
                    if (adapter.itemsByCategory.containsKey(item.keyType)) {
                        adapter.itemsByCategory.get(item.keyType).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.itemsByCategory.put(item.keyType, group);
                    }
                }
            }
            // Category names follow the map's key order before the first three slots are set.
            adapter.categoryNames = new ArrayList<>(adapter.itemsByCategory.keySet());
            adapter.reorderCategory(0, "Rabbit Original");
            adapter.reorderCategory(1, "Drama");
            adapter.reorderCategory(2, "Suspense");
            adapter.notifyDataSetChanged();
        }
    }
}
