/*
 * Describes AAC audio encoding for the encoder pipeline. buildMediaFormat turns settings into a
 * MediaFormat and records the sample rate, channel value and AAC profile in fields. createStream
 * later reads those fields to choose an output sink. It writes to an MPEG-4 muxer when given a
 * path. Without a path it uses a raw ADTS sink, which only AAC-LC may use. Seeking is reported as
 * unsupported.
 */
package unnamed;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.media.MediaMuxer;

public final class AacEncoderFormat extends EncoderFormat {
    public int sampleRate;
    public int channelMask;
    /**
     * AAC profile recorded by buildMediaFormat. createStream compares it against AAC-LC.
     */
    public int aacProfile;

    @Override
    public final void setSampleRate(MediaFormat format, int sampleRate) {
        // Null check: a null format throws NullPointerException before anything is set.
        format.getClass();
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        this.sampleRate = sampleRate;
    }

    @Override
    public final void setChannelMask(MediaFormat format, int channelMask) {
        format.getClass();
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask);
        this.channelMask = channelMask;
    }

    @Override
    public final boolean supportsSeeking() {
        return false;
    }

    @Override
    public final String getMimeType() {
        return MediaFormat.MIMETYPE_AUDIO_AAC;
    }

    @Override
    public final EncodedSink createStream(String path) {
        EncodedSink sink;
        if (path == null) {
            // Without an output path only the AAC-LC raw stream is available.
            if (this.aacProfile == CodecProfileLevel.AACObjectLC) {
                // The ADTS sink receives the values stored by the last buildMediaFormat call, so
                // that call must come first.
                sink = new AdtsSink(this.sampleRate, this.channelMask, this.aacProfile);
            } else {
                Preconditions.fail("Stream is not supported.");
                sink = null;
            }
        } else {
            // With a path the output is an MPEG-4 container, whatever the profile.
            sink = new MuxerSink(MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, path, true);
        }

        return sink;
    }

    @Override
    public final MediaFormat buildMediaFormat(EncoderSettings settings) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, this.getMimeType());
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, settings.sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, settings.channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, settings.bitRate);
        AudioEncoder encoder = settings.encoder;
        // Each of the three AAC encoder choices maps to its codec profile constant: LC, ELD or HE.
        if (encoder == AudioEncoder.AacLc) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, CodecProfileLevel.AACObjectLC);
        } else if (encoder == AudioEncoder.AacEld) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, CodecProfileLevel.AACObjectELD);
        } else if (encoder == AudioEncoder.AacHe) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, CodecProfileLevel.AACObjectHE);
        }

        // The fields are read back from the finished format so they match what the codec is given.
        // Note that channelMask is filled from KEY_CHANNEL_COUNT here.
        this.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        this.channelMask = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        this.aacProfile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
        return format;
    }
}
