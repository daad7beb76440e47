/*
 * Sends the reply to one Flutter platform message back through FlutterJNI under the stored
 * response id. Only one reply is accepted.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlutterReplyHandler implements ReplyCallback {
    public final FlutterJNI jni;
    public final AtomicBoolean replied = new AtomicBoolean(false);
    public final int responseId;

    public FlutterReplyHandler(FlutterJNI flutterJNI, int responseId) {
        this.jni = flutterJNI;
        this.responseId = responseId;
    }

    @Override // unnamed.ReplyCallback
    public final void reply(ByteBuffer byteBuffer) {
        // getAndSet marks the handler as replied in one atomic step, so of several calls, even
        // concurrent ones, only the first sends anything.
        if (this.replied.getAndSet(true)) {
            Preconditions.illegalState("Reply already submitted");
            return;
        }
        int id = this.responseId;
        FlutterJNI flutterJNI = this.jni;
        if (byteBuffer == null) {
            flutterJNI.invokePlatformMessageEmptyResponseCallback(id);
        } else {
            // A null buffer is sent as an empty response. For a non-null buffer, its current
            // position is passed as the reply's length.
            flutterJNI.invokePlatformMessageResponseCallback(id, byteBuffer, byteBuffer.position());
        }
    }
}
