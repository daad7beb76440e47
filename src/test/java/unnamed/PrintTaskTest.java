/*
 * Robolectric tests check that a watched PrintTask sends one message to Dart telling how a print
 * job ended, and keeps polling while the job is still queued. Each job is built over a proxied
 * print service that answers with a fixed PrintJobInfo, so changing that info's state changes what
 * the task sees. The helpers idle the main looper until the worker clears, then take the single
 * message that was dispatched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.print.IPrintManager;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import io.flutter.embedding.engine.FlutterJNI;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PrintTaskTest {
    private final FlutterJNI jni = new FlutterJNI();
    /**
     * Answers go to jni, whose messages list finish reads.
     */
    private final PluginBridge bridge = new PluginBridge(null, new ErrorRoute(jni, "printing", MethodCodec.INSTANCE));

    /** A job whose print service reports the given info. */
    private PrintJob job(PrintJobInfo info) {
        // Every service call returns info, so later state queries see whatever state info holds
        // then; the queued test relies on this.
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class<?>[] {IPrintManager.class}, (proxy, method, args) -> info);
        PrintManager manager = new PrintManager(RuntimeEnvironment.getApplication(), service, 0, 0);
        return ReflectionHelpers.callConstructor(PrintJob.class,
                ClassParameter.from(PrintJobInfo.class, info), ClassParameter.from(PrintManager.class, manager));
    }

    private static PrintJobInfo info(int state) {
        PrintJobInfo info = new PrintJobInfo();
        info.setState(state);
        return info;
    }

    /** Watches the job until the worker ends, and gives what reached Dart. */
    private String watch(PrintTask task) throws InterruptedException {
        task.watch();
        return finish(task);
    }

    private String finish(PrintTask task) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, idling the main looper each time so
        // that work posted by the worker runs.
        for (int i = 0; i < 100 && task.worker != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs anything posted as the worker ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(task.worker);
        // Exactly one message must arrive; removing it leaves the list empty for the next watch in
        // the same test.
        String sent = new String(jni.messages.remove(0), StandardCharsets.UTF_8);
        assertEquals(0, jni.messages.size());
        return sent;
    }

    @Test
    public void theEndOfEachJobReachesDart() throws InterruptedException {
        // States 5 and 7 differ only in completed, while state 6 and a null job both report
        // "Unable to print".
        assertEquals("[{\"completed\":true,\"error\":null}]", watch(new PrintTask(bridge, job(info(5)))));
        assertEquals("[{\"completed\":false,\"error\":null}]", watch(new PrintTask(bridge, job(info(7)))));
        assertEquals("[{\"completed\":false,\"error\":\"Unable to print\"}]", watch(new PrintTask(bridge, job(info(6)))));
        assertEquals("[{\"completed\":false,\"error\":\"Unable to print\"}]", watch(new PrintTask(bridge, null)));
    }

    @Test
    public void aQueuedJobIsPolledUntilItEnds() throws InterruptedException {
        PrintJobInfo info = info(PrintJobInfo.STATE_QUEUED);
        PrintTask task = new PrintTask(bridge, job(info));
        task.watch();
        // After about half a second, a queued job still has a live worker and nothing has been
        // sent.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(task.worker);
        assertEquals(0, jni.messages.size());
        // The next poll sees this change through the proxy.
        info.setState(PrintJobInfo.STATE_COMPLETED);
        assertEquals("[{\"completed\":true,\"error\":null}]", finish(task));
    }
}
