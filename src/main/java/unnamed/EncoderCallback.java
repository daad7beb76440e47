package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** The codec's callbacks, on the encoder thread: feeds the queued PCM in and hands frames to the sink. */
public final class EncoderCallback extends MediaCodec.Callback {
    public final AudioEncoderThread encoder;
    /** Input buffers the codec gave while no PCM was queued. */
    private final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    /** The part of a PCM chunk not yet fed. */
    private ByteBuffer pending;
    private long bytesFed;
    private boolean endSent;

    public EncoderCallback(AudioEncoderThread encoder) {
        this.encoder = encoder;
        encoder.callback = this;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        freeInputs.add(index);
        feed();
    }

    /** Fills the free input buffers with queued PCM, then with the end of stream once asked. */
    void feed() {
        MediaCodec codec = encoder.codec;
        try {
            while (codec != null && !endSent && !freeInputs.isEmpty()) {
                // Read before polling: a stopEncoding() seen here comes after every chunk it follows.
                boolean ending = encoder.endOfStream;
                if (pending == null || !pending.hasRemaining()) {
                    byte[] next = encoder.pcm.poll();
                    pending = next == null ? null : ByteBuffer.wrap(next);
                }
                long time = (long) (bytesFed / encoder.bytesPerMicrosecond);
                if (pending == null) {
                    if (ending) {
                        codec.queueInputBuffer(freeInputs.poll(), 0, 0, time, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endSent = true;
                    }
                    return;
                }
                int index = freeInputs.poll();
                ByteBuffer input = codec.getInputBuffer(index);
                int size = Math.min(input.remaining(), pending.remaining());
                input.put(pending.array(), pending.position(), size);
                pending.position(pending.position() + size);
                codec.queueInputBuffer(index, 0, size, time, 0);
                bytesFed += size;
            }
        } catch (Exception e) {
            encoder.fail(e);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        try {
            encoder.sink.start(format);
        } catch (Exception e) {
            encoder.fail(e);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        try {
            byte[] bytes = encoder.sink.write(codec.getOutputBuffer(index), info);
            codec.releaseOutputBuffer(index, false);
            if (bytes != null) {
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(encoder.recorder.listener, bytes, 13));
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                encoder.finish();
            }
        } catch (Exception e) {
            encoder.fail(e);
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        encoder.fail(e);
    }
}
