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
        // Each emission is the whole list the query returned, newest first, so it replaces what
        // is shown: the count starts again and the groups are rebuilt from the list itself.
        if (result != null) {
            fragment.categoryItemCount = 0;
            fragment.mainAdapter.itemsByCategory.clear();
            fragment.mainAdapter.partnerItemAdded = false;
            if (fragment.categoryItemCount == 0) {
                fragment.categoryItems = result;
                fragment.categoryItemCount = fragment.categoryItems.size();
            } else {
                int rest = result.size() - fragment.categoryItemCount;
                fragment.categoryItems.clear();
                for (int i = 0; i < rest; i++) {
                    fragment.categoryItems.add(result.get(i + fragment.categoryItemCount));
                }
                fragment.categoryItemCount += fragment.categoryItems.size();
            }
            HomeCategoryAdapter adapter = fragment.mainAdapter;
            // Group the items by both of their categories: main genre (mainGenre) and production (production)
            for (TransactionInfo item : fragment.categoryItems) {
                // An item with both fields set lands in two groups, and a null field adds no key.
                if (item.mainGenre != null) {
                    if (adapter.itemsByCategory.containsKey(item.mainGenre)) {
                        adapter.itemsByCategory.get(item.mainGenre).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.itemsByCategory.put(item.mainGenre, group);
                    }
                }
                if (item.production != null) {
                    if (adapter.itemsByCategory.containsKey(item.production)) {
                        adapter.itemsByCategory.get(item.production).add(item);
                    } else {
                        ArrayList<TransactionInfo> group = new ArrayList<>();
                        group.add(item);
                        adapter.itemsByCategory.put(item.production, group);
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
