package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

/** Reads 16-bit PCM from the microphone at the rate and channels of the codec's format. */
public final class AudioReader {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public AudioReader(EncoderSettings settings, MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
        this.buffer = new byte[size];
    }

    /** The bytes read; empty when none were. */
    public byte[] read() {
        int count = audioRecord.read(buffer, 0, buffer.length);
        return count > 0 ? Arrays.copyOf(buffer, count) : new byte[0];
    }

    /** release() stops the record first, and passes over one that never initialized (no microphone or permission). */
    public void release() {
        audioRecord.release();
    }
}
