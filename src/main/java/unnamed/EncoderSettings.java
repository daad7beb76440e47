package unnamed;

/** What to record: where to (null streams the sound out), with which encoder, and how. */
public final class EncoderSettings {
    public final String path;
    public final AudioEncoder encoder;
    public final int sampleRate;
    public final int channelCount;
    public final int bitRate;

    public EncoderSettings(String path, AudioEncoder encoder, int sampleRate, int channelCount, int bitRate) {
        this.path = path;
        this.encoder = encoder;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
    }
}
