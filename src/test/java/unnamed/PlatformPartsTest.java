/*
 * Checks assorted platform-facing classes: session loading, value classes, a serial executor,
 * lifecycle event timing, ModeMapper functions, the AR install activity and stream-copy tasks.
 * Each test builds its objects directly and reads their fields or outputs. The lifecycle test
 * controls time through the paused main looper, and the Tika test pipes real bytes through a cat
 * process.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.WindowInsets;

import com.google.ar.core.InstallActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionsShareOneExtensionBackend() {
        Session first = SharedLoader.obtainSession(context);
        Session second = SharedLoader.obtainSession(context);
        // The two sessions share the same backend, and its adapter is still null.
        assertSame(first.backend, second.backend);
        assertNull(((ExtensionBackend) first.backend).adapter);
    }

    @Test
    public void valueClassesCompareByValue() {
        // Both wrappers share one empty WindowInsets, so only the bounds decide equality.
        WindowInsets insets = new WindowInsets.Builder().build();
        WindowMetricsData metrics = new WindowMetricsData(new BoundsRect(0, 0, 10, 20), new WindowInsetsData(insets));
        WindowMetricsData same = new WindowMetricsData(new BoundsRect(0, 0, 10, 20), new WindowInsetsData(insets));
        assertEquals(metrics, same);
        assertEquals(metrics.hashCode(), same.hashCode());
        // A one-pixel change in the bottom bound breaks equality.
        assertNotEquals(metrics, new WindowMetricsData(new BoundsRect(0, 0, 10, 21), new WindowInsetsData(insets)));
        // toString puts a space after the parenthesis and labels the insets windowInsetsCompat.
        assertEquals("WindowMetrics( bounds=" + metrics.bounds + ", windowInsetsCompat=" + metrics.insets + ")", metrics.toString());
        // Null insets throw NullPointerException at construction.
        assertThrows(NullPointerException.class, () -> new WindowMetricsData(metrics.bounds, null));

        assertEquals(new BrowserOptions(true), new BrowserOptions(true));
        assertNotEquals(new BrowserOptions(true), new BrowserOptions(false));
        assertEquals("BrowserOptions(showTitle=true)", new BrowserOptions(true).toString());
    }

    @Test
    public void serialExecutorRunsOneAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Four pool threads could run tasks in parallel; SerialExecutor must hand them over one at
        // a time.
        SerialExecutor serial = new SerialExecutor(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger active = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        for (int i = 0; i < 50; i++) {
            int task = i;
            serial.execute(() -> {
                // A count above one means two tasks ran at once.
                if (active.incrementAndGet() > 1) {
                    overlaps.incrementAndGet();
                }
                order.add(task);
                active.decrementAndGet();
            });
        }
        // Waits up to 100 polls of 20 ms, 2 seconds in all, for the 50 tasks; the checks after
        // shutdown catch a timeout.
        for (int i = 0; i < 100 && order.size() < 50; i++) {
            Thread.sleep(20);
        }
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(0, overlaps.get());
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            expected.add(i);
        }
        assertEquals(expected, order);
    }

    @Test
    public void lifecycleSendsPauseAndStopAfterTheDelay() {
        EventRegistry registry = new EventRegistry();
        LifecycleTracker tracker = new LifecycleTracker(registry);
        // A pause followed by a resume within the delay cancels the pending pause, so a second of
        // idling sends nothing.
        tracker.activityStarted();
        tracker.activityResumed();
        tracker.activityPaused();
        tracker.activityResumed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(registry.events.isEmpty());

        tracker.activityPaused();
        tracker.activityStopped();
        // Without advancing the clock, the delayed events stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registry.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second both pause and stop are sent, pause first.
        assertEquals(List.of(LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP), registry.events);
    }

    @Test
    public void modeMapperModes() {
        InterceptorElement interceptor = new InterceptorElement() { };
        // CAST_FILTER returns its argument when it is an interceptor and null otherwise.
        assertSame(interceptor, ModeMapper.CAST_FILTER.invoke(interceptor));
        assertNull(ModeMapper.CAST_FILTER.invoke(new PreHandlerExceptionHandler()));
        // CANONICAL_FILE resolves dir/.. so both paths map to the same file.
        assertEquals(ModeMapper.CANONICAL_FILE.invoke(new File("a.txt")), ModeMapper.CANONICAL_FILE.invoke(new File("dir/../a.txt")));
        // Entries format as two spaces, the key name, an equals sign and the value; byte arrays
        // list their bytes joined by a comma and space.
        assertEquals("  name = x", ModeMapper.MAP_ENTRY_FORMATTER.invoke(new AbstractMap.SimpleEntry<>(new PreferenceKey("name"), "x")));
        assertEquals("  raw = 1, 2, 3", ModeMapper.MAP_ENTRY_FORMATTER.invoke(new AbstractMap.SimpleEntry<>(new PreferenceKey("raw"), new byte[] {1, 2, 3})));
        // CONTEXT_NOOP returns an empty list for the context.
        assertTrue(((List<?>) ModeMapper.CONTEXT_NOOP.invoke(context)).isEmpty());
    }

    @Test
    public void installAnimationEndClosesTheActivity() {
        InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
        // Ending the animation finishes the activity.
        new InstallAnimationListener(activity).onAnimationEnd(new ValueAnimator());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tikaStreamsAreCopied() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With 1 the runnable copies the input stream into the output stream.
        new DispatchRunnable(new ByteArrayInputStream("embedded".getBytes(StandardCharsets.UTF_8)), out, 1).run();
        assertEquals("embedded", out.toString(StandardCharsets.UTF_8));

        // cat echoes its stdin, so reading its stdout back shows what was written to the process.
        Process cat = new ProcessBuilder("cat").start();
        new DispatchRunnable(cat, new ByteArrayInputStream("to the process".getBytes(StandardCharsets.UTF_8)), 2).run();
        assertEquals("to the process", new String(cat.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // cat exits only once its stdin is closed, so this also shows the runnable closed it.
        assertTrue(cat.waitFor(5, TimeUnit.SECONDS));

        ByteArrayInputStream drained = new ByteArrayInputStream(new byte[100]);
        // Drains all 100 bytes, leaving none available.
        new RunnableTask(drained, 1).run();
        assertEquals(0, drained.available());

        AsyncProcessor processor = new AsyncProcessor();
        TotalCounter counter = new TotalCounter(List.of("a", "b", "c"));
        // With 0 the processor takes the counter, which then totals the three items.
        new DispatchRunnable(processor, counter, 0).run();
        assertSame(counter, processor.totalCounter);
        assertEquals(3, counter.total.get());
        assertFalse(cat.isAlive());
    }
}
