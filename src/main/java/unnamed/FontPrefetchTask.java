/*
 * Keeps the FlutterJNI handle behind a Loader built once in the constructor, so
 * engineLoader.flutterJni is the same handle that was passed in.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

/** Prefetches the engine's default font manager (RunnableTask mode 3). */
public final class FontPrefetchTask {
    public final Loader engineLoader;

    public FontPrefetchTask(FlutterJNI flutterJni) {
        this.engineLoader = new Loader(flutterJni);
    }

    public static final class Loader {
        public final FlutterJNI flutterJni;

        public Loader(FlutterJNI flutterJni) {
            this.flutterJni = flutterJni;
        }
    }
}
