package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A pending answer to one call from Dart. The outer callback of a pair moves the answer onto the
 * main thread; the inner one, whose delegate is the ReplyCallback, encodes it.
 */
public final class ResultCallback {
    public final Object delegate;

    public ResultCallback(Object delegate) {
        this.delegate = delegate;
    }

    public void reply(Object result) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, result, 9));
    }

    public void deliver(Object result) {
        ((ReplyCallback) delegate).reply(MethodCodec.INSTANCE.encodeSuccess(result));
    }

    /** Answers "not implemented": an empty reply. */
    public void invoke() {
        ((ReplyCallback) delegate).reply(null);
    }
}
