/*
 * Holds the FlutterJNI handle it was built with, and nothing else.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class SemanticsChannel {
    public final FlutterJNI jni;

    public SemanticsChannel(FlutterJNI jni) {
        this.jni = jni;
    }
}
