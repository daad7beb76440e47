package unnamed;

public final class VerificationMode {
    public static final int DEFAULT = 0;

    private VerificationMode() {
    }
}
