package unnamed;

import android.media.MediaCodecList;
import android.media.MediaFormat;

/** Picks the format and the device encoder of a recording. */
public final class EncoderFactory {
    /** The encoder thread (not started) and the MediaFormat the codec is given. */
    public ValuePair create(EncoderSettings settings, AudioRecorder recorder) {
        EncoderFormat formatHandler = switch (settings.encoder) {
            case AacLc, AacEld, AacHe -> new AacEncoderFormat();
        };
        MediaFormat format = formatHandler.buildMediaFormat(settings);
        String codecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
        if (codecName == null) {
            throw new IllegalStateException("No encoder found for " + format);
        }
        return new ValuePair(new AudioEncoderThread(settings, formatHandler, format, codecName, recorder), format);
    }
}
