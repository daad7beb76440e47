package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Where the encoded frames go. */
public interface EncodedSink {
    void start(MediaFormat format);

    /** The bytes to stream out, or null when the frame went to a file. */
    byte[] write(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void stop();
}
