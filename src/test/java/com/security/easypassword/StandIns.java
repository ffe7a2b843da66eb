package com.security.easypassword;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Starts stubs/Server.java, the stand-in web services, once, as a separate process on port 443. */
public final class StandIns {
    public static final File OUT = new File("target/stubs-out");

    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/Server.java", "443", "target/stub.p12", "changeit", OUT.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long deadline = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stubs/Server.java did not start");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
