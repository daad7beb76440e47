/*
 * A major.minor.patch version; REQUIRED is 1.0.0.
 */
package unnamed;

import java.math.BigInteger;

public final class ApiVersion {
    public static final ApiVersion REQUIRED = new ApiVersion(1, 0, 0);

    public final int major;
    public final int minor;
    public final int patch;
    /** The three parts as one number, for comparing versions. */
    public final ServiceSlot bigValue;

    public ApiVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Packs the parts 32 bits apart, so 1.2.3 becomes 2^64 + 2·2^32 + 3 and major outranks
        // minor outranks patch.
        this.bigValue = new ServiceSlot(() -> BigInteger.valueOf(major).shiftLeft(32).or(BigInteger.valueOf(minor))
                .shiftLeft(32).or(BigInteger.valueOf(patch)));
    }
}
