package media.hls;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Creates {@link DataSource} instances.
 */
public interface DataSourceFactory {
  /**
   * Callers may take several sources. HlsChunkSource takes one for media and one for keys.
   */
  DataSource getDataSource();
}
