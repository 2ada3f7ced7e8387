/*
 * Gives ExoPlayer's HLS source its playlist parsers. Each factory call returns a new
 * PlaylistParser tied to a multivariant playlist and to the AppSettings the factory holds, and
 * each parse runs ExoPlayer's own HlsPlaylistParser over the loaded stream. Every parser shares
 * the factory's settings object; since the field is public, replacing it affects only parsers made
 * afterwards.
 */
package app.download;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

import prefs.AppSettings;

public final class PlaylistParserFactory implements HlsPlaylistParserFactory {

    public AppSettings settings;

    public PlaylistParserFactory(final AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public final ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(final HlsMultivariantPlaylist multivariantPlaylist,
            final HlsMediaPlaylist previousMediaPlaylist) {
        return new PlaylistParser(multivariantPlaylist, settings);
    }

    @Override
    public final ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        // With no multivariant playlist, parsers get HlsMultivariantPlaylist.EMPTY rather than null, sharing
        // the same settings.
        return new PlaylistParser(HlsMultivariantPlaylist.EMPTY, settings);
    }

    /** Parses a playlist with ExoPlayer's HLS parser against the given multivariant playlist. */
    static final class PlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {
        /**
         * The multivariant playlist that the parsed media playlist belongs to; EMPTY when none was
         * given.
         */
        final HlsMultivariantPlaylist multivariantPlaylist;
        final AppSettings settings;

        PlaylistParser(final HlsMultivariantPlaylist multivariantPlaylist, final AppSettings settings) {
            this.multivariantPlaylist = multivariantPlaylist;
            this.settings = settings;
        }

        @Override
        public HlsPlaylist parse(final Uri uri, final InputStream inputStream) throws IOException {
            // A new HlsPlaylistParser is made for each load, so no parser state carries over
            // between playlists; malformed input fails with an IOException.
            return new HlsPlaylistParser(multivariantPlaylist, null).parse(uri, inputStream);
        }
    }
}
