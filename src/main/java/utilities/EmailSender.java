package utilities;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail through Gmail's SMTP server over SSL, logged in as the given user.
 */
public class EmailSender extends Authenticator {
	private String user;
	private String password;
	private Session session;

	public EmailSender(String user, String password) {
		this.user = user;
		this.password = password;

		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp.gmail.com");
		props.put("mail.smtp.port", "465");
		props.put("mail.smtp.ssl.enable", "true");
		props.put("mail.smtp.auth", "true");
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/***************************************************************************
	 *  Sends one plain text message; to may list several addresses, split by commas
	 **************************************************************************/
	public synchronized void sendMail(String subject, String body, String from,
			String to) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.setSubject(subject);
		message.setText(body);
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		Transport.send(message);
	}
}
