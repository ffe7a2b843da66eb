/*
 * Sends one email off the UI thread. setMessage stores the context, the credentials and the
 * message fields, and execute then runs doInBackground, which passes them to EmailSender.sendMail
 * and shows a snackbar for success or for failure. setMessage must come before execute, because
 * doInBackground reads only the stored fields and ignores its parameters. The returned string is
 * constant, and onPostExecute does nothing with it.
 */
package utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

public class GmailSender extends AsyncTask<String, Void, String> {
	Context _context;
	String _serverEmail;
	String _serverPassword;
	String _messageBody;
	String _messageSubject;
	String _messageFrom;
	String _messageTo;

	/**
	 * Stores the server credentials and the message to send.
	 */
	public void setMessage(Context context, String serverEmail,
			String serverPassword, String messageBody, String messageSubject,
			String messageFrom, String messageTo) {
		this._context = context;
		this._serverEmail = serverEmail;
		this._serverPassword = serverPassword;
		this._messageBody = messageBody;
		this._messageSubject = messageSubject;
		this._messageFrom = messageFrom;
		this._messageTo = messageTo;
	}

	/**
	 * Sends the stored message.
	 */
	@Override
	protected String doInBackground(String... params) {
		try {
			EmailSender emailSender = new EmailSender(_serverEmail,_serverPassword);
			emailSender.sendMail(this._messageSubject, this._messageBody,
					this._messageFrom, this._messageTo);
			// Reached only when sendMail returns without throwing.
			SnackbarManager.show(Snackbar.with(_context).text(
					"Please check your default gmail account for password."));
			
		} catch (Exception ex) {
			// Any exception, not only a mail error, is logged under the SendMail tag and then
			// reported with the error snackbar.
			Log.e("SendMail", ex.getMessage(), ex);
			SnackbarManager.show(Snackbar.with(_context).text(
					"Error Sending mail"));
		}
		return "some message";
	}

	@Override
	protected void onPostExecute(String message) {
	}
}
