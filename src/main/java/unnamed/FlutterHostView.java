/*
 * A plain View that holds the engine's rendering chain: the constructor wraps the given FlutterJNI
 * in a Renderer and that Renderer in an Engine, so engine.renderer.flutterJNI reaches the handle
 * passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

/** The view that shows the Flutter engine's frames. */
public final class FlutterHostView extends View {
    public final Engine engine;

    public FlutterHostView(Context context, FlutterJNI flutterJNI) {
        super(context);
        // The chain is built once here and its fields are final.
        this.engine = new Engine(new Renderer(flutterJNI));
    }

    public static final class Engine {
        public final Renderer renderer;

        public Engine(Renderer renderer) {
            this.renderer = renderer;
        }
    }

    public static final class Renderer {
        public final FlutterJNI flutterJNI;

        public Renderer(FlutterJNI flutterJNI) {
            this.flutterJNI = flutterJNI;
        }
    }
}
