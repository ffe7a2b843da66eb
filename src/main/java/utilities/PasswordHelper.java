/*
 * Encrypts and decrypts strings with AESCrypt using one shared static password; either method
 * returns an empty string instead of throwing on GeneralSecurityException.
 */
package utilities;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class PasswordHelper {
	/**
	 * Text encrypted under one value of this field needs the same value to decrypt.
	 */
	public static String password = "ENCRYPTION_KEY_PLACEHOLDER";

	public static String encrypt(String text) {
		String tempPassword = "";
		try {
			tempPassword = AESCrypt.encrypt(password, text);
		} catch (GeneralSecurityException e) {
		}
		return tempPassword;
	}

	public static String decrypt(String text) {
		String tempPassword = "";
		try {
			tempPassword = AESCrypt.decrypt(password, text);
		} catch (GeneralSecurityException e) {
		}
		return tempPassword;
	}

}
