/*
 * Gives each test JVM one local ERP server process on a free port, killed by a shutdown hook, and
 * publishes its address in erp.base_url. waitFor lets tests see replies that Retrofit posts to the
 * main looper.
 */
package com.torlelia.schoolerp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts stubs/erp_server.py once on 127.0.0.1 and points RetrofitBase's setting at it. */
public final class ErpServer {

    /**
     * Null until the server accepts connections; it doubles as the started flag and is read under
     * the class lock.
     */
    private static String url;

    public static synchronized void start() throws Exception {
        if (url != null) {
            return;
        }
        int port;
        // Port 0 lets the OS choose a free port; this socket closes so the server can bind that
        // port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "stubs/erp_server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Tries up to 101 connects, 50 ms apart (about 5 s), then rethrows the last connect error.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                if (i == 100) throw notYet;
                Thread.sleep(50);
            }
        }
        url = "http://127.0.0.1:" + port + "/";
        System.setProperty("erp.base_url", url);
    }

    /** Runs the main looper, where the server's replies land, until done holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms (5 s), idling the looper each round; the final assert fails
        // the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
