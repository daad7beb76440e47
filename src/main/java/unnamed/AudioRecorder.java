package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records from the microphone on a thread of its own (DispatchRunnable kind 12) and tells the
 * listener's state stream RECORD, PAUSE, STOP or the error that ended it.
 */
public final class AudioRecorder {
    public final PluginBridge listener;
    public volatile EncoderSettings config;
    public volatile AudioReader activeReader;
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /** Non-null while a pause is asked. */
    public volatile Object pauseRequest;
    /** Released to wake a paused recording loop. */
    public final Semaphore resumeSignal = new Semaphore(0);
    private final AtomicBoolean active = new AtomicBoolean(false);

    public AudioRecorder(PluginBridge listener) {
        this.listener = listener;
    }

    /** Starts recording; returns once it records, or once it has failed. */
    public void start(EncoderSettings settings) throws InterruptedException {
        config = settings;
        paused.set(false);
        pauseRequest = null;
        resumeSignal.drainPermits();
        active.set(true);
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new DispatchRunnable(this, latch, 12), "AudioRecorder").start();
        latch.await();
    }

    /** The loop sends PAUSE and waits for resume() or stop(). */
    public void pause() {
        resumeSignal.drainPermits();
        paused.set(true);
        pauseRequest = Boolean.TRUE;
    }

    public void resume() {
        pauseRequest = null;
        paused.set(false);
        resumeSignal.release();
        listener.stateEvents.update(RecordState.RECORD);
    }

    /** Ends the recording loop, paused or not. */
    public void stop() {
        active.set(false);
        pauseRequest = null;
        paused.set(false);
        resumeSignal.release();
    }

    public boolean isActive() {
        return active.get();
    }

    public EncoderFactory encoderFactory() {
        return new EncoderFactory();
    }

    public void onRecordingStarted() {
        listener.stateEvents.update(RecordState.RECORD);
    }

    /** Frees what the recording made (either may be null) and sends STOP. */
    public void release(AudioReader reader, AudioEncoderThread encoder) {
        active.set(false);
        if (reader != null) {
            reader.release();
        }
        if (encoder != null) {
            encoder.stopEncoding();
        }
        listener.stateEvents.update(RecordState.STOP);
    }
}
