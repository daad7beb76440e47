package unnamed;

import android.print.PrintJob;

/** Watches one print job on a worker thread and reports its end through the bridge. */
public final class PrintTask {
    public final PluginBridge callback;
    public final PrintJob printJob;
    public volatile Thread worker;

    public PrintTask(PluginBridge callback, PrintJob printJob) {
        this.callback = callback;
        this.printJob = printJob;
    }

    public void watch() {
        worker = new Thread(new RunnableTask(this, 7));
        worker.start();
    }
}
