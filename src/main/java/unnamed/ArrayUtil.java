package unnamed;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** Joins at most limit values, then truncated ("..." when null) if some were left out. */
    public static String joinToString(byte[] values, String separator, CharSequence truncated, int limit) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            if (i == limit) {
                builder.append(truncated == null ? "..." : truncated);
                break;
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }
}
