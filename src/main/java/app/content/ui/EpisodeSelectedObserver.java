/*
 * Switches the detail screen to a newly selected episode. It clears the player's position and
 * readiness, stops the player and records the episode with its index in the fragment's episode
 * list. It then loads the episode by its landscape poster id, scrolls to the top and refreshes the
 * episode count.
 */
package app.content.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.model.ItemKey;

import com.dalretec.android.ContentDetailActivity;


final public class EpisodeSelectedObserver implements
        Observer<ItemKey>
{

    public final ContentDetailActivity activity;


    public EpisodeSelectedObserver(ContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ItemKey episode) {
        Log.d(
                "ContentDetailActivity",
                "episode selected" + episode.id
        );

        // Position, readiness and the current item are cleared before the player stops, so nothing
        // from the previous episode carries into loadEpisode below.
        activity.playbackPosition = 0;
        activity.isPlayerReady = false;
        activity.currentMediaItem = null;
        activity.player.stop();
        activity.selectedEpisode = episode;
        // indexOf gives -1 when the episode is not in the episode list.
        activity.currentWindowIndex = activity.detailsFragment.episodes.indexOf(episode);

        Log.d(
                "ContentDetailActivity",
                "Current window index" + activity.currentWindowIndex
        );

        activity.loadEpisode(episode.landscapePosterId);
        activity.scrollView.scrollTo(
                0,
                0
        );

        // A null episode list gives a count of 0.
        activity.episodeCount = activity.detailsFragment.episodes == null ? 0 : activity.detailsFragment.episodes.size();
    }
}
