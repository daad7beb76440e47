/*
 * Robolectric tests for how MainActivity answers Dart calls once its screens return. Each test
 * sets a pending callback, passes a request code and an intent to onActivityResult, runs the main
 * looper, and reads the JSON that the engine got for that response id. Together they cover the
 * area and room results, the cancel and error cases, an unknown request code, and that each
 * callback answers only once.
 */
package com.nornenor.obrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FlutterReplyHandler;
import unnamed.ResultCallback;
import unnamed.RunnableTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own replies map and may
     * reuse response ids.
     */
    private final FlutterJNI jni = new FlutterJNI();
    private MainActivity activity;

    @Before
    public void open() {
        // setup drives the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ResultCallback callback(int responseId) {
        // Mirrors the pair the activity expects: the outer callback posts the answer to the main
        // thread, and the inner one encodes it for the handler with this response id.
        return new ResultCallback(new ResultCallback(new FlutterReplyHandler(jni, responseId)));
    }

    /** What the engine received for the response id: the result of a success. */
    private Object result(int responseId) throws Exception {
        // The answer is posted to the main looper, so it reaches the engine only after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        // A success arrives as the JSON array [result], so element 0 is the answer.
        return new JSONArray(new String(jni.replies.get(responseId), StandardCharsets.UTF_8)).get(0);
    }

    @Test
    public void areaResultReachesDart() throws Exception {
        activity.areaCallback = callback(1);
        Intent data = new Intent().putExtra("area", 12.5).putExtra("perimeter", 14.2)
                .putExtra("sides", new double[] {3.0, 4.1, 3.0, 4.1}).putExtra("height", 2.6).putExtra("distance", 1.5)
                .putExtra("open_kind", new int[] {1, 2}).putExtra("open_w", new double[] {0.9, 1.2})
                .putExtra("open_h", new double[] {2.1, 1.0});
        // Request code 7300 routes the result to areaCallback.
        activity.onActivityResult(7300, Activity.RESULT_OK, data);
        JSONObject map = (JSONObject) result(1);
        assertEquals(12.5, map.getDouble("area"), 0);
        assertEquals(14.2, map.getDouble("perimeter"), 0);
        // org.json prints whole doubles without a fraction, so 3.0 appears as 3.
        assertEquals("[3,4.1,3,4.1]", map.getJSONArray("sides").toString());
        assertEquals(2.6, map.getDouble("height"), 0);
        assertEquals(1.5, map.getDouble("distance"), 0);
        // The three parallel arrays pair up by index into one opening each: kind 1 with 0.9 and
        // 2.1, then kind 2 with 1.2 and 1.0.
        assertEquals("[{\"kind\":1,\"w\":0.9,\"h\":2.1},{\"kind\":2,\"w\":1.2,\"h\":1}]", map.getJSONArray("openings").toString());

        activity.areaCallback = callback(2);
        data = new Intent().putExtra("area", 1.0).putExtra("sides", new double[] {3.0})
                .putExtra("open_kind", new int[] {1, 2}).putExtra("open_w", new double[] {0.9, 1.2, 1.0})
                .putExtra("open_h", new double[] {2.1, 1.0});
        // Here the width array has three entries against two kinds and two heights.
        activity.onActivityResult(7300, Activity.RESULT_OK, data);
        map = (JSONObject) result(2);
        assertEquals("[3]", map.getJSONArray("sides").toString());
        // With the lengths mismatched, no openings key is sent, while sides still passes through.
        assertFalse(map.has("openings"));

        activity.areaCallback = callback(3);
        activity.onActivityResult(7300, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data answers with JSON null.
        assertEquals(JSONObject.NULL, result(3));
    }

    @Test
    public void roomResultReachesDart() throws Exception {
        activity.roomCallback = callback(1);
        // Request code 7310 routes the result to roomCallback, and the map holds only the room.
        activity.onActivityResult(7310, Activity.RESULT_OK, new Intent().putExtra("room", "kitchen"));
        assertEquals("{\"room\":\"kitchen\"}", result(1).toString());

        activity.roomCallback = callback(2);
        activity.onActivityResult(7310, Activity.RESULT_CANCELED,
                new Intent().putExtra("room", "kitchen").putExtra("error", "no camera"));
        // On cancel, only the error goes back, even though the intent also carries a room.
        assertEquals("{\"error\":\"no camera\"}", result(2).toString());

        // A request code that is neither goes to the Flutter activity untouched.
        activity.areaCallback = callback(3);
        activity.onActivityResult(7301, Activity.RESULT_OK, new Intent().putExtra("area", 1.0));
        shadowOf(Looper.getMainLooper()).idle();
        // areaCallback stays unanswered, since 7301 is neither code.
        assertFalse(jni.replies.containsKey(3));
    }

    @Test
    public void eachCallIsAnsweredOnce() throws Exception {
        activity.areaCallback = callback(1);
        // The first result answers and clears the callback.
        activity.onActivityResult(7300, Activity.RESULT_OK, new Intent().putExtra("height", 2.0));
        result(1);
        jni.replies.clear();
        activity.onActivityResult(7300, Activity.RESULT_OK, new Intent().putExtra("height", 3.0));
        shadowOf(Looper.getMainLooper()).idle();
        // A second result for the same screen finds no callback and sends nothing.
        assertNull(activity.areaCallback);
        assertFalse(jni.replies.containsKey(1));

        FlutterReplyHandler handler = new FlutterReplyHandler(jni, 4);
        handler.reply(null);
        // A null reply reaches the engine as a zero-length message.
        assertEquals(0, jni.replies.get(4).length);
        jni.replies.clear();
        // The same handler refuses a second reply, and nothing more reaches the engine.
        IllegalStateException twice = assertThrows(IllegalStateException.class, () -> handler.reply(null));
        assertEquals("Reply already submitted", twice.getMessage());
        assertFalse(jni.replies.containsKey(4));

        // Mode 5 answers "not implemented" through the wrapped callback: an empty reply.
        new RunnableTask(new ResultCallback(new ResultCallback(new FlutterReplyHandler(jni, 5))), 5).run();
        assertEquals(0, jni.replies.get(5).length);
    }
}
