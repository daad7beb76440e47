/*
 * Looks up the sidecar provider class by name and asks it for an implementation bound to the
 * context; isSupported is true only when that call returns non-null.
 */
package unnamed;

import android.content.Context;

/** Reaches the vendor's window sidecar by reflection. */
public final class ExtensionAdapter {
    /**
     * ExtensionVersions loads the same provider class by this name to read its version.
     */
    static final String PROVIDER = "androidx.window.sidecar.SidecarProvider";

    public final Context context;

    public ExtensionAdapter(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        try {
            return Class.forName(PROVIDER).getMethod("getSidecarImpl", Context.class).invoke(null, context) != null;
        } catch (ReflectiveOperationException | LinkageError e) {
            // A missing class or method, a failing call or a link error all count as unsupported.
            return false;
        }
    }
}
