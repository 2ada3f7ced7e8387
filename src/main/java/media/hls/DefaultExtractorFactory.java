package media.hls;

import android.text.TextUtils;

import com.google.android.exoplayer2.drm.DrmInitData;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class DefaultExtractorFactory implements ExtractorFactory {

    /**
     * Packed audio means ADTS, AC-3, AC-4 or MP3. The second flag is set only for TS and
     * fragmented MP4 extractors.
     */
    public static ExtractorWrapper wrap(Extractor extractor) {
        return new ExtractorWrapper(extractor,
                extractor instanceof AdtsExtractor || extractor instanceof Ac3Extractor
                        || extractor instanceof Ac4Extractor || extractor instanceof Mp3Extractor,
                extractor instanceof TsExtractor || extractor instanceof FragmentedMp4Extractor);
    }

    /**
     * Creates a new {@link TsExtractor} for HLS segments.
     *
     * @param payloadReaderFlags Flags combined into those of the payload reader factory.
     * @param expectCea608Track True if a CEA-608 track is expected.
     * @param format The {@link Format} that describes an HLS chunk.
     * @param muxedCaptionFormats Caption formats muxed into the segments, or null.
     * @param timestampAdjuster A {@link TimestampAdjuster}.
     * @return A new {@link TsExtractor}.
     */
    public static TsExtractor createHlsChunkExtractor(int payloadReaderFlags, boolean expectCea608Track,
                                              Format format, List<Format> muxedCaptionFormats, TimestampAdjuster timestampAdjuster) {
        // 0x10 is always added to the caller's flags. 0x20 is added only when caption formats are
        // given explicitly.
        int flags = payloadReaderFlags | DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM;

        if (muxedCaptionFormats != null) {
            flags |= DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS;
        } else if (expectCea608Track) {
            // With no caption formats given, a single CEA-608 format is assumed when one is
            // expected, and none otherwise.
            muxedCaptionFormats = Collections.singletonList(new Format.Builder()
                    .setSampleMimeType("application/cea-608").build());
        } else {
            muxedCaptionFormats = Collections.emptyList();
        }

        String codecs = format.codecs;
        // Flags 2 and 4 are considered only when the codecs string is non-empty.
        if (!TextUtils.isEmpty(codecs)) {
            if (!"audio/mp4a-latm".equals(MimeTypes.getAudioMediaMimeType(codecs))) {
                // The codecs attribute contains audio codecs other than AAC.
                flags |= DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM;
            }
            if (!"video/avc".equals(MimeTypes.getVideoMediaMimeType(codecs))) {
                // The codecs attribute contains video codecs other than H.264.
                flags |= DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM;
            }
        }
        return new TsExtractor(TsExtractor.MODE_HLS,  timestampAdjuster, new DefaultTsPayloadReaderFactory(flags, muxedCaptionFormats));
    }

    /**
     * Returns whether the extractor recognises the input, and running out of data counts as no
     * match. The peek position is reset in every case, so the next extractor sniffs from the
     * start.
     */
    public static boolean tryReadExtractor(Extractor extractor,  DefaultExtractorInput input)
            throws IOException, InterruptedException {
        boolean read = false;
        try {
            read = extractor.sniff(input);
        } catch (EOFException e) {
            // Do nothing.
        } finally {
            input.resetPeekPosition();
        }
        return read;
    }

    /**
     * Creates a {@link FragmentedMp4Extractor}, with flag 4 set when the format's metadata holds a
     * {@link HlsTrackMetadataEntry} with a non-empty list.
     */
    public static FragmentedMp4Extractor createFragmentedMp4Extractor(TimestampAdjuster timestampAdjuster, Format format, DrmInitData drmInitData, List<Format> muxedCaptionFormats) {
        boolean isVariant = false;
        Metadata metadata = format.metadata;
        if (metadata != null) {
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry metadataEntry = metadata.get(i);
                if (metadataEntry instanceof HlsTrackMetadataEntry) {
                    isVariant = !((HlsTrackMetadataEntry) metadataEntry).variantInfos.isEmpty();
                    break;
                }
            }
        }
        // Flag 4 depends only on the first HlsTrackMetadataEntry found. Later entries are not
        // checked.
        int flags = isVariant ? FragmentedMp4Extractor.FLAG_ENABLE_EMSG_TRACK : 0;
        // A null list is replaced by an empty one.
        List<Format> subtitleFormats = muxedCaptionFormats == null ? Collections.emptyList() : muxedCaptionFormats;
        // The DRM data comes with the track's format; no sideloaded track is given.
        return new FragmentedMp4Extractor(flags, timestampAdjuster, null, subtitleFormats);
    }
}
