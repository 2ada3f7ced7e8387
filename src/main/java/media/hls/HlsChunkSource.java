package media.hls;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkIterator;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.DataChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.source.hls.TimestampAdjusterProvider;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Source of Hls (likely) fragmented chunks.
 */
public final class HlsChunkSource {

  public final ExtractorFactory extractorFactory;
  public final HlsPlaylistTracker playlistTracker;
  public final Uri[] playlistUris;
  public final Format[] playlistFormats;
  public final TimestampAdjusterProvider timeAdjuster;
  public final List<Format> muxedFormats;
  public final DataSource mediaDataSource;
  public final DataSource keyDataSource;
  public final KeyCache keyCache;

  public final TrackGroup trackGroup;
  public ExoTrackSelection trackSelection;

  public byte[] emptyBytes;
  public boolean isCanceled;
  public IOException sourceError;
  public Uri pendingPlaylistUri;
  public boolean chunkStartUsed;
  public boolean errorSeen;
  public long unsetTimeUs;

  /**
   * Creates an instance.
   *
   * @param extractorFactory An {@link ExtractorFactory} for creating extractors.
   * @param playlistTracker The {@link HlsPlaylistTracker} for fetching HLS playlists.
   * @param playlistUris The URIs of the playlists to be adapted.
   * @param playlistFormats The formats of the playlists, used to create chunks.
   * @param dataSourceFactory The {@link DataSourceFactory} to create {@link DataSource HLS data sources}.
   * @param mediaTransferListener The transfer listener which should be informed of any media data
   *     transfers. May be null if no listener is available.
   * @param timeAdjuster A {@link TimestampAdjusterProvider} to manage timestamps throughout the playlist.
   * @param muxedFormats Any muxed formats.
   */
  public HlsChunkSource(ExtractorFactory extractorFactory,
      HlsPlaylistTracker playlistTracker, Uri[] playlistUris, Format[] playlistFormats,
      DataSourceFactory dataSourceFactory, TransferListener mediaTransferListener,
      TimestampAdjusterProvider timeAdjuster, List<Format> muxedFormats) {
    this.extractorFactory = extractorFactory;
    this.playlistTracker = playlistTracker;
    this.playlistUris = playlistUris;
    this.playlistFormats = playlistFormats;
    this.timeAdjuster = timeAdjuster;
    this.muxedFormats = muxedFormats;
    // Keys live only as long as this chunk source.
    keyCache = new KeyCache();
    emptyBytes = Util.EMPTY_BYTE_ARRAY;
    // Marks an unset time. The value equals Long.MIN_VALUE + 1.
    unsetTimeUs = C.TIME_UNSET;
    // Media and keys load through separate sources from the factory. Only the media source reports
    // to the transfer listener.
    mediaDataSource = dataSourceFactory.getDataSource();
    if (mediaTransferListener != null) {
      mediaDataSource.addTransferListener(mediaTransferListener);
    }
    keyDataSource = dataSourceFactory.getDataSource();
    trackGroup = new TrackGroup(playlistFormats);
    // At first every playlist is selected, in order: 3 URIs give {0, 1, 2}. playlistUris and
    // playlistFormats must line up by index, because the group is built from the formats and the
    // selection indexes the URIs.
    int[] initialTrackSelection = new int[playlistUris.length];
    for (int i = 0; i < playlistUris.length; i++) {
      initialTrackSelection[i] = i;
    }
    trackSelection = new InitialTrackSelection(trackGroup, initialTrackSelection);
  }

  /**
   * Returns a chunk iterator for each track of the current selection.
   *
   * @param previous The most recently loaded media chunk, or null.
   * @param loadPositionUs The current load position in microseconds.
   * @return The chunk iterators, in selection order.
   */
  public MediaChunkIterator[] createChunkIterators(MediaChunk previous, long loadPositionUs) {
    // With no previous chunk, -1 makes every selected track count as a switch.
    int oldTrackIndex = previous == null ? -1 : trackGroup.indexOf(previous.trackFormat);
    int length = trackSelection.length();
    MediaChunkIterator[] chunkIterators = new MediaChunkIterator[length];
    for (int i = 0; i < length; i++) {
      int trackIndex = trackSelection.getIndexInTrackGroup(i);
      Uri playlistUri = playlistUris[trackIndex];
      // A track whose playlist snapshot is not valid gets an empty iterator.
      if (!playlistTracker.isSnapshotValid(playlistUri)) {
        chunkIterators[i] = MediaChunkIterator.EMPTY;
      } else {
        HlsMediaPlaylist mediaPlaylist = playlistTracker.getPlaylistSnapshot(playlistUri, false);
        long chunkMediaSequence = getSegmentIndex(previous, trackIndex != oldTrackIndex, mediaPlaylist,
            mediaPlaylist.startTimeUs - playlistTracker.getInitialStartTimeUs(), loadPositionUs);
        long mediaSequence = mediaPlaylist.mediaSequence;
        // A sequence number before the playlist's first segment gives an empty iterator. Otherwise
        // iteration starts at its offset: sequence 105 in a playlist starting at 100 gives index
        // 5.
        if (chunkMediaSequence < mediaSequence) {
          chunkIterators[i] = MediaChunkIterator.EMPTY;
        } else {
          chunkIterators[i] = new SegmentIterator(mediaPlaylist, (int) (chunkMediaSequence - mediaSequence));
        }
      }
    }
    return chunkIterators;
  }

  /**
   * Returns the media sequence number that should be loaded next.
   *
   * @param previous The most recently loaded media chunk.
   * @param switchingTrack True if {@code previous} is the last chunk before a switch to a new
   *     format. False if {@code chunkFormat} is the same format as {@code previous}.
   * @param mediaPlaylist The current playlist.
   * @param startOfPlaylistInPeriodUs The offset of the beginning of the chunks in the playlist from
   *     the start of the period, in microseconds.
   * @param loadPositionUs The current load position in microseconds.
   * @return The chunk index to load.
   */
  public long getSegmentIndex(MediaChunk previous, boolean switchingTrack, HlsMediaPlaylist mediaPlaylist,
      long startOfPlaylistInPeriodUs, long loadPositionUs) {
    // On the same track, loading continues right after the previous chunk. An unset index (-1)
    // stays -1.
    if (previous != null && !switchingTrack) {
      return previous.chunkIndex != -1L ? previous.chunkIndex + 1 : -1L;
    }

    long endOfPlaylistInPeriodUs = mediaPlaylist.durationUs
        + startOfPlaylistInPeriodUs;
    // When switching tracks, the previous chunk's start time replaces the load position unless
    // chunkStartUsed is set.
    if (previous != null && !chunkStartUsed) {
      loadPositionUs = previous.startTimeUs;
    }
    // For a playlist with no end tag, a position at or past its end asks for the segment after the
    // last one. For example, sequence 100 with 6 segments gives 106.
    if (!mediaPlaylist.hasEndTag && loadPositionUs >= endOfPlaylistInPeriodUs) {
      return mediaPlaylist.mediaSequence + mediaPlaylist.segments.size();
    }

    // The search is relative to the playlist start, and the index found is shifted by the first
    // sequence number.
    long positionInPlaylistUs = loadPositionUs - startOfPlaylistInPeriodUs;
    return Util.binarySearchFloor(mediaPlaylist.segments, positionInPlaylistUs, true,
        !playlistTracker.isLive()  || previous == null) + mediaPlaylist.mediaSequence;
  }

  /**
   * Returns a chunk loading the key at {@code keyUri}, or null if the URI is null or the key is
   * already cached.
   */
  public EncryptionKeyChunk createKeyChunk(Uri keyUri, int playlistIndex) {
    if (keyUri == null) {
      return null;
    }
    // A cached key is removed and put back, so its entry is re-inserted and no load is needed.
    byte[] keyBytes = keyCache.cache.remove(keyUri);
    if (keyBytes != null) {
      // The key was cached; put it back.
      keyCache.cache.put(keyUri, keyBytes);

      // No need to create a key chunk.
      return null;
    }

    DataSpec dataSpec = 
        new DataSpec.Builder().setUri(keyUri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build();
    return new EncryptionKeyChunk(keyDataSource, dataSpec, playlistFormats[playlistIndex],
        trackSelection.getSelectionReason(), trackSelection.getSelectionData(), emptyBytes);
  }

  /**
   * Iterates over the segments of a media playlist, starting at a segment index.
   */
  public static final class SegmentIterator extends BaseMediaChunkIterator {
    public final HlsMediaPlaylist playlist;

    /**
     * Creates the segment iterator, iterating from chunkIndex to the playlist's last segment.
     *
     */
    public SegmentIterator(HlsMediaPlaylist playlist, int chunkIndex) {
      super( chunkIndex, playlist.segments.size() - 1 );
      this.playlist = playlist;
    }

    @Override
    public DataSpec getDataSpec() {
      checkInBounds();
      HlsMediaPlaylist.Segment segment = playlist.segments.get((int) getCurrentIndex());
      return new DataSpec(UriUtil.resolveToUri(playlist.baseUri, segment.url),
          segment.byteRangeOffset, segment.byteRangeLength);
    }

    /** Start times count from the playlist's start time. */
    @Override
    public long getChunkStartTimeUs() {
      checkInBounds();
      return playlist.startTimeUs + playlist.segments.get((int) getCurrentIndex()).relativeStartTimeUs;
    }

    @Override
    public long getChunkEndTimeUs() {
      return getChunkStartTimeUs() + playlist.segments.get((int) getCurrentIndex()).durationUs;
    }
  }

  /**
   * The chunk that loads an encryption key.
   */
  public static final class EncryptionKeyChunk extends DataChunk {
    public byte[] keyBytes;

    /**
     * Creates the encryption key chunk.
     *
     * @param dataSource The source from which the data should be loaded.
     * @param dataSpec The data to be loaded.
     * @param format The {@link Format} of the data being loaded.
     * @param trackSelectionReason The reason of the track selection.
     * @param trackSelectionData The data of the track selection.
     * @param keyBytes The load buffer passed on to the data chunk.
     */
    public EncryptionKeyChunk(DataSource dataSource, DataSpec dataSpec, Format format,
        int trackSelectionReason, Object trackSelectionData, byte[] keyBytes) {
      // The shared empty array from createKeyChunk is only the load buffer; consume sets
      // keyBytes to the loaded key.
      super(dataSource, dataSpec, C.DATA_TYPE_DRM, format, trackSelectionReason, trackSelectionData, keyBytes);
    }

    @Override
    protected void consume(byte[] data, int limit) {
      keyBytes = Arrays.copyOf(data, limit);
    }
  }

  /**
   * Chunk holder which may be used to obtain the next chunk.
   */
  public static final class ChunkHolder {
    public Chunk chunk = null;
    public boolean endOfStream = false;
    public Uri keyUri = null;

    public ChunkHolder() {
    }
  }

  /**
   * Selects the track of the group's first format, and the last non-blacklisted track once that
   * one is blacklisted.
   */
  public static final class InitialTrackSelection extends BaseTrackSelection {
    public int selectedBitrateIndex;

    /**
     * Starts at the position of the group's first format within the given tracks, or at -1 if that
     * format is not among them.
     */
    public InitialTrackSelection(TrackGroup trackGroup, int[] tracks) {
      super(trackGroup, tracks);
      Format firstFormat = trackGroup.getFormat(0);
      selectedBitrateIndex = -1;
      for (int i = 0; i < length; i++) {
        if (getFormat(i) == firstFormat) {
          selectedBitrateIndex = i;
          break;
        }
      }
    }

    @Override
    public int getSelectionReason() {
      // Reason 0 and null data are passed into every key chunk.
      return 0;
    }

    @Override
    public Object getSelectionData() {
      return null;
    }

    @Override
    public int getSelectedIndex() {
      return selectedBitrateIndex;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
        long availableDurationUs, List<? extends MediaChunk> queue,
        MediaChunkIterator[] mediaChunkIterators) {
      long nowMs = SystemClock.elapsedRealtime();
      // The current track is kept until it is blacklisted. Then the highest-index track that is
      // not blacklisted is chosen.
      if (!isTrackExcluded(selectedBitrateIndex, nowMs)) {
        return;
      }
      for (int i = length - 1; i >= 0; i--) {
        if (!isTrackExcluded(i, nowMs)) {
          selectedBitrateIndex = i;
          return;
        }
      }
      // Every track is blacklisted at this point.
      throw new IllegalStateException();
    }
  }
}
