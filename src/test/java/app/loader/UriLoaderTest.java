/*
 * Runs UriLoader once against a fake data source that serves a fixed body in chunks and reports a
 * URI only while open. It then checks the parsed result, the byte count, the kept headers and the
 * order of open and close.
 */
package app.loader;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 22: a load reads through the data source into the parser, counting bytes and keeping headers. */
@RunWith(RobolectricTestRunner.class)
public class UriLoaderTest {

    @Test
    public void loadParsesTheResponseCountsBytesAndKeepsHeaders() throws Exception {
        byte[] body = "poulet yassa".getBytes(StandardCharsets.UTF_8);
        Map<String, List<String>> headers = Map.of("Content-Type", List.of("text/plain"));
        List<String> log = new ArrayList<>();
        DataSource source = new DataSource() {
            int position = -1;
            public long open(DataSpec spec) { log.add("open " + spec.uri); position = 0; return body.length; }
            public int read(byte[] buffer, int offset, int length) {
                if (position >= body.length) return RESULT_END_OF_INPUT;
                // Each read returns at most five bytes, so the 12-byte body arrives as 5, 5 and 2
                // bytes before end of input, and the loader has to read in a loop.
                int n = Math.min(Math.min(length, 5), body.length - position);
                System.arraycopy(body, position, buffer, offset, n);
                position += n;
                return n;
            }
            // Returns null once closed, and while open reports a URI that contains ./ and ../
            // segments.
            public Uri getUri() { return position < 0 ? null : Uri.parse("https://cdn.example.org/a/./b/../recette.txt"); }
            public Map<String, List<String>> getResponseHeaders() { return headers; }
            public void close() { log.add("close"); position = -1; }
        };
        UriLoader<String> loader = new UriLoader<>(source, Uri.parse("https://example.org/recette"), 0, (uri, in) -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) out.write(b);
            return uri + " " + out.toString("UTF-8");
        });
        loader.load();
        // The parser got the source's URI with its dot segments resolved, a/./b/../recette.txt
        // becoming a/recette.txt.
        assertEquals("https://cdn.example.org/a/recette.txt poulet yassa", loader.getResult());
        assertEquals(body.length, loader.getBytesLoaded());
        assertEquals(headers, loader.getResponseHeaders());
        assertEquals(List.of("open https://example.org/recette", "close"), log);
        // The loader still answers after close, although the source then returns null, so it kept
        // the URI read while the source was open, without resolving it.
        assertEquals("https://cdn.example.org/a/./b/../recette.txt", loader.getUri().toString());
    }
}
