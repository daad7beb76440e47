package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Streams raw AAC out, each frame behind its 7-byte ADTS header. */
public final class AdtsSink implements EncodedSink {
    /** The ADTS sampling-frequency table; a rate's index goes in the header. */
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private final int channelCount;
    private final int aacProfile;
    private final int rateIndex;

    public AdtsSink(int sampleRate, int channelCount, int aacProfile) {
        this.channelCount = channelCount;
        this.aacProfile = aacProfile;
        int index = -1;
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == sampleRate) {
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalArgumentException("No ADTS index for sample rate " + sampleRate);
        }
        this.rateIndex = index;
    }

    @Override
    public void start(MediaFormat format) {
    }

    @Override
    public byte[] write(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Codec config and empty (end of stream) buffers are not frames.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || info.size == 0) {
            return null;
        }
        int length = 7 + info.size;
        byte[] frame = new byte[length];
        // Sync word 0xFFF, MPEG-4, layer 0, no CRC.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (((aacProfile - 1) << 6) | (rateIndex << 2) | (channelCount >> 2));
        frame[3] = (byte) (((channelCount & 3) << 6) | (length >> 11));
        frame[4] = (byte) ((length >> 3) & 0xFF);
        // The low bits of the length, then buffer fullness 0x7FF (variable rate), one raw block.
        frame[5] = (byte) (((length & 7) << 5) | 0x1F);
        frame[6] = (byte) 0xFC;
        ByteBuffer payload = buffer.duplicate();
        payload.limit(info.offset + info.size).position(info.offset);
        payload.get(frame, 7, info.size);
        return frame;
    }

    @Override
    public void stop() {
    }
}
