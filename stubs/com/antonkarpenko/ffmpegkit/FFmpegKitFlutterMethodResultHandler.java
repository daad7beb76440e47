// Stand-in for the ffmpeg-kit Flutter plugin's result handler, which this project cannot bundle:
// it hands answers and events to the app's own callbacks.
package com.antonkarpenko.ffmpegkit;

import unnamed.EventStream;
import unnamed.ResultCallback;

public class FFmpegKitFlutterMethodResultHandler {
    /** Answers the pending call "not implemented". */
    public static void notImplemented(ResultCallback result) {
        result.invoke();
    }

    /** Answers the pending call with a value. */
    public static void success(ResultCallback result, Object value) {
        result.deliver(value);
    }

    /** Sends a value as an event. */
    public static void sendEvent(EventStream stream, Object value) {
        stream.sendValue(value);
    }
}
