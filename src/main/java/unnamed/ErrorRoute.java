package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

/** How the events of a stream reach Dart: the engine, the channel name and the codec. */
public final class ErrorRoute {
    public final FlutterJNI dispatcher;
    public final String channel;
    public final MethodCodec codec;

    public ErrorRoute(FlutterJNI dispatcher, String channel, MethodCodec codec) {
        this.dispatcher = dispatcher;
        this.channel = channel;
        this.codec = codec;
    }
}
