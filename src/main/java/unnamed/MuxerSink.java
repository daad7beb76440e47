package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/** Writes the encoded frames into a file through MediaMuxer. */
public final class MuxerSink implements EncodedSink {
    private final MediaMuxer muxer;
    private int track = -1;

    public MuxerSink(int outputFormat, String path, boolean overwrite) {
        File file = new File(path);
        if (overwrite && file.exists()) {
            file.delete();
        }
        try {
            muxer = new MediaMuxer(path, outputFormat);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void start(MediaFormat format) {
        track = muxer.addTrack(format);
        muxer.start();
    }

    @Override
    public byte[] write(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // The codec config is in the track's format; an empty buffer only ends the stream.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
            muxer.writeSampleData(track, buffer, info);
        }
        return null;
    }

    @Override
    public void stop() {
        // A muxer that never started has only to be released.
        if (track >= 0) {
            track = -1;
            muxer.stop();
        }
        muxer.release();
    }
}
