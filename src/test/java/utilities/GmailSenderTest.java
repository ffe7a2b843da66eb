/*
 * Sends mail through GmailSender to an in-process GreenMail SMTPS server, which is started before
 * each test and stopped after it. The tests then check either the delivered message, or with a
 * wrong password, that nothing arrived. Both tests read the outcome from the snackbar GmailSender
 * leaves.
 */
package utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.nispok.snackbar.SnackbarManager;

import java.util.concurrent.TimeUnit;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * GreenMail stands in for Gmail's SMTP server: smtp.gmail.com:465 reaches it through the hosts file.
 * It runs inside the test, with the JDK's TLS, which Conscrypt would otherwise replace.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GmailSenderTest {
    GreenMail gmail;

    @Before
    public void startSmtpServer() {
        System.setProperty("greenmail.tls.keystore.file", "target/stub.p12");
        System.setProperty("greenmail.tls.keystore.password", "changeit");
        gmail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        gmail.setUser("app@gmail.com", "app@gmail.com", "app-pass");
        gmail.start();
    }

    @After
    public void stopSmtpServer() {
        gmail.stop();
    }

    /**
     * The arguments are login, password, body, subject, sender and recipient, as the assertions
     * confirm. get waits up to 30 s for the background task and throws TimeoutException beyond
     * that. The looper is idled so the snackbar set up when the task completes is showing.
     */
    String send(String serverPassword) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GmailSender sender = new GmailSender();
        sender.setMessage(activity, "app@gmail.com", serverPassword, "Your password is s3cret",
                "Easy Password", "app@gmail.com", "owner@example.com");
        sender.execute().get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    @Test
    public void aMessageArrivesWithItsSubjectBodySenderAndRecipient() throws Exception {
        // The correct password yields the success text and exactly one message, with each header
        // as passed.
        assertEquals("Please check your default gmail account for password.", send("app-pass"));
        MimeMessage[] received = gmail.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("Easy Password", received[0].getSubject());
        assertEquals("Your password is s3cret", GreenMailUtil.getBody(received[0]).trim());
        assertEquals("app@gmail.com", received[0].getFrom()[0].toString());
        assertEquals("owner@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
    }

    @Test
    public void aRefusedLoginTakesTheErrorPath() throws Exception {
        // A refused login shows the error text, and the server holds no message.
        assertEquals("Error Sending mail", send("wrong"));
        assertEquals(0, gmail.getReceivedMessages().length);
    }
}
