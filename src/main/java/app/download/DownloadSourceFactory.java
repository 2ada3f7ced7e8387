package app.download;

import playlist.MasterPlaylist;
import playlist.Playlist;
import playlist.PlaylistParserFactory;

import prefs.AppSettings;

import upstream.ParsingLoadable;

public final class DownloadSourceFactory implements PlaylistParserFactory {

    public AppSettings upstream;

    public DownloadSourceFactory(final AppSettings upstream) {
        this.upstream = upstream;
    }

    @Override
    public final ParsingLoadable.Parser<Playlist> createSource(final MasterPlaylist downloadSpec) {
        return new PlaylistParser(downloadSpec, upstream);
    }

    @Override
    public final ParsingLoadable.Parser<Playlist> createDefaultSource() {
        // With no download spec, parsers get MasterPlaylist.EMPTY rather than null, sharing the
        // same settings.
        return new PlaylistParser(MasterPlaylist.EMPTY, upstream);
    }
}
