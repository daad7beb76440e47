// Stand-in for Apache Tika's ExternalParser: the served jar keeps these stream helpers private.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalParser {
    /** Reads a stream (such as a process's output) to its end, then closes it. */
    public static void ignoreStream(InputStream stream) {
        try (InputStream in = stream) {
            in.transferTo(OutputStream.nullOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** Copies a stream into the process's input, then closes that input. */
    public static void sendInput(Process process, InputStream stream) {
        try (OutputStream out = process.getOutputStream()) {
            stream.transferTo(out);
        } catch (IOException ignored) {
        }
    }
}
