/*
 * Returns the display name for the mod, which is "Mod Camera" unless the hash of the app's first
 * signature equals a decrypted integer. When they match, it calls dqire with paths if str is "7",
 * then patches a file under the external files directory through FilePatcher. It then returns
 * PackageChecker.getInstallerInfo's result, or "Gallery" when that result differs from the patch
 * result and str is "7".
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

final class ModNameResolver {
	
	public static java.lang.String resolveModName(android.content.Context context, java.lang.String str) {
		AesDecryptor AesDecrypt = new AesDecryptor();
		java.lang.String str2 = "Mod Camera";
        // Starts as an empty array, so if every lookup fails, signatureArr[0] throws
        // ArrayIndexOutOfBoundsException, which this method does not catch.
        android.content.pm.Signature[] signatureArr = new android.content.pm.Signature[0];
		java.lang.String ROOT_PATH;

		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// sig check
		int hashCode = signatureArr[0].hashCode();
		AesDecryptor AesDecrypt3 = new AesDecryptor();
		"ResetDefaults".equals("Reset");
		// Integer.parseInt throws NumberFormatException on decrypted text that is not an integer,
		// and nothing here catches it.
		if (hashCode == Integer.parseInt(AesDecrypt3.decrypt(""))) {

			"4K".equals("bitrate");
			"QHD".equals("bitrate");
			"".equals("bitrate");
			"1080p".equals("bitrate");
			"720p".equals("bitrate");
			"QHD60".equals("bitrate");

			// The external files directory is the prefix for every path passed on below.
			ROOT_PATH  = context.getExternalFilesDir(null).toString();

			if (str.equalsIgnoreCase("7")) {
				com.dqire.nyubu.dqire_2.dqire(AesDecrypt.decrypt("") + context.getPackageName() + AesDecrypt.decrypt(""), ROOT_PATH + AesDecrypt.decrypt(""), false);
			}
			// patchFile receives three single-element arrays of decrypted values, Boolean.FALSE
			// and str. Its returned string is only used in the comparison below.
			java.lang.String patchResult = FilePatcher.patchFile(ROOT_PATH + AesDecrypt.decrypt(""), new java.lang.String[]{AesDecrypt.decrypt("")}, new java.lang.String[]{AesDecrypt.decrypt("")}, new int[]{Integer.parseInt(AesDecrypt.decrypt(""))}, Boolean.FALSE, str);
			str2 = PackageChecker.getInstallerInfo(context);
			// Only when str is "7" can a mismatch between the patch result and the installer info
			// turn the name into "Gallery". Otherwise the installer info is returned as it is.
			if (!patchResult.equalsIgnoreCase(str2) && str.equals("7")) {
				str2 = "Gallery";
			}

		}
		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str2;
	}
}
