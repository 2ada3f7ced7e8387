/*
 * A bounded map: LinkedHashMap calls removeEldestEntry after each put, and this drops the
 * first-inserted entry once the size passes maxSize.
 */
package media.hls;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The keys of {@link KeyCache} by key URI, in insertion order; with an initial capacity of n it
 * keeps at most n - 1 keys and drops the oldest beyond that.
 */
public final class EncryptionKeyMap extends LinkedHashMap<Uri, byte[]> {
  private final int maxSize;

  public EncryptionKeyMap(int initialCapacity) {
    // accessOrder false keeps insertion order, so reading a key does not save it from eviction.
    super(initialCapacity, 1, false);
    // With an initial capacity of 4, maxSize is 3: a fourth put makes size 4 > 3, so the first key
    // goes.
    maxSize = initialCapacity - 1;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<Uri, byte[]> eldest) {
    return size() > maxSize;
  }
}
