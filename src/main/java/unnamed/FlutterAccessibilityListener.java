package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterAccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final io.flutter.view.b owner;

   public FlutterAccessibilityListener(io.flutter.view.b owner) {
      this.owner = owner;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      io.flutter.view.b bridge = this.owner;
      // Nothing happens while bridge.t is true.
      if(!bridge.t) {
         boolean willNotDraw = true;
         boolean touchExploration;
         if(enabled) {
            SemanticsChannel channel = bridge.b;
            ((FlutterJNI)channel.jni).setSemanticsEnabled(true);
         } else {
            // bridge.j(false) runs only on disable, before semantics are turned off.
            bridge.j(false);
            SemanticsChannel channel = bridge.b;
            ((FlutterJNI)channel.jni).setSemanticsEnabled(false);
         }

         ViewCallback callback = bridge.r;
         if(callback != null) {
            touchExploration = bridge.c.isTouchExplorationEnabled();
            // With software rendering the view always draws. Otherwise it skips drawing only when
            // accessibility and touch exploration are both off.
            if(!((FlutterHostView)callback.target).engine.renderer.flutterJNI.getIsSoftwareRenderingEnabled()) {
               FlutterHostView view = (FlutterHostView)callback.target;
               // The view must draw while accessibility or touch exploration is on.
               if(enabled || touchExploration) {
                  willNotDraw = false;
               }

               view.setWillNotDraw(willNotDraw);
               return;
            }

            FlutterHostView view = (FlutterHostView)callback.target;
            view.setWillNotDraw(false);
         }

      }
   }
}
