package h4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Room's RoomTrackingLiveData (not public) under its shrunk name: passes on every value of the
 * LiveData Room's invalidation tracker builds.
 */
public class t_2<T> extends MediatorLiveData<T> {

    public t_2(LiveData<T> source) {
        addSource(source, this::setValue);
    }
}
