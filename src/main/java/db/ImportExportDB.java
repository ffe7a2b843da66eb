package db;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utilities.Util;

/**
 * Backs the database up to external storage and restores it from such a backup.
 */
public class ImportExportDB {
	/** The folder of external storage that holds the backups. */
	public static final String BACKUP_FOLDER = "EasyPassword";

	/***************************************************************************
	 *  Copies the database to BACKUP_FOLDER as a dated .edb file
	 **************************************************************************/
	public void exportDB(Context context) {
		File folder = new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER);
		folder.mkdirs();
		try {
			copy(databaseFile(context), new File(folder, "EasyPassword_" + Util.getDate() + ".edb"));
		} catch (IOException e) {
			Log.e("ExportDB", e.getMessage(), e);
		}
	}

	/***************************************************************************
	 *  Copies the backup at path over the database; 1 when that worked
	 **************************************************************************/
	public int importDB(Activity activity, String path) {
		try {
			copy(new File(path), databaseFile(activity));
			return 1;
		} catch (IOException e) {
			Log.e("ImportDB", e.getMessage(), e);
			return 0;
		}
	}

	private File databaseFile(Context context) {
		return context.getDatabasePath(new DBHandler(context, null, null, 1).getDatabaseName());
	}

	private void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
