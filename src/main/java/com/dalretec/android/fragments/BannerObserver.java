/*
 * Rebuilds the home banner slides and their indicator dots each time the observed list of
 * TransactionInfo changes. A non-null list replaces the slides through the fragment's
 * SliderAdapter, whose items list is the same object as the fragment's bannerItems, so the dots
 * built afterwards from bannerItems number one per slide. A null delivery keeps the slides as they
 * were and still rebuilds the dots.
 */
package com.dalretec.android.fragments;

import android.graphics.Color;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.model.TransactionInfo;

import java.util.List;

/**
 * Attached by HomeFragment.onActivityCreated to the view model's banners, once onCreateView has
 * made the adapter and dot row this class writes to.
 */
public final class BannerObserver implements Observer<List<TransactionInfo>> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(List<TransactionInfo> allItems) {
        if (allItems != null) {
            // Each delivery is the whole list the query returned, newest first, so it replaces
            // the slides.
            fragment.itemCount = 0;
            fragment.sliderAdapter.items.clear();
            fragment.sliderAdapter.notifyDataSetChanged();
            if (fragment.itemCount != 0) {
                    int actual_end = allItems.size() - fragment.itemCount;
                    fragment.allItems.clear();
                    for (int i = 0; i < actual_end; i++) {
                        fragment.allItems.add(allItems.get(fragment.itemCount + i));
                    }
                    fragment.itemCount += fragment.allItems.size();
            } else {
                    // From here the fragment holds the delivered list object itself, and itemCount
                    // holds its size.
                    fragment.allItems = allItems;
                    fragment.itemCount = allItems.size();
            }
            // Adding to the adapter's items fills the fragment's bannerItems too, as both names
            // refer to one list.
            for (TransactionInfo item : fragment.allItems) {
                fragment.sliderAdapter.items.add(item);
                fragment.sliderAdapter.notifyDataSetChanged();
            }
        }

        fragment.dotLayout.removeAllViews();
        // With no banners the array is empty, so no dot gets highlighted below.
        fragment.dots = new TextView[fragment.bannerItems.size()];

        for (int i = 0; i < fragment.bannerItems.size(); i++) {
            fragment.dots[i] = new TextView(fragment.getActivity());
            fragment.dots[i].setText(Html.fromHtml("&#8226;"));
            fragment.dots[i].setTextSize(30);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 0, 0);
            fragment.dots[i].setLayoutParams(layoutParams);
            fragment.dots[i].setTextColor(Color.parseColor("#a9b4bb"));
            fragment.dotLayout.addView(fragment.dots[i]);
        }

        if (fragment.dots.length > 0) {
            //  if arrayList has at least one element
            fragment.dots[0].setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public BannerObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
