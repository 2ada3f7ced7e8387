/*
 * Tab listener that switches the details screen's tab area between the episode list and the
 * more-episodes fragment, found by the tags "episode" and "more". Each switch is one fragment
 * transaction that hides one fragment and shows the other, and it also refreshes the details
 * fragment's references to both. The more-episodes fragment is created on the first visit to the
 * second tab and receives the fragment's genres as arguments.
 */
package app.details;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dalretec.android.fragments.ContentDetailsFragment;
import com.dalretec.android.pro.release.R;

public final class EpisodeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ContentDetailsFragment fragment;
    public final FragmentManager fragmentManager;

    public EpisodeTabSelectedListener(ContentDetailsFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onTabSelected(@androidx.annotation.NonNull TabLayout.Tab selectedTab) {
        int tab = selectedTab.getPosition();
        FragmentManager manager;
        FragmentTransaction transaction;
        // Positions other than 0 and 1 match no case, so no transaction is made.
        switch (tab) {
            case 0:
                manager = fragmentManager;
                transaction = manager.beginTransaction();
                fragment.moreEpisodesFragment = (MoreEpisodeFragment) manager.findFragmentByTag("more");
                transaction.hide(fragment.moreEpisodesFragment);
                fragment.episodesFragment = (EpisodeListFragment) manager.findFragmentByTag("episode");
                transaction.show(fragment.episodesFragment);
                transaction.commit();
                break;
            case 1:
                manager = fragmentManager;
                transaction = manager.beginTransaction();
                fragment.episodesFragment = (EpisodeListFragment) manager.findFragmentByTag("episode");
                transaction.hide(fragment.episodesFragment);
                fragment.moreEpisodesFragment = (MoreEpisodeFragment) manager.findFragmentByTag("more");
                // On the first visit nothing is found under "more", so the fragment is built and
                // added to R.id.tabArea under that tag. Later visits then take the show branch.
                if (fragment.moreEpisodesFragment == null) {
                    fragment.moreEpisodesFragment = new MoreEpisodeFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("genreList", fragment.genres);
                    fragment.moreEpisodesFragment.setArguments(arguments);
                    transaction.add(R.id.tabArea, fragment.moreEpisodesFragment, "more");
                } else {
                    transaction.show(fragment.moreEpisodesFragment);
                }
                transaction.commit();
                break;
        }
    }

    /**
     * Unselect and reselect need no action, because only the newly selected tab drives the swap.
     */
    @Override
    public void onTabUnselected(@androidx.annotation.NonNull TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(@androidx.annotation.NonNull TabLayout.Tab tab) {

    }
}
