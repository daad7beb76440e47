/*
 * Runs one of several deferred actions chosen by kind, casting target and argument to the types
 * that action needs. Depending on kind, it forwards work to library helpers, feeds a work queue,
 * reports the end of print jobs, drives an audio recording loop, pushes values and errors to event
 * streams, or updates activity views. Kinds 6 and 17 set a hint text. Any kind not matched,
 * including a negative one, redraws the XRayActivity HUD from a HudState. Any throwable, checked
 * or not, leaves run() unwrapped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;
import com.nornenor.obrix.MeasureActivity;
import com.nornenor.obrix.XRayActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). If target or argument does not have the type that branch casts
     * to, the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The whole body is wrapped so that checked exceptions, such as an interrupt while waiting
        // on resumeSignal, can leave run() through rethrowUnchecked.
        try {
            int type = this.kind;
            if (type == 0) {
                AsyncProcessor.startCounter((AsyncProcessor) this.target, (TotalCounter) this.argument);
            } else if (type == 1) {
                ExternalEmbedder.copyStream((InputStream) this.target, (OutputStream) this.argument);
            } else if (type == 2) {
                ExternalParser.sendInput((Process) this.target, (InputStream) this.argument);
            } else if (type == 3) {
                FFmpegKitFlutterMethodResultHandler.sendEvent((EventStream) this.target, this.argument);
            } else if (type == 4) {
                FFmpegKitFlutterMethodResultHandler.success((ResultCallback) this.target, this.argument);
            } else if (type == 5) {
                ((MeasureActivity) this.target).applyState((UiState) this.argument);
            } else if (type != 6) {
                if (type == 7) {
                    WorkQueue queue = (WorkQueue) this.target;
                    Object item = this.argument;
                    // A stopped queue drops the item. Otherwise the item is appended, and the
                    // queue is processed at once only while cursor is zero or more.
                    if (!queue.stopped) {
                        queue.items.add((WorkItem) item);
                        if (queue.cursor >= 0) {
                            queue.process();
                        }
                    }
                } else if (type == 8) {
                    WorkQueue queue = (WorkQueue) this.target;
                    Object semaphore = this.argument;
                    // Kind 8 replaces the queue's semaphore and then processes the queue under the
                    // same cursor rule as kind 7.
                    queue.semaphore = (Semaphore) semaphore;
                    if (queue.cursor >= 0) {
                        queue.process();
                    }
                } else if (type == 9) {
                    // Kind 9 passes the argument to the callback's delegate, which must itself be
                    // a ResultCallback.
                    ResultCallback resultCallback = (ResultCallback) this.target;
                    ((ResultCallback) resultCallback.delegate).deliver(this.argument);
                } else if (type == 10) {
                    PrintTask printTask = (PrintTask) this.target;
                    boolean[] running = (boolean[]) this.argument;
                    PluginBridge bridge = printTask.callback;
                    PrintJob printJob = printTask.printJob;
                    // A missing job counts as failed. Any other state leaves running[0] true, so
                    // the caller keeps polling.
                    int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                    // Each final state reports to the bridge once and clears running[0]. Only the
                    // failed state carries the message "Unable to print".
                    if (state == PrintJobInfo.STATE_COMPLETED) {
                        bridge.onPrintFinished(printTask, true, null);
                        running[0] = false;
                    } else if (state == PrintJobInfo.STATE_CANCELED) {
                        bridge.onPrintFinished(printTask, false, null);
                        running[0] = false;
                    } else if (state == PrintJobInfo.STATE_FAILED) {
                        bridge.onPrintFinished(printTask, false, "Unable to print");
                        running[0] = false;
                    }
                } else if (type == 11) {
                    PrintTask printTask = (PrintTask) this.target;
                    Exception exc = (Exception) this.argument;
                    PluginBridge bridge = printTask.callback;
                    PrintJob printJob = printTask.printJob;
                    // Kind 11 reports success only when a job exists and says it has completed,
                    // and it passes on the exception's message.
                    boolean completed = true;
                    if (printJob == null || !printJob.isCompleted()) {
                        completed = false;
                    }
                    bridge.onPrintFinished(printTask, completed, exc.getMessage());
                } else if (type == 12) {
                    AudioRecorder recorder = (AudioRecorder) this.target;
                    CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                    // Reader and encoder start as null and are assigned only after they are set
                    // up. The finally block then releases only what was actually created.
                    AudioReader reader = null;
                    AudioEncoderThread encoder = null;
                    try {
                        // The factory returns a pair of the encoder thread and its MediaFormat,
                        // and the reader is built from that format.
                        ValuePair setup = recorder.encoderFactory().create(recorder.config, recorder);
                        AudioEncoderThread created = (AudioEncoderThread) setup.first;
                        MediaFormat mediaFormat = (MediaFormat) setup.second;
                        reader = new AudioReader(recorder.config, mediaFormat);
                        reader.audioRecord.startRecording();
                        // the encoder is handed to release() only once recording has started
                        encoder = created;
                        encoder.start();
                        recorder.activeReader = reader;
                        recorder.onRecordingStarted();
                        // Releases a caller that is waiting for recording to start. The finally
                        // block counts down again, so a failure before this point releases the
                        // caller as well.
                        countDownLatch.countDown();
                        // The loop runs until the recorder stops being active. Each pass either
                        // waits out a pause or moves one chunk of audio from the reader to the
                        // encoder.
                        while (recorder.isActive()) {
                            // A pause is taken only when a pause request exists and the paused
                            // flag is set. PAUSE is published, then the thread blocks until
                            // resumeSignal gives a permit, and the loop checks isActive again.
                            if (recorder.pauseRequest != null && recorder.paused.get()) {
                                recorder.listener.stateEvents.update(RecordState.PAUSE);
                                recorder.resumeSignal.acquire();
                                continue;
                            }
                            byte[] data = reader.read();
                            // Empty reads are skipped, so the encoder only receives non-empty
                            // chunks.
                            if (data.length != 0) {
                                encoder.encode(data);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure during setup or recording goes to the listener. The finally
                        // block then clears activeReader and releases resources in every case.
                        recorder.listener.onError(e);
                    } finally {
                        countDownLatch.countDown();
                        recorder.activeReader = null;
                        recorder.release(reader, encoder);
                    }
                } else if (type != 13) {
                    if (type == 14) {
                        // Kind 14 forwards the state's value, and does nothing while the hub has
                        // no stream.
                        StreamHub hub = (StreamHub) this.target;
                        RecordState recordState = (RecordState) this.argument;
                        EventStream stream = hub.stream;
                        if (stream != null) {
                            stream.sendValue(recordState.value);
                        }
                    } else if (type == 15) {
                        StreamHub hub = (StreamHub) this.target;
                        Exception exc = (Exception) this.argument;
                        EventStream stream = hub.stream;
                        if (stream != null) {
                            String message = exc.getMessage();
                            StreamHub owner = stream.owner;
                            // The error is sent only when the stream is not closed and is still
                            // the owner's current stream, so a replaced stream gets no late
                            // errors. The error code is "-1".
                            if (!stream.closed.get() && owner.currentStream.get() == stream) {
                                ErrorRoute route = owner.errorRoute;
                                route.dispatcher.dispatch(route.channel, route.codec.encodeError("-1", message, exc));
                            }
                        }
                    } else if (type == 16) {
                        ((TypefaceRequest) this.target).applyTypeface((Typeface) this.argument);
                    } else if (type == 17) {
                        // Kind 17 sets the XRay hint text.
                        XRayActivity xRayActivity = (XRayActivity) this.target;
                        String str = (String) this.argument;
                        TextView textView = xRayActivity.hintView;
                        if (textView == null) {
                            Checks.throwUninitialized("hint");
                            throw null;
                        }
                        textView.setText(str);
                    } else {
                        // Default branch: redraws the HUD controls from the HudState held by the
                        // StateHolder.
                        XRayActivity activity = (XRayActivity) this.target;
                        StateHolder stateHolder = (StateHolder) this.argument;
                        HudState hudState = stateHolder.state;
                        ArrayList corners = activity.corners;
                        int mode = hudState.mode;
                        int tab = hudState.tab;
                        int kind = hudState.kind;
                        int selectedWall = hudState.selectedWall;
                        boolean photosOn = hudState.photosOn;
                        boolean canUndo = hudState.canUndo;
                        boolean canAdd = hudState.canAdd;
                        boolean canFinish = hudState.canFinish;
                        boolean showEndLine = hudState.showEndLine;
                        String addLabel = hudState.addLabel;
                        String thumbName = hudState.thumbName;
                        // The key joins every HUD field with "|". For mode 3, tab 2, kind 1, wall
                        // 0, photos on, undo and add enabled, finish disabled, no end line, label
                        // "+" and thumb "a.jpg", the key is
                        // "3|2|1|0|true|true|true|false|false|+|a.jpg". The redraw is skipped when
                        // the key equals drawnHudKey.
                        String stateKey = mode + "|" + tab + "|" + kind + "|" + selectedWall + "|" + photosOn + "|" + canUndo + "|" + canAdd + "|" + canFinish + "|" + showEndLine + "|" + addLabel + "|" + thumbName;
                        if (!stateKey.equals(activity.drawnHudKey)) {
                            activity.drawnHudKey = stateKey;
                            View undoButton = activity.undoBtn;
                            if (undoButton == null) {
                                Checks.throwUninitialized("undoBtn");
                                throw null;
                            }
                            undoButton.setEnabled(canUndo);
                            View undoButtonAlpha = activity.undoBtn;
                            if (undoButtonAlpha == null) {
                                Checks.throwUninitialized("undoBtn");
                                throw null;
                            }
                            // A disabled undo button is dimmed to 0.4 alpha, add to 0.35, and done
                            // to 0.4.
                            undoButtonAlpha.setAlpha(canUndo ? 1.0f : 0.4f);
                            View addButton = activity.addBtn;
                            if (addButton == null) {
                                Checks.throwUninitialized("addBtn");
                                throw null;
                            }
                            addButton.setEnabled(canAdd);
                            View addButtonAlpha = activity.addBtn;
                            if (addButtonAlpha == null) {
                                Checks.throwUninitialized("addBtn");
                                throw null;
                            }
                            addButtonAlpha.setAlpha(canAdd ? 1.0f : 0.35f);
                            TextView addButtonText = activity.addBtn;
                            if (addButtonText == null) {
                                Checks.throwUninitialized("addBtn");
                                throw null;
                            }
                            addButtonText.setText(addLabel);
                            TextView addButtonSize = activity.addBtn;
                            if (addButtonSize == null) {
                                Checks.throwUninitialized("addBtn");
                                throw null;
                            }
                            // The bare "+" label gets 34sp, any other label 26sp.
                            addButtonSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, addLabel.equals("+") ? 34.0f : 26.0f);
                            View doneButton = activity.doneBtn;
                            if (doneButton == null) {
                                Checks.throwUninitialized("doneBtn");
                                throw null;
                            }
                            doneButton.setEnabled(canFinish);
                            View doneButtonAlpha = activity.doneBtn;
                            if (doneButtonAlpha == null) {
                                Checks.throwUninitialized("doneBtn");
                                throw null;
                            }
                            doneButtonAlpha.setAlpha(canFinish ? 1.0f : 0.4f);
                            View endLineButton = activity.endLineBtn;
                            if (endLineButton == null) {
                                Checks.throwUninitialized("endLineBtn");
                                throw null;
                            }
                            // A GONE button takes no space.
                            endLineButton.setVisibility(showEndLine ? View.VISIBLE : View.GONE);
                            ViewGroup tabRow = activity.tabRow;
                            if (tabRow == null) {
                                Checks.throwUninitialized("tabRow");
                                throw null;
                            }
                            // Both rows are emptied and rebuilt on every redraw, so chips never
                            // pile up across updates.
                            tabRow.removeAllViews();
                            // The tab row is shown only in mode 3, with three chips and the
                            // current tab selected. In every other mode it is hidden.
                            if (mode == 3) {
                                String[] tabLabels = {activity.localize("tab_view", "Ver"), activity.localize("tab_photo", "Foto"), activity.localize("tab_draw", "Trazar")};
                                for (int index = 0; index < 3; index++) {
                                    // The listener gets the chip's index and a row code: 0 for tab
                                    // chips here, 1 for kind chips and 2 for wall chips.
                                    TextView chip = activity.makeChip(tabLabels[index], index == tab, null, new ChipClickListener(activity, index, 0));
                                    // Width 0 with weight 1 gives the three tabs equal shares of
                                    // the row.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f);
                                    layoutParams.setMargins(activity.dp(3), 0, activity.dp(3), 0);
                                    ViewGroup row = activity.tabRow;
                                    if (row == null) {
                                        Checks.throwUninitialized("tabRow");
                                        throw null;
                                    }
                                    row.addView(chip, layoutParams);
                                }
                                View shownTabRow = activity.tabRow;
                                if (shownTabRow == null) {
                                    Checks.throwUninitialized("tabRow");
                                    throw null;
                                }
                                shownTabRow.setVisibility(View.VISIBLE);
                            } else {
                                View hiddenTabRow = activity.tabRow;
                                if (hiddenTabRow == null) {
                                    Checks.throwUninitialized("tabRow");
                                    throw null;
                                }
                                hiddenTabRow.setVisibility(View.GONE);
                            }
                            ViewGroup optRow = activity.optRow;
                            if (optRow == null) {
                                Checks.throwUninitialized("optRow");
                                throw null;
                            }
                            optRow.removeAllViews();
                            // What the options row holds depends on mode and tab. Mode 3 with tab
                            // 2 gives kind chips, mode 3 with tab 0 gives the photos toggle, and
                            // mode 2 gives wall chips. Any other combination leaves the row empty.
                            if (mode == 3 && tab == 2) {
                                for (int index = 0; index < 8; index++) {
                                    // There are eight kind chips, each coloured from kindColors at
                                    // its index, and the current kind is selected.
                                    TextView chip = activity.makeChip(activity.kindLabel(index), index == kind, XRayActivity.kindColors[index], new ChipClickListener(activity, index, 1));
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                                    layoutParams.setMargins(activity.dp(3), 0, activity.dp(3), 0);
                                    ViewGroup row = activity.optRow;
                                    if (row == null) {
                                        Checks.throwUninitialized("optRow");
                                        throw null;
                                    }
                                    row.addView(chip, layoutParams);
                                }
                            } else if (mode == 3 && tab == 0) {
                                TextView chip = activity.makeChip(activity.localize(photosOn ? "photos_on" : "photos_off", photosOn ? "Fotos: s\u00ed" : "Fotos: no"), photosOn, null, new PhotosToggleListener(activity));
                                ViewGroup row = activity.optRow;
                                if (row == null) {
                                    Checks.throwUninitialized("optRow");
                                    throw null;
                                }
                                row.addView(chip, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                            } else if (mode == 2 && corners.size() >= 3) {
                                int size = corners.size();
                                for (int index = 0; index < size; index++) {
                                    // If localize returns its fallback "Pared {n}", wall index 0
                                    // is labelled "Pared 1 · " followed by formatMeters of that
                                    // edge's length and " m".
                                    TextView chip = activity.makeChip(Strings.replace(activity.localize("wall_n", "Pared {n}"), "{n}", String.valueOf(index + 1)) + " \u00b7 " + activity.formatMeters(activity.edgeLength(index)) + " m", index == selectedWall, null, new ChipClickListener(activity, index, 2));
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                                    layoutParams.setMargins(activity.dp(3), 0, activity.dp(3), 0);
                                    ViewGroup row = activity.optRow;
                                    if (row == null) {
                                        Checks.throwUninitialized("optRow");
                                        throw null;
                                    }
                                    row.addView(chip, layoutParams);
                                }
                            }
                            View optScroll = activity.optScroll;
                            if (optScroll == null) {
                                Checks.throwUninitialized("optScroll");
                                throw null;
                            }
                            ViewGroup filledOptRow = activity.optRow;
                            if (filledOptRow == null) {
                                Checks.throwUninitialized("optRow");
                                throw null;
                            }
                            // The options scroll view is hidden when no chips were added, so an
                            // empty row takes no space.
                            optScroll.setVisibility(filledOptRow.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                            // The thumbnail has its own key, shownThumbName, so it is reloaded only
                            // when the file name changes, not on every HUD update.
                            if (!thumbName.equals(activity.shownThumbName)) {
                                activity.shownThumbName = thumbName;
                                File photoDir = activity.photoDir;
                                // A file is built only when photoDir is set and the name is not
                                // empty. Otherwise the thumbnail is hidden.
                                File photoFile = (photoDir == null || thumbName.length() <= 0) ? null : new File(photoDir, thumbName);
                                if (photoFile != null && photoFile.exists()) {
                                    Bitmap bitmap = null;
                                    // A decode that throws is treated like a null bitmap, which
                                    // hides the thumbnail.
                                    try {
                                        bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                                    } catch (Throwable ignored) {
                                    }
                                    if (bitmap != null) {
                                        ImageView thumb = activity.thumbView;
                                        if (thumb == null) {
                                            Checks.throwUninitialized("thumb");
                                            throw null;
                                        }
                                        thumb.setImageBitmap(bitmap);
                                        ImageView shownThumb = activity.thumbView;
                                        if (shownThumb == null) {
                                            Checks.throwUninitialized("thumb");
                                            throw null;
                                        }
                                        shownThumb.setVisibility(View.VISIBLE);
                                    } else {
                                        ImageView hiddenThumb = activity.thumbView;
                                        if (hiddenThumb == null) {
                                            Checks.throwUninitialized("thumb");
                                            throw null;
                                        }
                                        hiddenThumb.setVisibility(View.GONE);
                                    }
                                } else {
                                    ImageView missingThumb = activity.thumbView;
                                    if (missingThumb == null) {
                                        Checks.throwUninitialized("thumb");
                                        throw null;
                                    }
                                    missingThumb.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Kind 13 forwards the raw bytes, and does nothing while the bridge has no
                    // stream.
                    PluginBridge bridge = (PluginBridge) this.target;
                    byte[] bytes = (byte[]) this.argument;
                    EventStream stream = bridge.stream;
                    if (stream != null) {
                        stream.sendValue(bytes);
                    }
                }
            } else {
                // Kind 6 sets the MeasureActivity hint text.
                MeasureActivity measureActivity = (MeasureActivity) this.target;
                String hint = (String) this.argument;
                TextView hintView = measureActivity.hintView;
                if (hintView == null) {
                    Checks.throwUninitialized("hint");
                    throw null;
                }
                hintView.setText(hint);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not, without wrapping it. The cast to T has
     * no effect at run time. The method never returns, so the throw at the call site only marks
     * that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
