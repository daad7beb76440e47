package unnamed;

import java.nio.ByteBuffer;

/** Receives the encoded answer to one platform message from Dart; null is an empty answer. */
public interface ReplyCallback {
    void reply(ByteBuffer reply);
}
