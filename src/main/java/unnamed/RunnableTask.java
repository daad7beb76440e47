/*
 * One Runnable that carries eight kinds of work, with the mode choosing how the payload is cast
 * and used. The modes drain a serial queue, discard a stream, report a method as not implemented,
 * prefetch fonts, and start an audio encoder. They also run a callback's delegate, update a
 * notifier, poll a print job from a background thread, and send pause and stop lifecycle events.
 * The payload type must match the mode, or the cast throws ClassCastException.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;

import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tika.parser.external.ExternalParser;

public final class RunnableTask implements Runnable {
   public final int mode;
   public final Object payload;

   public RunnableTask(Object payload, int mode) {
      this.mode = mode;
      this.payload = payload;
   }

   @Override
   public final void run() {
      MediaCodec codec = null;
      Object payload = this.payload;
      switch(this.mode) {
      case 0: {
         SerialExecutor serial = (SerialExecutor)payload;
         Executor executor = serial.executor;
         ConcurrentLinkedQueue<Runnable> tasks = serial.tasks;
         AtomicBoolean running = serial.running;
         // Runs one queued task at a time and reschedules itself while work remains.
         if(running.compareAndSet(false, true)) {
            try {
               Runnable next = tasks.poll();
               if(next != null) {
                  next.run();
               }
            } finally {
               // The flag is reset even when the task throws. A fresh runnable is queued for any
               // leftover task, so one task runs per executor turn.
               running.set(false);
               if(!tasks.isEmpty()) {
                  executor.execute(new RunnableTask(serial, 0));
               }
            }
         }
         return;
      }
      case 1:
         ExternalParser.ignoreStream((InputStream)payload);
         return;
      case 2:
         FFmpegKitFlutterMethodResultHandler.notImplemented((ResultCallback)payload);
         return;
      case 3:
         ((FontPrefetchTask)payload).engineLoader.flutterJni.prefetchDefaultFontManager();
         return;
      case 4: {
         AudioEncoderThread encoder = (AudioEncoderThread)payload;
         MediaFormat format = encoder.format;
         // PCM bytes produced per microsecond, two bytes per sample.
         encoder.bytesPerMicrosecond = 2.0F * format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 1e-06F;
         try {
            codec = MediaCodec.createByCodecName(encoder.codecName);
            // Codec callbacks run on the encoder thread's own looper.
            codec.setCallback(new EncoderCallback(encoder), new Handler(encoder.getLooper()));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // The sink is created only after the codec has started. If creating it throws, the
            // codec is released and the encoder fails.
            EncodedSink sink = encoder.formatHandler.createStream(encoder.request.path);
            // Codec and sink are stored only when every setup step succeeded.
            encoder.codec = codec;
            encoder.sink = sink;
         } catch (Exception e) {
            if(codec != null) {
               codec.release();
            }
            encoder.fail(e);
         }
         return;
      }
      case 5:
         ((ResultCallback)((ResultCallback)payload).delegate).invoke();
         return;
      case 6:
         ((StateNotifier)payload).update(false);
         return;
      case 7: {
         PrintTask watcher = (PrintTask)payload;
         try {
            boolean[] waiting = {true};
            // Up to 3000 polls roughly 200 ms apart, so about ten minutes before the timeout.
            int remaining = 3000;
            while(waiting[0]) {
               // Each poll posts a runnable to the main thread with the shared array. The loop
               // ends only once waiting[0] becomes false.
               new Handler(Looper.getMainLooper()).post(new DispatchRunnable(watcher, waiting, 10));
               if(--remaining <= 0) {
                  throw new Exception("Timeout waiting for the job to finish");
               }
               if(waiting[0]) {
                  Thread.sleep(200L);
               }
            }
         } catch (Exception e) {
            // A timeout, an interrupt or any other failure is posted to the main thread as a
            // separate dispatch.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(watcher, e, 11));
         }
         // The worker reference is cleared on both the success and the failure path.
         watcher.worker = null;
         return;
      }
      default: {
         LifecycleTracker tracker = (LifecycleTracker)payload;
         EventRegistry registry = tracker.registry;
         // A pause is sent when nothing is resumed. A stop follows only after a pause was sent and
         // nothing is started.
         if(tracker.resumedCount == 0) {
            tracker.pauseSent = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
         }
         if(tracker.startedCount == 0 && tracker.pauseSent) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            tracker.stopSent = true;
         }
         return;
      }
      }
   }
}
