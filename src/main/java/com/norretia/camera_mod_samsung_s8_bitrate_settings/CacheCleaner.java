/*
 * Empties the app's external files directory but keeps the directory itself; a null or
 * non-directory path is skipped, and any exception is ignored.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

import java.io.File;

import org.apache.commons.io.FileUtils;

final class CacheCleaner
{
	public static void clearExternalCache(final Context ctx)
	{
		try
		{
			final File extDir = ctx.getExternalFilesDir(null);
			if (extDir != null && extDir.isDirectory())
				FileUtils.cleanDirectory(extDir);
		}
		catch (final Exception e)
		{
		}
	}
}
