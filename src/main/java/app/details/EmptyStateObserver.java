/*
 * Pushes each new list into the home fragment's watch adapter, redraws every row, and shows the
 * fragment's label only when the list has items, hiding it with its space kept when empty.
 */
package app.details;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dalretec.android.fragments.HomeFragment;

import java.util.List;

public final class EmptyStateObserver implements Observer {

	public final HomeFragment fragment;
	@Override
	public final void onChanged(Object o) {
		List list = (List) o;
		fragment.watchAdapter.items = list;
		fragment.watchAdapter.notifyDataSetChanged();
		if (list.isEmpty()) {
			fragment.label.setVisibility(View.INVISIBLE);
		} else {
			fragment.label.setVisibility(View.VISIBLE);
		}

	}

	public EmptyStateObserver(HomeFragment fragment) {
		this.fragment = fragment;
	}
}
