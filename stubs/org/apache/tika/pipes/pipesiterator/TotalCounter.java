// Stand-in for Apache Tika's TotalCounter: counts the items a pipes iterator will give.
package org.apache.tika.pipes.pipesiterator;

import java.util.concurrent.atomic.AtomicLong;

public class TotalCounter {
    public final AtomicLong total = new AtomicLong(-1);
    private final Iterable<?> items;

    public TotalCounter(Iterable<?> items) {
        this.items = items;
    }

    public void startTotalCount() {
        long count = 0;
        for (Object item : items) {
            count++;
        }
        total.set(count);
    }
}
