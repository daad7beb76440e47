package unnamed;

public final class ExtensionVersions {
    private ExtensionVersions() {
    }

    /** The version of the vendor's window sidecar, or null when the device has none. */
    public static ApiVersion current() {
        try {
            String version = (String) Class.forName(ExtensionAdapter.PROVIDER).getMethod("getApiVersion").invoke(null);
            String[] parts = version.split("\\.");
            return new ApiVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }
}
