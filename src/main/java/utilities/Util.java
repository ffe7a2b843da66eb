/*
 * Helpers for timestamps, external-storage browsing, network state and the device's Google account
 * name. getAllDirectoriesFromSDCard and getAllDirectories produce DirectoryModel lists, and
 * getAllDirectoryArray turns such a list into title strings. isNetworkAvailable and
 * getGmailAccountAddress need a Util instance, while the other methods are static.
 */
package utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import model.DirectoryModel;

public class Util {

	
	/***************************************************************************
	 *  Method to get Date
	 **************************************************************************/
	public static String getDate() {

		Calendar cal = Calendar.getInstance();
		// Gives the day without padding, the abbreviated month name for the default locale, a
		// four-digit year, then the hour in 1 to 24 form and the minutes; with kk, midnight prints
		// as 24.
		SimpleDateFormat sdf = new SimpleDateFormat("d.MMM.yyyy_kk.mm");
		String dateCreated = sdf.format(cal.getTime());
		return dateCreated;
	}

	/***************************************************************************
	 *  Select all directories at the root of the SD card
	 **************************************************************************/	
	public static ArrayList<DirectoryModel> getAllDirectoriesFromSDCard(
			Activity activity) {
		ArrayList<DirectoryModel> dirList = new ArrayList<DirectoryModel>();

		// listFiles returns null when the storage root cannot be listed, so that case yields an
		// empty list.
		File[] file = Environment.getExternalStorageDirectory().listFiles();
		if (file == null) {
			return dirList;
		}
		// Fetching directory names of SDCard
		for (File f : file) {
			// Only folders are kept; plain files at the root are skipped.
			if (f.isDirectory()) {
				DirectoryModel dir = new DirectoryModel(f.getName(),
						f.getAbsolutePath());
				dirList.add(dir);
			}
		}
		return dirList;
	}

	/***************************************************************************
	 *  Get all directory titles from the list
	 **************************************************************************/
	public static ArrayList<String> getAllDirectoryArray(
			ArrayList<DirectoryModel> tempList) {
		ArrayList<String> dirStrList = new ArrayList<String>();

		// Titles keep the input order, so index i in the result names tempList's index i.
		for (DirectoryModel d : tempList) {
			dirStrList.add(d.get_title());
		}
		return dirStrList;
	}

	/***************************************************************************
	 *  Get directories and .edb files under the given path
	 **************************************************************************/
	public static ArrayList<DirectoryModel> getAllDirectories(
			Activity activity, String path) {
		ArrayList<DirectoryModel> dirList = new ArrayList<DirectoryModel>();

		try {

			File fileList = new File(path);
			// A path that names a file yields an empty list.
			if (!fileList.isFile()) {
				File[] file = fileList.listFiles();

				String rootPath = Environment.getExternalStorageDirectory()
						.getAbsoluteFile().toString();
				// Plain string comparison, so the root written with a trailing slash does not
				// match and still gets a back entry.
				if (!(rootPath.equals(path))) {
					// Placed first, so index 0 is the parent folder whenever the path is below the
					// root.
					DirectoryModel dirParent = new DirectoryModel("« back «",
							fileList.getParentFile().getAbsolutePath());
					dirList.add(dirParent);
				}

				// If the path does not exist, listFiles returns null and this loop throws; the
				// catch below then returns only what was added so far, such as the back entry.
				for (File f : file) {
					if (f.isDirectory()) {
						DirectoryModel dir = new DirectoryModel(f.getName(),
								f.getAbsolutePath());
						dirList.add(dir);
					} else if (f.isFile() && f.getName().contains(".edb")) {
						DirectoryModel dir = new DirectoryModel(f.getName(),
								f.getAbsolutePath());
						dirList.add(dir);
					}
				}
			}
		} catch (Exception e) {
		}
		return dirList;
	}

	/***************************************************************************
	 *  Is internet connected
	**************************************************************************/

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives false here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/***************************************************************************
	 *  Get the last Google account name on the device
	**************************************************************************/
	public String getGmailAccountAddress(Context context) {
		String gmail = "";
		Account[] accounts = AccountManager.get(context).getAccountsByType(
				"com.google");
		// Each pass overwrites gmail, so the result is the last Google account listed, or an empty
		// string when there is none.
		for (Account account : accounts) {
			gmail = account.name;
		}
		return gmail;
	}

	/***************************************************************************
	 *  Get email address
	**************************************************************************/
	public static String getEmailAddress(Context context) {
		// Returns the same value as getGmailAccountAddress, but can be called without a Util
		// instance.
		String gmail = "";
		Account[] accounts = AccountManager.get(context).getAccountsByType(
				"com.google");
		for (Account account : accounts) {
			gmail = account.name;
		}
		return gmail;
	}

}
