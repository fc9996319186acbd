/*
 * Drives module backup and restore through the dqire_2 shell classes and tracks progress in the
 * application's extractionDone field. runBackupCheck runs one script. Depending on which marker a
 * line contains, it either starts InstallHelper.runInstallScript directly or first calls
 * runBackupScript with action 0. With action 1, runBackupScript issues six copy calls and marks
 * extraction done at once. With any other action, it queues six commands and starts the install
 * only when "Complete" is seen.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

final class BackupRestorer
{
	public static void runBackupCheck(final Context context)
	{
		final CameraModS8 app = (CameraModS8) context.getApplicationContext();
		final AesDecryptor aesDecryptor = new AesDecryptor();

		// The script wraps app.modulePath between two decrypted pieces, so modulePath must be set
		// on the application before this runs.
		final String script = aesDecryptor.decrypt("") + app.modulePath + "" + aesDecryptor.decrypt("");

		final com.dqire.dqire.nyubu.dqire_2 listener = new com.dqire.dqire.nyubu.dqire_2(0, script, "")
		{
			@Override
			public final void dqire(final int id, final String line)
			{
				super.dqire(id, line);

				// The "0BackupCheck" test comes first, so a line holding both markers takes the
				// install path; a line with neither marker changes nothing.
				if(line.contains("0BackupCheck"))
				{
					app.extractionDone = 1;
					InstallHelper.runInstallScript(app.getApplicationContext());
				}
				else if(line.contains("1BackupCheck"))
				{
					app.extractionDone = 0;
					BackupRestorer.runBackupScript(app.getApplicationContext(), 0);
				}
			}
		};

		try
		{
			// Any exception from starting the runner is swallowed, leaving extractionDone
			// unchanged and no install started.
			com.dqire.nyubu.dqire_2.dqire();
			com.dqire.nyubu.dqire_2.dqire(true).dqire(listener);
		}
		catch (final Exception e)
		{
		}
	}

	public static void runBackupScript(final Context context, final int action)
	{
		final CameraModS8 app = (CameraModS8) context.getApplicationContext();
		final String modulePath = app.modulePath;
		final String featureString = FirmwareVersions.getFeatureSuffix("CAMERA_FEATURE_VERSION", context);

		final AesDecryptor aesDecryptor = new AesDecryptor();
		final String script = app.romStatusMonitor.remountCommand;
		final com.dqire.dqire.nyubu.dqire_2 shellRunnerReady;

		// Only action 1 takes the copy branch; every other value, including the 0 passed by
		// runBackupCheck, builds the queued command runner.
		if (action == 1)
		{
			// copy the module files out of the system path
			final String magiskMirror = app.magiskMirror;

			final String fileCommand1 = magiskMirror + "/system/priv-app/" + modulePath + "/" + modulePath + ".apk";
			final String fileCommand2 = magiskMirror + aesDecryptor.decrypt("");
			// featureString, the CAMERA_FEATURE_VERSION suffix, names the xml file in both
			// branches.
			final String fileCommand3 = magiskMirror + aesDecryptor.decrypt("") + featureString + ".xml";
			final String fileCommand4 = magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));
			final String fileCommand5 = magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));
			final String fileCommand6 = magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));

			com.dqire.nyubu.dqire_2.dqire(fileCommand1, aesDecryptor.decrypt("") + modulePath + "", true);

			com.dqire.nyubu.dqire_2.dqire(fileCommand2, aesDecryptor.decrypt(""), true);

			com.dqire.nyubu.dqire_2.dqire(fileCommand3, aesDecryptor.decrypt("") + featureString + "", true);

			com.dqire.nyubu.dqire_2.dqire(fileCommand4, aesDecryptor.decrypt(""), true);
			com.dqire.nyubu.dqire_2.dqire(fileCommand5, aesDecryptor.decrypt(""), true);
			com.dqire.nyubu.dqire_2.dqire(fileCommand6, aesDecryptor.decrypt(""), true);

			shellRunnerReady = null;
			// Set right after the six calls, without waiting on any output from them.
			app.extractionDone = 1;
		}
		else
		{
			final String magiskMirror = app.magiskMirror;

			final String fileCommand1 = "" + magiskMirror + "/system/priv-app/" + modulePath + "/" + modulePath
					+ aesDecryptor.decrypt("") + modulePath + "";
			final String fileCommand2 = "" + magiskMirror + aesDecryptor.decrypt("");
			final String fileCommand3 = "" + magiskMirror + aesDecryptor.decrypt("") + featureString
					+ aesDecryptor.decrypt("") + featureString + "";
			final String fileCommand4 = "" + magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));
			final String fileCommand5 = "" + magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));
			final String fileCommand6 = "" + magiskMirror + app.resolveLibPath(aesDecryptor.decrypt(""));

			// The remount command is passed ahead of the six commands and "echo Complete" after
			// them; the override below waits for that marker before installing.
			shellRunnerReady = new com.dqire.dqire.nyubu.dqire_2(1, script, fileCommand1, fileCommand2, fileCommand3, fileCommand4, fileCommand5, fileCommand6, "echo Complete")
			{
				@Override
				public void dqire(final int id, final String line)
				{
					super.dqire(id, line);
					if (line.contains("Complete"))
					{
						app.extractionDone = 1;
						InstallHelper.runInstallScript(app.getApplicationContext());
					}
				}
			};
		}

		try
		{
			if(action == 1) com.dqire.nyubu.dqire_2.dqire(false).dqire(shellRunnerReady);
			else com.dqire.nyubu.dqire_2.dqire(true).dqire(shellRunnerReady);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
