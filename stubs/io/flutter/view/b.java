// Stand-in for the Flutter engine's accessibility bridge (obfuscated as io.flutter.view.b in the
// engine), with only the members the app's accessibility listener uses.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.SemanticsChannel;
import unnamed.ViewCallback;

public class b {
    /** True while the bridge is being torn down: state changes are then ignored. */
    public boolean t;
    public final SemanticsChannel b;
    public final ViewCallback r;
    public final AccessibilityManager c;
    /** The flag last given to j. */
    public Boolean accessibleNavigation;

    public b(SemanticsChannel channel, ViewCallback callback, AccessibilityManager manager) {
        this.b = channel;
        this.r = callback;
        this.c = manager;
    }

    public void j(boolean value) {
        accessibleNavigation = value;
    }
}
