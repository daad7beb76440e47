// Stand-in for Apache Tika's ExternalEmbedder: the served jar keeps this stream helper private.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalEmbedder {
    /** Copies one stream into the other. */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException ignored) {
        }
    }
}
