package media.hls;

/**
 * Holds the encryption keys loaded by URI.
 */
public final class KeyCache {
  public final EncryptionKeyMap cache;

  /**
   * Creates KeyCache
   */
  public KeyCache( ) {
    // Each KeyCache gets its own map, constructed with 5.
    cache = new EncryptionKeyMap(5);
  }
}
