package unnamed;

import android.media.MediaFormat;

/** The base of an encoder format: it builds the codec's MediaFormat and the sink of its output. */
public abstract class EncoderFormat {
    public abstract void setSampleRate(MediaFormat format, int sampleRate);

    public abstract void setChannelMask(MediaFormat format, int channelMask);

    public abstract boolean supportsSeeking();

    public abstract String getMimeType();

    /** The sink of the encoded frames: a file at path, or the stream out when path is null. */
    public abstract EncodedSink createStream(String path);

    public abstract MediaFormat buildMediaFormat(EncoderSettings settings);
}
