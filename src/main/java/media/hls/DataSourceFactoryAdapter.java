/*
 * Lets a DataSource.Factory serve as a DataSourceFactory: each getDataSource call asks the wrapped
 * factory for a new source.
 */
package media.hls;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An adapter of {@link DataSource.Factory}.
 */
public final class DataSourceFactoryAdapter implements DataSourceFactory {

  public final DataSource.Factory factory;

  public DataSourceFactoryAdapter(DataSource.Factory factory) {
    this.factory = factory;
  }

  @Override
  public DataSource getDataSource() {
    return factory.createDataSource();
  }
}
