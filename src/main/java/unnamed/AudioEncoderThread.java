package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The thread of one recording's codec. The codec and its callbacks live on this thread's looper;
 * the recording thread hands PCM over through encode() and ends the stream with
 * stopEncoding() (Thread.stop() is final).
 */
public final class AudioEncoderThread extends HandlerThread {
    public final EncoderSettings request;
    public final EncoderFormat formatHandler;
    public final MediaFormat format;
    public final String codecName;
    /** Told of failures; its listener gets the recorded bytes. */
    public final AudioRecorder recorder;
    /** PCM not yet taken by the codec. */
    final ConcurrentLinkedQueue<byte[]> pcm = new ConcurrentLinkedQueue<>();
    /** Set by stopEncoding(): once the queued PCM is fed the codec gets the end of stream. */
    volatile boolean endOfStream;
    public float bytesPerMicrosecond;
    public MediaCodec codec;
    public EncodedSink sink;
    /** Set by the EncoderCallback the codec calls back. */
    EncoderCallback callback;
    private volatile Handler handler;

    public AudioEncoderThread(EncoderSettings request, EncoderFormat formatHandler, MediaFormat format, String codecName, AudioRecorder recorder) {
        super("AudioEncoder");
        this.request = request;
        this.formatHandler = formatHandler;
        this.format = format;
        this.codecName = codecName;
        this.recorder = recorder;
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper());
        // Sets up the codec and the sink, or fails.
        new RunnableTask(this, 4).run();
    }

    /** Queues PCM for the codec. */
    public void encode(byte[] data) {
        pcm.add(data);
        feedLater();
    }

    /** Queues the end of stream; its output stops the sink and ends the thread. */
    public void stopEncoding() {
        endOfStream = true;
        feedLater();
    }

    /** Reports the error, ends the recording and this thread. */
    public void fail(Exception error) {
        recorder.stop();
        recorder.listener.onError(error);
        quit();
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (sink != null) {
            sink.stop();
            sink = null;
        }
    }

    /** After the end of stream came out: stops the sink, releases the codec and quits. */
    void finish() {
        quit();
        sink.stop();
        sink = null;
        codec.stop();
        codec.release();
        codec = null;
    }

    private void feedLater() {
        // Before the looper runs there is nothing to feed: the codec's first input buffers take the queue.
        Handler target = handler;
        if (target != null) {
            target.post(() -> {
                if (callback != null) {
                    callback.feed();
                }
            });
        }
    }
}
