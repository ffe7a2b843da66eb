// Stand-in for the two web services that the app posts to: the mail-backup service
// (LoginActivity's forgot password, path /a0103/) and the feedback service (FeedbackActivity,
// path /a0102/). It is not those services: it runs on this machine, over TLS, and instead of
// mailing it appends each mail or feedback to a text file where a person can read it.
//
// Run: java stubs/Server.java PORT KEYSTORE.p12 KEYSTORE_PASSWORD OUT_FOLDER
// The app's URLs name https://mail-backup.example and https://feedback.example, so PORT is 443 and
// the hosts file given to the app's JVM points both names at 127.0.0.1 (see README.md).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static Path out;

    public static void main(String[] args) throws Exception {
        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        out = Files.createDirectories(Paths.get(args[3]));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/a0103/", Server::mailBackup);
        server.createContext("/a0102/", Server::feedback);
        server.start();
        System.out.println("stand-in services listening on 127.0.0.1:" + args[0] + ", writing to " + out);
    }

    /** Mails the master password t_password to t_email_to. */
    static void mailBackup(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String to = form.getOrDefault("t_email_to", "");
        String password = form.getOrDefault("t_password", "");
        if (to.isEmpty() || password.isEmpty()) {
            answer(exchange, 400, "error: t_email_to and t_password are required");
            return;
        }
        keep("mail-backup.txt", "To: " + to + "\nSubject: Your master password\n\nYour master password is: "
                + password + "\n");
        answer(exchange, 200, "success");
    }

    /** Keeps a feedback: SUBJECT, DESCRIPTION and the sender's EMAIL. */
    static void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String subject = form.getOrDefault("SUBJECT", "");
        if (subject.isEmpty()) {
            answer(exchange, 400, "error: SUBJECT is required");
            return;
        }
        keep("feedback.txt", "From: " + form.getOrDefault("EMAIL", "") + "\nSubject: " + subject + "\n\n"
                + form.getOrDefault("DESCRIPTION", "") + "\n");
        answer(exchange, 200, "success");
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static synchronized void keep(String file, String text) throws IOException {
        Files.writeString(out.resolve(file), text + "----\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
