package com.security.easypassword;

import static org.junit.Assert.*;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import utilities.VolleySingleton;

/** Starts stubs/Server.java, the stand-in web services, once, as a separate process on port 443. */
public final class StandIns {
    /**
     * The folder passed to the server for its output files; SettingsTest reads feedback.txt from
     * it.
     */
    public static final File OUT = new File("target/stubs-out");

    /**
     * Synchronized, so two callers cannot both find the port free and start two servers. A second
     * call returns at once. It polls every 100 ms for up to 60 s, and fails early if the process
     * has exited.
     */
    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/Server.java", "443", "target/stub.p12", "changeit", OUT.getPath()).inheritIO().start();
        // The hook destroys the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long deadline = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stubs/Server.java did not start");
            }
            Thread.sleep(100);
        }
    }

    /** Runs the main looper until the snackbar no longer says "Sending…", and gives its text then. */
    public static String answer(com.nispok.snackbar.Snackbar bar) throws InterruptedException {
        // Capped at 30 s; on timeout the text returned still starts with "Sending".
        long deadline = System.currentTimeMillis() + 30000;
        while (bar.getText().toString().startsWith("Sending") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return bar.getText().toString();
    }

    /** Every request on the app's Volley queue gives up when its attempt times out, not retrying for ever. */
    public static void assertGivesUpOnTimeout(Context context) throws Exception {
        Field field = VolleySingleton.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        final List<Request<?>> queued = new ArrayList<>();
        ((RequestQueue) field.get(VolleySingleton.getmInstance(context))).cancelAll(request -> !queued.add(request));
        assertFalse(queued.isEmpty());
        for (Request<?> request : queued) {
            // A retry policy that throws the TimeoutError it is given means no further attempt.
            assertThrows(TimeoutError.class, () -> request.getRetryPolicy().retry(new TimeoutError()));
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            // A 200 ms connect attempt; any failure, refused or timed out, counts as not
            // listening.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
