package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Encodes answers to Dart as JSON: a success as [result], an error as [code, message, details]. */
public final class MethodCodec {
    public static final MethodCodec INSTANCE = new MethodCodec();

    private MethodCodec() {
    }

    public ByteBuffer encodeSuccess(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        if (details instanceof Throwable) {
            details = Log.getStackTraceString((Throwable) details);
        }
        return encode(new JSONArray().put(JSONObject.wrap(code)).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    /** A direct buffer whose position is the length of the message. */
    private static ByteBuffer encode(JSONArray message) {
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }
}
