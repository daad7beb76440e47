/*
 * Runs the audio recorder against a Robolectric microphone and codec list and watches what it
 * sends to Dart. FlutterJNI here records outgoing messages in two parallel lists, channels and
 * messages, and messages() reads them back by channel name. The states channel carries recorder
 * states and errors, and bytes carries streamed frames. Recording and encoding run on threads
 * named AudioRecorder and AudioEncoder, so each test polls with await instead of asserting at
 * once, and tearDown waits for those threads to end before the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    private final FlutterJNI jni = new FlutterJNI();
    private final AtomicInteger reads = new AtomicInteger();
    private AudioRecorder recorder;

    @Before
    public void setUp() {
        // Both streams are opened with listen() before recording, since events go out only on a
        // listening stream.
        StreamHub states = new StreamHub(new ErrorRoute(jni, "states", MethodCodec.INSTANCE));
        states.listen();
        PluginBridge bridge = new PluginBridge(states, new ErrorRoute(jni, "bridge", MethodCodec.INSTANCE));
        bridge.stream = new StreamHub(new ErrorRoute(jni, "bytes", MethodCodec.INSTANCE)).listen();
        recorder = new AudioRecorder(bridge);
        // A microphone that blocks 10 ms a read, as a real one does.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Returning size reports the whole requested buffer as read, without writing into
                // data.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Stopping and waiting here keeps one test's threads from reading the next test's
        // microphone source, which clearSource then removes.
        recorder.stop();
        await(AudioRecorderTest::threadsEnded);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsIntoAFileAndPausesTheReading() throws Exception {
        addEncoder();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.m4a");
        recorder.start(new EncoderSettings(file.getPath(), AudioEncoder.AacLc, 44100, 1, 64000));
        // State [1] marks recording; more than two reads shows the reading loop is actually
        // running.
        await(() -> messages("states").contains("[1]") && reads.get() > 2);
        recorder.pause();
        await(() -> messages("states").contains("[0]"));
        // After [0] the read count must hold still for 100 ms, about ten reads' worth at 10 ms
        // each.
        int read = reads.get();
        Thread.sleep(100);
        assertEquals(read, reads.get());
        recorder.resume();
        await(() -> reads.get() > read);
        recorder.stop();
        awaitEnd();
        // A non-empty file shows encoded audio reached the file after stop.
        assertTrue(file.length() > 0);
    }

    @Test
    public void streamsAdtsFramesAndStopsWhilePaused() throws Exception {
        addEncoder();
        // A null path selects streaming, so encoded frames go to the bytes channel instead of a
        // file.
        recorder.start(new EncoderSettings(null, AudioEncoder.AacLc, 44100, 1, 64000));
        await(() -> messages("bytes").size() > 3);
        recorder.pause();
        await(() -> messages("states").contains("[0]"));
        recorder.stop();
        awaitEnd();
        for (String message : messages("bytes")) {
            // Each bytes message is a JSON array whose first element is one frame, beginning with
            // its 7-byte ADTS header.
            JSONArray bytes = new JSONArray(message).getJSONArray(0);
            int[] b = new int[7];
            for (int i = 0; i < 7; i++) {
                b[i] = bytes.getInt(i) & 0xFF;
            }
            // Sync 0xFFF, MPEG-4, no CRC; LC (1), 44100 Hz (index 4), one channel; frame length.
            assertEquals(0xFFF1, b[0] << 8 | b[1]);
            assertEquals(1, b[2] >> 6);
            assertEquals(4, (b[2] >> 2) & 0xF);
            assertEquals(1, (b[2] & 1) << 2 | b[3] >> 6);
            // The frame length spans 13 bits, the low 2 of byte 3, all 8 of byte 4 and the top 3
            // of byte 5, and must equal the whole frame, header included.
            assertEquals(bytes.length(), (b[3] & 3) << 11 | b[4] << 3 | b[5] >> 5);
        }
    }

    @Test
    public void failuresReachTheStateStreamAndEndTheRecording() throws Exception {
        // The device's encoder has no ELD profile; then a profile that cannot be streamed.
        addEncoder();
        recorder.start(new EncoderSettings("x.m4a", AudioEncoder.AacEld, 44100, 1, 64000));
        awaitEnd();
        assertTrue(messages("states").stream().anyMatch(m -> m.startsWith("[\"-1\",\"No encoder found")));
        // Clearing the recorded messages separates the second failure's output from the first.
        jni.channels.clear();
        jni.messages.clear();
        // HE is registered, so this start gets past the encoder lookup and fails instead because
        // it asks to stream.
        recorder.start(new EncoderSettings(null, AudioEncoder.AacHe, 44100, 1, 64000));
        awaitEnd();
        assertTrue(messages("states").stream().anyMatch(m -> m.startsWith("[\"-1\",\"Stream is not supported.\"")));
        assertTrue(messages("bytes").isEmpty());
    }

    @Test
    public void formatsCarryTheProfileOfEachEncoder() {
        AudioEncoder[] encoders = {AudioEncoder.AacLc, AudioEncoder.AacEld, AudioEncoder.AacHe};
        // 2, 39 and 5 are the AAC object types for LC, ELD and HE in
        // MediaCodecInfo.CodecProfileLevel.
        int[] profiles = {2, 39, 5};
        for (int i = 0; i < 3; i++) {
            AacEncoderFormat aac = new AacEncoderFormat();
            MediaFormat format = aac.buildMediaFormat(new EncoderSettings("x", encoders[i], 22050, 2, 96000));
            assertEquals(profiles[i], format.getInteger("aac-profile"));
            assertEquals(22050, format.getInteger("sample-rate"));
            assertEquals(2, format.getInteger("channel-count"));
            assertEquals(96000, format.getInteger("bitrate"));
            // With a path, createStream gives a MuxerSink; it is stopped at once to release it.
            EncodedSink sink = aac.createStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "f" + i).getPath());
            assertTrue(sink instanceof MuxerSink);
            sink.stop();
        }
    }

    /** Registers an AAC encoder of the LC and HE profiles. */
    private static void addEncoder() {
        // audio/mp4a-latm is the AAC MIME type, so an AAC encoder search finds this codec; ELD is
        // left out so the ELD start fails.
        MediaFormat format = new MediaFormat();
        format.setString("mime", "audio/mp4a-latm");
        CodecProfileLevel lc = new CodecProfileLevel();
        lc.profile = 2;
        CodecProfileLevel he = new CodecProfileLevel();
        he.profile = 5;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setProfileLevels(new CodecProfileLevel[] {lc, he}).build())
                .build());
    }

    /** Waits for STOP and for the recording and encoder threads to end. */
    private void awaitEnd() {
        // [2] is the stopped state; both conditions must hold on the same poll.
        await(() -> messages("states").contains("[2]") && threadsEnded());
    }

    private static boolean threadsEnded() {
        // Matches by thread name, so it also catches threads still alive from an earlier test.
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && (t.getName().equals("AudioRecorder") || t.getName().equals("AudioEncoder")));
    }

    private static void await(BooleanSupplier done) {
        // Polls up to 250 times, 20 ms apart, about 5 seconds, then asserts once more so a timeout
        // fails with the condition false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> messages(String channel) {
        // Idling the main looper first delivers sends the recorder posted there.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = new ArrayList<>();
        // The lock on jni keeps channels and messages in step while they are scanned; entry i of
        // channels names the channel of message i.
        synchronized (jni) {
            for (int i = 0; i < jni.channels.size(); i++) {
                if (jni.channels.get(i).equals(channel)) {
                    found.add(new String(jni.messages.get(i), StandardCharsets.UTF_8));
                }
            }
        }
        return found;
    }
}
