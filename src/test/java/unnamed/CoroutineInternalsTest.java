/*
 * Checks context, cancellation and queue internals directly, without running coroutines. The
 * context test builds CombinedContext chains from two keyed Named elements and an interceptor and
 * checks order, replacement and removal. The other tests feed fixed states into OpFunction,
 * ArraySegment and JobHandle and read back what each leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoroutineInternalsTest {
    /**
     * Two distinct anonymous keys, so elements under KEY_A and KEY_B never replace each other.
     */
    private static final ContextKey KEY_A = new ContextKey() { };
    private static final ContextKey KEY_B = new ContextKey() { };

    /**
     * A bare context element whose toString is its name, so a context's toString shows element
     * order.
     */
    private static final class Named extends ContextElementBase {
        private final String name;

        Named(ContextKey key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    @Test
    public void contextKeepsOneElementPerKey() {
        Named a = new Named(KEY_A, "A");
        Named b = new Named(KEY_B, "B");
        Named newerA = new Named(KEY_A, "A2");
        InterceptorElement interceptor = new InterceptorElement() {
            @Override
            public String toString() {
                return "I";
            }
        };
        // Combining is order-insensitive for equality and hashCode, yet toString lists A before B
        // here.
        TaskContext ab = a.plus(b);
        assertEquals("[A, B]", ab.toString());
        assertEquals(ab, b.plus(a));
        assertEquals(ab.hashCode(), b.plus(a).hashCode());
        // Wrapping ab with a second KEY_A element makes get return the newer one.
        assertSame(newerA, new CombinedContext(ab, newerA).get(KEY_A));

        TaskContext withInterceptor = a.plus(interceptor).plus(b);
        // The interceptor prints last even though it was added between A and B.
        assertEquals("[A, B, I]", withInterceptor.toString());
        // Adding A2 drops the old A, places A2 after B and keeps the interceptor at the end.
        assertEquals("[B, A2, I]", withInterceptor.plus(newerA).toString());

        // minusKey unwraps: removing one of two elements returns the survivor itself, removing
        // both gives the empty context, and removing an absent key returns the same instance.
        assertSame(b, ab.minusKey(KEY_A));
        assertSame(EmptyTaskContext.INSTANCE, ab.minusKey(KEY_A).minusKey(KEY_B));
        assertSame(ab, ab.minusKey(InterceptorKey.KEY));
    }

    @Test
    public void opFunctionOpcodes() {
        Named a = new Named(KEY_A, "A");
        // Each opcode is a fold step taking an accumulator and an element: PLUS on the empty
        // context yields the element, COUNT adds one (2 to 3), and KEEP returns the accumulator
        // unchanged.
        assertSame(a, OpFunction.PLUS.invoke(EmptyTaskContext.INSTANCE, a));
        assertEquals(true, OpFunction.AS_BOOLEAN.invoke(true, a));
        assertEquals(3, OpFunction.COUNT.invoke(2, a));
        assertEquals("x", OpFunction.KEEP.invoke("x", a));
        assertNull(OpFunction.EXPECT_NULL.invoke(null, a));
        // EXPECT_NULL accepts only a null accumulator and throws IllegalStateException otherwise.
        assertThrows(IllegalStateException.class, () -> OpFunction.EXPECT_NULL.invoke(1, a));
        ContextState state = new ContextState();
        assertSame(state, OpFunction.AS_CONTEXT_STATE.invoke(state, a));
    }

    @Test
    public void cancelledSlotsAreInterruptedAndCounted() {
        BufferedQueue queue = new BufferedQueue();
        ArraySegment segment = new ArraySegment(2, null, queue, 0);
        SuspendedWaiter waiter = new SuspendedWaiter() { };
        segment.setStateElement(5, waiter);
        segment.setElement(5, "element");
        // A receiver waiting at index 5 becomes INTERRUPTED_RECEIVER, the element stored for it at
        // position 10 of states is cleared, and slot 69 is reported to the queue.
        segment.onCancellation(5, EmptyTaskContext.INSTANCE);
        assertSame(QueueSymbols.INTERRUPTED_RECEIVER, segment.getState(5));
        assertNull(segment.states.get(10));
        assertEquals(List.of(69L), queue.cancelledSlots);

        segment.setStateElement(6, new ExpandWaiter(waiter));
        // Passing the index plus SEGMENT_SIZE on a slot holding an ExpandWaiter gives
        // INTERRUPTED_SENDER and reports no new slot.
        segment.onCancellation(6 + QueueSymbols.SEGMENT_SIZE, EmptyTaskContext.INSTANCE);
        assertSame(QueueSymbols.INTERRUPTED_SENDER, segment.getState(6));
        assertEquals(List.of(69L), queue.cancelledSlots);

        segment.setStateElement(7, QueueSymbols.BUFFERED);
        // A BUFFERED slot is left as it is.
        segment.onCancellation(7, EmptyTaskContext.INSTANCE);
        assertSame(QueueSymbols.BUFFERED, segment.getState(7));
        segment.setStateElement(8, "odd");
        // A state the method does not recognise throws, naming the state in the message.
        IllegalStateException odd = assertThrows(IllegalStateException.class, () -> segment.onCancellation(8, EmptyTaskContext.INSTANCE));
        assertEquals("unexpected state: odd", odd.getMessage());

        // Slots 7 and 8 are reset to waiters here; the segment must stay live until every slot is
        // cancelled, and only after the last of 0 to 4 does isRemoved turn true.
        for (int i = 7; i < QueueSymbols.SEGMENT_SIZE; i++) {
            assertFalse(segment.isRemoved());
            segment.setStateElement(i, waiter);
            segment.onCancellation(i, EmptyTaskContext.INSTANCE);
        }
        for (int i = 0; i < 5; i++) {
            segment.setStateElement(i, waiter);
            segment.onCancellation(i, EmptyTaskContext.INSTANCE);
        }
        assertTrue(segment.isRemoved());
    }

    @Test
    public void jobCancellationReachesChildTask() {
        Throwable cause = new RuntimeException("cancelled");
        // Four tasks cover the cases: a plain delegate, dispatched work in PENDING, work already
        // holding a throwable, and work in some other state.
        CancellableTask plain = new CancellableTask(new Object());
        DispatchedWork pendingWork = new DispatchedWork();
        pendingWork.reusableState = Checks.PENDING;
        CancellableTask pending = new CancellableTask(pendingWork);
        DispatchedWork handedWork = new DispatchedWork();
        Throwable earlier = new RuntimeException("earlier");
        handedWork.reusableState = earlier;
        CancellableTask handed = new CancellableTask(handedWork);
        DispatchedWork otherWork = new DispatchedWork();
        otherWork.reusableState = "running";
        CancellableTask other = new CancellableTask(otherWork);

        JobHandle job = new JobHandle();
        for (CancellableTask task : List.of(plain, pending, handed, other)) {
            job.attach(new CancelHandler(task));
        }
        job.cancel(cause);

        // The plain task is cancelled with the cause and detached from the job.
        assertEquals(TaskState.CANCELLED, plain.state.get());
        assertSame(cause, plain.cause);
        assertTrue(plain.detached);
        // Pending work takes the cause as its reusable state while the task stays ACCEPTED.
        assertSame(cause, pendingWork.reusableState);
        assertEquals(TaskState.ACCEPTED, pending.state.get());
        // Work that already holds a throwable keeps it, and the task stays ACCEPTED.
        assertSame(earlier, handedWork.reusableState);
        assertEquals(TaskState.ACCEPTED, handed.state.get());
        // Other work has its reusable state cleared and the task is cancelled, but it stays
        // attached.
        assertNull(otherWork.reusableState);
        assertEquals(TaskState.CANCELLED, other.state.get());
        assertFalse(other.detached);
    }

    @Test
    public void preHandlerDoesNothingOnThisSdk() throws Exception {
        PreHandlerExceptionHandler handler = new PreHandlerExceptionHandler();
        // Added to a context, the handler is found under CoreKeys.EXCEPTION_HANDLER.
        assertSame(handler, EmptyTaskContext.INSTANCE.plus(handler).get(CoreKeys.EXCEPTION_HANDLER));
        handler.dispatchUncaught(new RuntimeException());
        // After a dispatch the _preHandler field is expected to refer to the handler itself.
        assertSame(handler, ReflectionHelpers.getField(handler, "_preHandler"));
    }
}
