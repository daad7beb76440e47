/*
 * Exercises engine glue classes against a FlutterJNI that records state flags, outgoing messages
 * with their channels, and replies by id. sent() decodes the recorded messages as UTF-8 so
 * assertions compare the JSON text each part produced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnginePartsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FlutterJNI jni = new FlutterJNI();

    private List<String> sent() {
        List<String> texts = new ArrayList<>();
        for (byte[] message : jni.messages) {
            texts.add(new String(message, StandardCharsets.UTF_8));
        }
        return texts;
    }

    @Test
    public void accessibilityTurnsSemanticsAndDrawing() {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The bridge reaches the view only through ViewCallback, so willNotDraw shows what the
        // listener asked for.
        FlutterHostView view = new FlutterHostView(context, jni);
        AccessibilityBridge bridge = new AccessibilityBridge(new SemanticsChannel(jni), new ViewCallback(view), manager);
        FlutterAccessibilityListener listener = new FlutterAccessibilityListener(bridge);

        // Turning accessibility on enables semantics, lets the view draw and leaves
        // accessibleNavigation unset.
        listener.onAccessibilityStateChanged(true);
        assertTrue(jni.semanticsEnabled);
        assertFalse(view.willNotDraw());
        assertNull(bridge.accessibleNavigation);

        // Turning it off disables semantics, sets accessibleNavigation to false and stops the view
        // drawing.
        listener.onAccessibilityStateChanged(false);
        assertFalse(jni.semanticsEnabled);
        assertEquals(Boolean.FALSE, bridge.accessibleNavigation);
        assertTrue(view.willNotDraw());

        // Under software rendering the view keeps drawing even with accessibility off.
        jni.softwareRendering = true;
        listener.onAccessibilityStateChanged(false);
        assertFalse(view.willNotDraw());

        // Once the bridge is released a change is ignored, so semantics stay off.
        bridge.released = true;
        listener.onAccessibilityStateChanged(true);
        assertFalse(jni.semanticsEnabled);
    }

    @Test
    public void fontsArePrefetchedAndApplied() {
        // Run with 3, the prefetch task marks the font manager as prefetched.
        new RunnableTask(new FontPrefetchTask(jni), 3).run();
        assertTrue(jni.fontManagerPrefetched);

        TextView text = new TextView(context);
        new DispatchRunnable(new TypefaceRequest(text), Typeface.MONOSPACE, 16).run();
        assertSame(Typeface.MONOSPACE, text.getTypeface());
    }

    @Test
    public void workQueueRunsInOrderWhilePermitsLast() {
        List<Integer> ran = new ArrayList<>();
        // Two permits: at most two items run before more permits are supplied.
        WorkQueue queue = new WorkQueue(new Handler(Looper.getMainLooper()), new Semaphore(2));
        for (int i = 0; i < 3; i++) {
            int item = i;
            queue.add(new WorkItem(() -> ran.add(item)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing runs before start, even after the looper idles.
        assertTrue(ran.isEmpty());

        queue.start();
        // start runs the first two items at once, in order, and halts when the permits run out.
        assertEquals(List.of(0, 1), ran);
        // A semaphore with more permits lets the third item run on the next looper pass.
        queue.setSemaphore(new Semaphore(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1, 2), ran);

        // After stop, a newly added item is kept but not run.
        queue.stop();
        queue.add(new WorkItem(() -> ran.add(3)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, queue.items.size());
        assertEquals(List.of(0, 1, 2), ran);
    }

    @Test
    public void stateNotifierSendsOnlyChanges() {
        StreamHub hub = new StreamHub(new ErrorRoute(jni, "state", MethodCodec.INSTANCE));
        StateNotifier notifier = new StateNotifier(hub.listen());
        // Running twice sends [false] once, since a repeat of the current value is not sent.
        new RunnableTask(notifier, 6).run();
        new RunnableTask(notifier, 6).run();
        assertEquals(List.of("[false]"), sent());
        // update sends at once, without a looper pass.
        notifier.update(true);
        assertEquals(List.of("[false]", "[true]"), sent());
    }

    @Test
    public void ffmpegKitAnswersReachDart() {
        StreamHub hub = new StreamHub(new ErrorRoute(jni, "ffmpeg", MethodCodec.INSTANCE));
        EventStream first = hub.listen();
        new DispatchRunnable(first, "done", 3).run();
        assertEquals(List.of("[\"done\"]"), sent());
        assertEquals(List.of("ffmpeg"), jni.channels);
        // Events go out only on an open stream that is still its hub's current one.
        hub.listen();
        // first is no longer current after the new listen, so replaced is dropped.
        new DispatchRunnable(first, "replaced", 3).run();
        EventStream closed = hub.listen();
        // cancel closes closed, so its event is dropped too, leaving only the message sent first.
        hub.cancel();
        new DispatchRunnable(closed, "closed", 3).run();
        assertEquals(1, jni.messages.size());

        // A result of 7 is encoded as [7] and sent as the reply to id 1.
        new DispatchRunnable(new ResultCallback(new FlutterReplyHandler(jni, 1)), 7, 4).run();
        assertEquals("[7]", new String(jni.replies.get(1), StandardCharsets.UTF_8));

        // Without a value, the reply to id 2 is empty.
        new RunnableTask(new ResultCallback(new FlutterReplyHandler(jni, 2)), 2).run();
        assertEquals(0, jni.replies.get(2).length);
    }
}
