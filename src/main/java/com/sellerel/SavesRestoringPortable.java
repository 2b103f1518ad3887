/*
 * Restores bundled save data the first time its entry point runs in an install: DoSmth first shows
 * a toast, then lists the root assets and unpacks up to three archives. data.save is AES-decrypted
 * into the app's data directory, extobb.save goes into the OBB directory, and extdata.save goes
 * under Android/data/<package>/ on external storage. Every literal string is assembled at run time
 * from one-character getters. Some of those getters raise a static counter, and unZipIt compares
 * that counter with a target. As a result, the toast in showWarning must be built exactly once
 * before any archive can be extracted. All members are static and use no Activity state.
 */
package com.sellerel;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SavesRestoringPortable extends Activity
{
	
	// Raised by every tallied letter; unZipIt only proceeds when it equals expectedTally
	private static int tallyCount = 0;
	/**
	 * Starts at 22, the number of tallied getter calls in showWarning. After one showWarning call,
	 * tallyCount goes from 0 to 22 and matches this value.
	 */
	private static int expectedTally = 22;
	
	/**
	 * This getter and the other untallied getters only return a fixed piece of text and change
	 * neither counter, so they can be used anywhere without affecting the unZipIt checks.
	 */
	private static String getSlash() {
		return "/";
	}
	
	/**
	 * Raises the target instead of the tally, so each call makes unZipIt need one more tallied
	 * letter than showWarning supplies.
	 */
	private static String getLetterMAndAdvance() {
		expectedTally++;
		return Character.toString('M');
	}
	
	/**
	 * Each tallied getter adds one to tallyCount as a side effect of returning its text, so string
	 * building and counting happen in the same expression.
	 */
	private static String getLetterETallied() {
		tallyCount++;
		return "e";
	}
	
	private static String getLetterTTallied() {
		tallyCount++;
		return "T";
	}
	
	private static String getLetterATallied() {
		tallyCount++;
		return "a";
	}
	
	private static String getLetterITallied() {
		tallyCount++;
		return "i";
	}
	
	private static String getLetterVTallied() {
		tallyCount++;
		return "v";
	}
	
	private static String getLetterSTallied() {
		tallyCount++;
		return "S";
	}
	
	
	private static String getLetterMTallied2() {
		tallyCount++;
		return "M";
	}
	
	private static String getLetterMTallied() {
		tallyCount++;
		return "m";
	}
	
	private static String getLetterDTallied() {
		tallyCount++;
		return "d";
	}
	private static String getLetterGTallied() {
		tallyCount++;
		return "G";
	}
	
	private static String getLetterBTallied() {
		tallyCount++;
		return "b";
	}
	
	private static String getLetterYTallied() {
		tallyCount++;
		return "y";
	}
	
	private static String getLetterOTallied() {
		tallyCount++;
		return "o";
	}
	
	private static String getLetterFTallied() {
		tallyCount++;
		return "f";
	}
	
	private static String getSpaceTallied() {
		tallyCount++;
		return " ";
	}
	
	private static String getDot() {
		return ".";
	}
	
	private static String getBracketOpen() {
		return "[";
	}
	
		private static String getApostrophe() {
		return "'";
	}
	
	private static String getBracketClose() {
		return "]";
	}
	
	private static String getEquals() {
		return "=";
	}
	
	/**
	 * Concatenates 22 tallied calls, which brings tallyCount level with expectedTally. A second
	 * call in the same process raises it to 44, and every later unZipIt check then fails. The
	 * toast length is always Toast.LENGTH_LONG. Toast.makeText needs a thread with a Looper,
	 * normally the main thread.
	 */
	private static void showWarning(Context context, int showFor) {
	Toast.makeText(context, getLetterMTallied2() + getLetterOTallied() + getLetterDTallied() + getLetterITallied() + getLetterFTallied() + getLetterITallied() + getLetterETallied() + getLetterDTallied() + getSpaceTallied() + getLetterBTallied() + getLetterYTallied() + getSpaceTallied() + getLetterSTallied() + getLetterATallied() + getLetterVTallied() + getLetterETallied() + getLetterTTallied() + getLetterOTallied() + getLetterGTallied() + getLetterATallied() + getLetterMTallied() + getLetterETallied(), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * After showWarning, one call here leaves tallyCount at 22 against expectedTally at 23, so
	 * unZipIt throws before reading anything.
	 */
	private static void advanceExpectedTally(Context context) {
		getLetterMAndAdvance();
	}
	
	private static String getExclamation() {
		return "!";
	}
	
	private static String getColon() {
		return ":";
	}
	
	private static String getSpace() {
		return " ";
	}
	
	/**
	 * Untallied letters used for the preference names, asset names, paths, cipher spec and log
	 * text. Suffixes such as 2 or Upper only tell apart the upper- and lower-case forms of a
	 * letter.
	 */
	private static String getLetterA2() {
		return "A";
	}
	private static String getLetterA() {
		return "a";
	}
	private static String getLetterB() {
		return "B";
	}
	private static String getLetterB2() {
		return "b";
	}
	private static String getLetterC() {
		return "c";
	}
	private static String getLetterC2() {
		return "C";
	}
	private static String getLetterD() {
		return "d";
	}
	private static String getLetterD2() {
		return "D";
	}
	private static String getLetterE() {
		return "E";
	}
	private static String getLetterE2() {
		return "e";
	}
	private static String getLetterF() {
		return "f";
	}
	private static String getLetterF2() {
		return "F";
	}
	private static String getLetterG() {
		return "g";
	}
	private static String getLetterH() {
		return "h";
	}
	private static String getLetterI2() {
		return "i";
	}
	private static String getLetterK() {
		return "K";
	}
	private static String getLetterL() {
		return "l";
	}
	private static String getLetterL2() {
		return "L";
	}
	private static String getLetterM2() {
		return "m";
	}
	private static String getLetterMUpper() {
		return "M";
	}
	private static String getLetterN() {
		return "n";
	}
	private static String getLetterO() {
		return "o";
	}
	private static String getLetterP() {
		return "p";
	}
	private static String getLetterP2() {
		return "P";
	}
	private static String getLetterR() {
		return "R";
	}
	private static String getLetterR2() {
		return "r";
	}
	private static String getLetterS() {
		return "S";
	}
	private static String getLetterS2() {
		return "s";
	}
	private static String getLetterT() {
		return "t";
	}
	private static String getLetterU() {
		return "u";
	}
	private static String getLetterV() {
		return "v";
	}
	private static String getLetterX() {
		return "x";
	}
	private static String getLetterY2() {
		return "y";
	}
	private static String getLetterYUpper() {
		return "Y";
	}
	
	private static String getDigitFive() {
		return "5";
	}
	
	/**
	 * Compares only the last path segment of each entry, case-sensitively, and stops at the first
	 * match. For example, "x/data.save" matches "data.save", but "Data.save" does not. An empty
	 * array returns false.
	 */
	public static boolean FileExists(String[] fileslist, String SoughtFileNameWithExtension) {
		
		boolean found=false;
		String fileName;
		
		for(String listedPath : fileslist) {
			
			// new File(...) throws NullPointerException for a null element, so the array must not
			// contain nulls.
			fileName = new File(listedPath).getName();
			
			if(fileName.equals(SoughtFileNameWithExtension)) {
				found=true;
				break;
			} 
		}
		return found;
	}


	/**
	 * Public entry point. The toast must come before the restore because it is what raises
	 * tallyCount to the value unZipIt checks. Every exception is caught and only printed, so the
	 * caller cannot tell whether the restore worked.
	 */
	public static void DoSmth(Context context) {
		try
		{
			showWarning(context, 3);
			SmartDataRestoreForYou(context, context.getAssets(), context.getPackageName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the three restores one after another against a single asset listing. Each restore has
	 * its own try/catch, so a failure in one does not stop the others. Exceptions thrown before
	 * the first restore, such as from assetManager.list, go up to DoSmth.
	 */
	private static void SmartDataRestoreForYou(Context context, AssetManager assetManager, String packageName) throws Exception
	{
		// Restore only once: the "notfirst" flag is set before anything is unpacked
		if (!context.getSharedPreferences(getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getLetterG() + getLetterA() + getLetterM2() + getLetterE2(), Context.MODE_PRIVATE).getBoolean(getLetterN() + getLetterO() + getLetterT() + getLetterF() + getLetterI2() + getLetterR2() + getLetterS2() + getLetterT(), false))
		{
			// commit() writes synchronously. Because the flag is already set, a restore that fails
			// below is not tried again on a later launch.
			context.getSharedPreferences(getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getLetterG() + getLetterA() + getLetterM2() + getLetterE2(), Context.MODE_PRIVATE).edit().putBoolean(getLetterN() + getLetterO() + getLetterT() + getLetterF() + getLetterI2() + getLetterR2() + getLetterS2() + getLetterT(), true).commit();
			
			// The tag combines the package name with a fixed suffix, so log lines from different
			// packages can be told apart.
			String TAG = packageName + getColon() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getLetterM2() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterA() + getLetterG() + getLetterE2() + getLetterS2();
			Log.i(TAG, getLetterS() + getLetterM2() + getLetterD2() + getLetterR() + getColon() + getSpace() + getLetterS() + getLetterT() + getLetterA() + getLetterR2() + getLetterT() + getLetterI2() + getLetterN() + getLetterG() + getDot() + getDot() + getDot());
			
			// An empty path lists the top level of the assets folder, so the three archives must
			// sit there and not in a subfolder.
			String[] listing = assetManager.list("");

			// Logs each asset name with its index to help see why an archive was or was not found.
			for(int i = 0; i < listing.length; i++) {
				Log.i(TAG, getLetterL2() + getLetterI2() + getLetterS2() + getLetterT() + getLetterF2() + getLetterI2() + getLetterL() + getLetterE2() + getLetterS2() + getBracketOpen() + i + getBracketClose() + getSpace() + getEquals() + getSpace() + listing[i]);
			}

			if(FileExists(listing, getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2())) { // if data.save is listed, decrypt and unpack it into the app's internal data directory
				try {
					// Entry names are resolved against the app's private data directory. An entry
					// "shared_prefs/a.xml" lands in <dataDir>/shared_prefs/a.xml.
					String savePath = context.getApplicationInfo().dataDir;
					Log.i(TAG, getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getSpace() + getColon() + getSpace() + getLetterR() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterI2() + getLetterN() + getLetterG() + getDot() + getDot() + getDot());
					{
						// The transformation string is built from letters as AES/CBC/PKCS5Padding.
						// CBC mode requires the IV passed to init below.
						Cipher decryptCipher = Cipher.getInstance(getLetterA2() + getLetterE() + getLetterS() + getSlash() + getLetterC2() + getLetterB() + getLetterC2() + getSlash() + getLetterP2() + getLetterK() + getLetterC2() + getLetterS() + getDigitFive() + getLetterP2() + getLetterA() + getLetterD() + getLetterD() + getLetterI2() + getLetterN() + getLetterG());
						 
						byte[] ivBytes =  {79, -118, -120, 36, 117, 120, -46, -13, 63, 24, -108, 44, 2, -89, 70, 109};
						// CBC with AES needs a 16-byte IV, the AES block size, and it must be the
						// same IV the asset was encrypted with, or the first block decrypts
						// wrongly.
						IvParameterSpec iv = new IvParameterSpec(ivBytes); 
						 
						byte[] key =  {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // placeholder: insert the 16-byte AES key
						// The key must be the same one used to encrypt data.save. With the wrong
						// key, the zip reader or the padding check fails and control goes to the
						// catch below.
						SecretKeySpec skeySpec = new SecretKeySpec(key, getLetterA2() + getLetterE() + getLetterS());
						decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
						
						// The asset is decrypted as it is read. CipherInputStream feeds plain
						// bytes to the ZipInputStream inside unZipIt, so no decrypted copy of the
						// whole archive is kept in memory or on disk.
						InputStream assetIn = assetManager.open(getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2());
						CipherInputStream cipherIn = new CipherInputStream(assetIn, decryptCipher);
						// unZipIt closes the ZipInputStream, also when it fails, and that also
						// closes cipherIn and assetIn.
						unZipIt(cipherIn, savePath);
						// Reached only if unZipIt returns normally, which means every entry was
						// written.
						Log.i(TAG, getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterS() + getLetterU() + getLetterC() + getLetterC() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterF() + getLetterU() + getLetterL() + getLetterL() + getLetterY2() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getLetterD());
					}
				} catch (Exception e) {
					// Shows a long toast and logs the exception message, and then the OBB and
					// external restores still run.
					Toast.makeText(context, getLetterE() + getLetterR2() + getLetterR2() + getLetterO() + getLetterR2() + getColon() + getSpace() + getLetterC2() + getLetterA() + getLetterN() + getApostrophe() + getLetterT() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getSpace() + getLetterI2() + getLetterN() + getLetterT() + getLetterE2() + getLetterR2() + getLetterN() + getLetterA() + getLetterL() + getSpace() + getLetterD() + getLetterA() + getLetterT() + getLetterA(), Toast.LENGTH_LONG).show();
					Log.e(TAG, getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterMUpper() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterA() + getLetterG() + getLetterE2() + getColon() + getSpace() + e.getMessage());
					e.printStackTrace();
				}
			}

			// Unlike data.save, this archive is read as a plain zip with no decryption.
			if(FileExists(listing, getLetterE2() + getLetterX() + getLetterT() + getLetterO() + getLetterB2() + getLetterB2() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2())) {
				try {
					// The trailing slash is added for consistency only; new File(parent, child)
					// inserts a separator itself.
					String savePath = context.getObbDir().getAbsolutePath();
					savePath += getSlash();
					Log.i(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterO() + getLetterB2() + getLetterB2() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterR() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterI2() + getLetterN() + getLetterG() + getDot() + getDot() + getDot());
					{
						// The asset stream is passed straight to unZipIt, which is responsible for
						// closing it.
						unZipIt(assetManager.open(getLetterE2() + getLetterX() + getLetterT() + getLetterO() + getLetterB2() + getLetterB2() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2()), savePath);
						Log.i(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterO() + getLetterB2() + getLetterB2() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterS() + getLetterU() + getLetterC() + getLetterC() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterF() + getLetterU() + getLetterL() + getLetterL() + getLetterY2() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getLetterD());
					}
				} catch (Exception e) {
					Toast.makeText(context, getLetterE() + getLetterR2() + getLetterR2() + getLetterO() + getLetterR2() + getColon() + getSpace() + getLetterC2() + getLetterA() + getLetterN() + getApostrophe() + getLetterT() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getSpace() + getLetterO() + getLetterB2() + getLetterB2(), Toast.LENGTH_LONG).show();
					Log.e(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterO() + getLetterB2() + getLetterB2() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterMUpper() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterA() + getLetterG() + getLetterE2() + getColon() + getSpace() + e.getMessage());
					e.printStackTrace();
				}
			}

			// Like extobb.save, this is an unencrypted zip. Its target is on shared external
			// storage, not in app-private storage.
			if(FileExists(listing, getLetterE2() + getLetterX() + getLetterT() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2())) {
				try {
					// Concatenation turns the File into its path string, giving something like
					// <external root>/Android/data/<package>/. The package name here comes from
					// the context again, not from the packageName parameter, and DoSmth passes the
					// same value.
					String savePath = Environment.getExternalStorageDirectory() + getSlash() + getLetterA2() + getLetterN() + getLetterD() + getLetterR2() + getLetterO() + getLetterI2() + getLetterD() + getSlash() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getSlash() + context.getPackageName() + getSlash();
					Log.i(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterR() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterI2() + getLetterN() + getLetterG() + getDot() + getDot() + getDot());
					{
						// Writing here can fail without storage access, and that failure ends up
						// in the catch below.
						unZipIt(assetManager.open(getLetterE2() + getLetterX() + getLetterT() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2()), savePath);
						Log.i(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterS() + getLetterU() + getLetterC() + getLetterC() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterF() + getLetterU() + getLetterL() + getLetterL() + getLetterY2() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getLetterD());
					}
				} catch (Exception e) {
					Toast.makeText(context, getLetterE() + getLetterR2() + getLetterR2() + getLetterO() + getLetterR2() + getColon() + getSpace() + getLetterC2() + getLetterA() + getLetterN() + getApostrophe() + getLetterT() + getSpace() + getLetterR2() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterE2() + getSpace() + getLetterE2() + getLetterX() + getLetterT() + getLetterE2() + getLetterR2() + getLetterN() + getLetterA() + getLetterL() + getSpace() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getDot() + getDot(), Toast.LENGTH_LONG).show();
					Log.e(TAG, getLetterE2() + getLetterX() + getLetterT() + getLetterD() + getLetterA() + getLetterT() + getLetterA() + getDot() + getLetterS2() + getLetterA() + getLetterV() + getLetterE2() + getColon() + getSpace() + getLetterMUpper() + getLetterE2() + getLetterS2() + getLetterS2() + getLetterA() + getLetterG() + getLetterE2() + getColon() + getSpace() + e.getMessage());
					e.printStackTrace();				
				}
			}
			
			// Logged whenever the method reaches this point, even if all three restores failed
			// inside their own catch blocks.
			Log.i(TAG, getLetterR() + getLetterE2() + getLetterS2() + getLetterT() + getLetterO() + getLetterR2() + getLetterI2() + getLetterN() + getLetterG() + getSpace() + getLetterC() + getLetterO() + getLetterM2() + getLetterP() + getLetterL() + getLetterE2() + getLetterT() + getLetterE2() + getLetterD());
				
		}
		
	}
	
	// Each check fails unless the warning toast was built first
	private static void unZipIt(InputStream inStream, String outputFolder) throws Exception {
		// This check runs before the try-with-resources opens, so nothing is read from inStream
		// when the toast was not built first.
		if(expectedTally != tallyCount) { throw new Exception(getLetterS() + getLetterY2() + getLetterS2() + getLetterT() + getLetterE2() + getLetterM2() + getSpace() + getLetterE2() + getLetterR2() + getLetterR2() + getLetterO() + getLetterR2() + getDot() + getDot() + getDot()); }
		// Closing the ZipInputStream also closes the wrapped stream, which for data.save includes
		// the cipher stream and the asset stream.
		try (ZipInputStream zis = new ZipInputStream(inStream)) {
		
			// One 8 KB buffer is reused for every entry. Each write uses only the len bytes filled
			// by the last read.
			byte[] buffer = new byte[8192];
			int len;
			ZipEntry ze;
		
			if(expectedTally != tallyCount) { throw new Exception(getLetterS() + getLetterY2() + getLetterS2() + getLetterT() + getLetterE2() + getLetterM2() + getSpace() + getLetterE2() + getLetterR2() + getLetterR2() + getLetterO() + getLetterR2() + getExclamation() + getSpace() + getLetterP() + getLetterL() + getLetterE2() + getLetterA() + getLetterS2() + getLetterE2() + getSpace() + getLetterD() + getLetterO() + getLetterN() + getApostrophe() + getLetterT() + getSpace() + getLetterC() + getLetterH() + getLetterE2() + getLetterA() + getLetterT() + getDot() + getDot() + getDot()); }

			// getNextEntry returns null after the last entry, so an empty archive writes nothing
			// and returns normally.
			while((ze = zis.getNextEntry()) != null) {
			
				// Directory entries produce no files. Their folders come into being through mkdirs
				// when a file inside them is written.
				if (!ze.isDirectory()) {
					// Entry names are relative paths, joined to outputFolder. For example,
					// "a/b.txt" with outputFolder /x becomes /x/a/b.txt.
					File newFile = new File(outputFolder, ze.getName());
					// Creates any missing parent folders. If they already exist, mkdirs returns
					// false and the code goes on.
					newFile.getParentFile().mkdirs();
				
					// append=false truncates an existing file, so restored data replaces whatever
					// was there and is not added to it.
					try (FileOutputStream fos = new FileOutputStream(newFile, false)) {
						// Checked after the file is opened but before any byte is written, so a
						// failure here leaves an empty file behind.
						if(expectedTally != tallyCount) { throw new Exception(getLetterYUpper() + getLetterO() + getLetterU() + getSpace() + getLetterA() + getLetterR2() + getLetterE2() + getSpace() + getLetterC() + getLetterL() + getLetterE2() + getLetterV() + getLetterE2() + getLetterR2() + getDot() + getDot() + getDot()); }
				
						// ZipInputStream.read returns -1 at the end of the current entry, which
						// ends the loop for that file only.
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
				
					}
				}
			
				// Checked once per entry, including directory entries.
				if(expectedTally != tallyCount) { throw new Exception(getLetterA2() + getLetterN() + getLetterD() + getSpace() + getLetterA() + getLetterG() + getLetterA() + getLetterI2() + getLetterN() + getDot() + getDot() + getDot()); }
			
				// Skips any unread rest of the entry and moves the stream to the next one.
				zis.closeEntry();
			}
		
		}
	}
}
