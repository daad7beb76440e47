// Stand-in for Apache Tika's AsyncProcessor: the served jar keeps this helper private.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    public volatile TotalCounter totalCounter;

    /** Keeps the counter and starts its total count. */
    public static void startCounter(AsyncProcessor processor, TotalCounter counter) {
        processor.totalCounter = counter;
        counter.startTotalCount();
    }
}
