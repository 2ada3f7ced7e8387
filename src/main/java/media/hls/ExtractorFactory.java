/*
 * Declares the extractor factory type, with ExtractorWrapper pairing an extractor with two flags
 * and defaultFactory as one shared instance.
 */
package media.hls;

import com.google.android.exoplayer2.extractor.Extractor;

/**
 * Creates extractors.
 */
public interface ExtractorFactory {

  /**
   * Wrapper for a {@link Extractor} to maintain metadata about it.
   */
  final class ExtractorWrapper {

    public final Extractor extractor;
    /**
     * DefaultExtractorFactory.wrap sets this for ADTS, AC-3, AC-4 and MP3 extractors.
     */
    public final boolean isPackedAudio;
    /**
     * wrap sets this for TS and fragmented MP4 extractors.
     */
    public final boolean isReusable;

    public ExtractorWrapper(Extractor extractor, boolean isPackedAudio,
        boolean isReusable) {
      this.extractor = extractor;
      this.isPackedAudio = isPackedAudio;
      this.isReusable = isReusable;
    }
  }

  ExtractorFactory defaultFactory = new DefaultExtractorFactory();
}
