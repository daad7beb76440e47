// Stand-in for the Flutter engine's FlutterJNI, which this project cannot bundle: it keeps what
// the app hands the engine (semantics, replies, font prefetch, channel messages) so that a run can
// read it.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterJNI {
    public volatile boolean semanticsEnabled;
    public volatile boolean softwareRendering;
    public volatile boolean fontManagerPrefetched;
    /** The replies by response id: empty for an empty response. */
    public final Map<Integer, byte[]> replies = new ConcurrentHashMap<>();
    /** The channel of each dispatched message, and beside it in messages its bytes. */
    public final List<String> channels = Collections.synchronizedList(new ArrayList<>());
    public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<>());

    public void setSemanticsEnabled(boolean enabled) {
        semanticsEnabled = enabled;
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return softwareRendering;
    }

    public void invokePlatformMessageEmptyResponseCallback(int responseId) {
        replies.put(responseId, new byte[0]);
    }

    public void invokePlatformMessageResponseCallback(int responseId, ByteBuffer message, int position) {
        replies.put(responseId, bytes(message, position));
    }

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }

    public synchronized void dispatch(String channel, ByteBuffer message) {
        channels.add(channel);
        messages.add(bytes(message, message.position()));
    }

    private static byte[] bytes(ByteBuffer message, int length) {
        byte[] bytes = new byte[length];
        message.duplicate().position(0).get(bytes);
        return bytes;
    }
}
