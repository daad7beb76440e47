package unnamed;

/** The AAC encoders a recording can ask for. */
public enum AudioEncoder {
    AacLc,
    AacEld,
    AacHe
}
