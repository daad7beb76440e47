// Stand-in for the Flutter engine's accessibility bridge, with only the members the app's
// accessibility listener uses.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.SemanticsChannel;
import unnamed.ViewCallback;

public class AccessibilityBridge {
    /** True while the bridge is being torn down: state changes are then ignored. */
    public boolean released;
    public final SemanticsChannel semanticsChannel;
    public final ViewCallback viewCallback;
    public final AccessibilityManager accessibilityManager;
    /** The flag last given to setAccessibleNavigation. */
    public Boolean accessibleNavigation;

    public AccessibilityBridge(SemanticsChannel semanticsChannel, ViewCallback viewCallback, AccessibilityManager accessibilityManager) {
        this.semanticsChannel = semanticsChannel;
        this.viewCallback = viewCallback;
        this.accessibilityManager = accessibilityManager;
    }

    public void setAccessibleNavigation(boolean value) {
        accessibleNavigation = value;
    }
}
