/*
 * Keeps a Flutter accessibility bridge in step with system accessibility changes. It turns engine
 * semantics on or off and sets whether the host view skips drawing. Nothing changes once the
 * bridge has been released.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.view.AccessibilityBridge;

public final class FlutterAccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final AccessibilityBridge owner;

   public FlutterAccessibilityListener(AccessibilityBridge owner) {
      this.owner = owner;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      AccessibilityBridge bridge = this.owner;
      // Nothing happens while the bridge is released.
      if(!bridge.released) {
         // The view skips drawing unless a case below requires it to draw.
         boolean willNotDraw = true;
         boolean touchExploration;
         if(enabled) {
            bridge.semanticsChannel.jni.setSemanticsEnabled(true);
         } else {
            // setAccessibleNavigation(false) runs only on disable, before semantics are turned off.
            bridge.setAccessibleNavigation(false);
            bridge.semanticsChannel.jni.setSemanticsEnabled(false);
         }

         ViewCallback callback = bridge.viewCallback;
         if(callback != null) {
            // Touch exploration is read fresh from the system manager on each change.
            touchExploration = bridge.accessibilityManager.isTouchExplorationEnabled();
            // With hardware rendering, drawing follows the two flags. For example, accessibility
            // off and touch exploration off gives setWillNotDraw(true).
            if(!callback.target.engine.renderer.flutterJNI.getIsSoftwareRenderingEnabled()) {
               FlutterHostView view = callback.target;
               // The view must draw while accessibility or touch exploration is on.
               if(enabled || touchExploration) {
                  willNotDraw = false;
               }

               view.setWillNotDraw(willNotDraw);
               return;
            }

            FlutterHostView view = callback.target;
            // With software rendering the view always draws, whatever the flags.
            view.setWillNotDraw(false);
         }

      }
   }
}
