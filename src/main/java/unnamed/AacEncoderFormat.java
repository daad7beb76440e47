package unnamed;

import android.media.MediaFormat;

/**
 * AAC format handler; the streams it creates never support seeking.
 */
public final class AacEncoderFormat extends EncoderFormat {
    public int sampleRate;
    public int channelMask;
    public int aacProfile;

    @Override
    public final void setSampleRate(MediaFormat format, int sampleRate) {
        // Throws NullPointerException for a null format before anything is set.
        format.getClass();
        format.setInteger("sample-rate", sampleRate);
        this.sampleRate = sampleRate;
    }

    @Override
    public final void setChannelMask(MediaFormat format, int channelMask) {
        format.getClass();
        format.setInteger("channel-mask", channelMask);
        this.channelMask = channelMask;
    }

    @Override
    public final boolean supportsSeeking() {
        return false;
    }

    @Override
    public final String getMimeType() {
        return "audio/mp4a-latm";
    }

    @Override
    public final EncodedSink createStream(String path) {
        EncodedSink sink;
        if (path == null) {
            // Without an output path only the AAC-LC raw stream is available.
            if (this.aacProfile == 2) {
                sink = new AdtsSink(this.sampleRate, this.channelMask, this.aacProfile);
            } else {
                Preconditions.fail("Stream is not supported.");
                sink = null;
            }
        } else {
            // Given a path, the output always goes to a MuxerSink, whatever the profile.
            sink = new MuxerSink(0, path, true);
        }

        return sink;
    }

    @Override
    public final MediaFormat buildMediaFormat(EncoderSettings settings) {
        MediaFormat format = new MediaFormat();
        format.setString("mime", this.getMimeType());
        format.setInteger("sample-rate", settings.sampleRate);
        format.setInteger("channel-count", settings.channelCount);
        format.setInteger("bitrate", settings.bitRate);
        AudioEncoder encoder = settings.encoder;
        if (encoder == AudioEncoder.AacLc) {
            format.setInteger("aac-profile", 2);
        } else if (encoder == AudioEncoder.AacEld) {
            format.setInteger("aac-profile", 39);
        } else if (encoder == AudioEncoder.AacHe) {
            format.setInteger("aac-profile", 5);
        }

        this.sampleRate = format.getInteger("sample-rate");
        this.channelMask = format.getInteger("channel-count");
        this.aacProfile = format.getInteger("aac-profile");
        return format;
    }
}
