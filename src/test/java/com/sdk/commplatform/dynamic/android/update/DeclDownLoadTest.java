/*
 * Runs real downloads through DownLoadManager against a JDK HttpServer on a loopback port and
 * waits on a latch for the listener's outcome. The server serves one 10000-byte body at
 * /files/sdk.apk. It honours a "bytes=N-" Range header by answering 206 with the bytes from N on,
 * and any other path gets HttpServer's default 404. The tests cover a fresh download into a
 * directory that does not exist yet, a resume from a partial file, and a missing file that must
 * end in onError.
 */
package com.sdk.commplatform.dynamic.android.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads through DownLoadManager and the DownLoadThread workers from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DeclDownLoadTest {
    /**
     * Filled in startServer with (byte) (i * 31), e.g. offset 9 holds 279 cast to 23, so bytes
     * from a wrong offset change the file and fail the comparison.
     */
    private static final byte[] BODY = new byte[10000];

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;

    /** Records how a download ended. */
    static class Recorder implements DownLoadListener {
        /**
         * Count 1: the first onFinish or onError releases the waiting test. Fields written before
         * countDown are visible to the thread that returns from await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String end;
        int code;
        int length;

        public void onStart() {
        }

        public void onProgress(Object task, int percent) {
        }

        public void onFinish(Object task, byte[] data, int length) {
            this.end = "finish";
            this.length = length;
            done.countDown();
        }

        public void onError(Object task, int code, String message) {
            this.end = "error";
            this.code = code;
            done.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        // Port 0 takes any free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/sdk.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // "bytes=4000-" gives from = 4000; the regex keeps only the first number and ignores
            // any end. With no header, from is 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            // Sends the length that is left, e.g. 6000 for from = 4000, with 200 for the whole
            // body and 206 for a range.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Queues a task whose fifth argument is 0 and waits up to 20 seconds; if neither callback
     * arrives, the assertion fails.
     */
    private Recorder download(String path, File target) throws Exception {
        Recorder recorder = new Recorder();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        DownLoadManager.getinstance().addTask(new DownLoadTask(url, recorder, null, target.getPath(), 0, "me"));
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void downloadEndsInOnFinishWithTheBytes() throws Exception {
        // The "dl" directory does not exist yet, so the download has to create it.
        File target = new File(tmp.getRoot(), "dl/gamesdktmp.apk");
        Recorder recorder = download("/files/sdk.apk", target);

        assertEquals("finish", recorder.end);
        assertEquals(BODY.length, recorder.length);
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aResumedDownloadKeepsTheBytesItHad() throws Exception {
        File target = new File(tmp.getRoot(), "resumed.apk");
        // The first 4000 bytes are already on disk, and currentSize 4000 marks them as done, so
        // the server should only have to send the remaining 6000.
        Files.write(target.toPath(), Arrays.copyOf(BODY, 4000));
        Recorder recorder = new Recorder();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/sdk.apk";
        DownLoadTask task = new DownLoadTask(url, recorder, null, target.getPath(), BODY.length, "me");
        task.currentSize = 4000;
        DownLoadManager.getinstance().addTask(task);
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));

        assertEquals("finish", recorder.end);
        // The file must equal the whole body: the 4000 bytes kept plus 6000 appended, with nothing
        // cut off or repeated.
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileEndsInOnError() throws Exception {
        Recorder recorder = download("/files/missing.apk", new File(tmp.getRoot(), "missing.apk"));

        assertEquals("error", recorder.end);
        // The server answers 404 for this path, and the task must end with error code 1005.
        assertEquals(1005, recorder.code);
    }
}
