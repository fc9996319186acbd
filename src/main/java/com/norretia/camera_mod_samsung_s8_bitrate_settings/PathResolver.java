/*
 * Maps a name and a location to a file path string. For "SYSTEM", the matched name goes through
 * app.resolveLibPath. For "EXTERNAL", it becomes a file under the app's external files directory,
 * with the flag b choosing between two file names. A location or name that matches neither case
 * yields an empty string.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

public final class PathResolver
{
    public static String resolvePath(final String s, final String location, final Boolean b, final Context context)
    {
        final CameraModS8 app = (CameraModS8) context.getApplicationContext();

        final String externalFilesDirString = context.getExternalFilesDir(null).toString();
        final AesDecryptor decryptor = new AesDecryptor();
        String returnString = "";
        if(location.equalsIgnoreCase("SYSTEM"))
        {
            // select the entry by the name's hash and value
            int kind = -1;
            // Comparing hashCode first is a quick filter, and equals then confirms the match,
            // since different strings can share a hash; an unmatched name leaves kind at -1 and
            // skips every case.
            if (s.hashCode() == -242758319 && s.equals("")) kind = 0;
            else if (s.hashCode() == 956646050 && s.equals("")) kind = 1;
            switch (kind)
            {
                case 0:
                {
                    returnString = app.resolveLibPath(decryptor.decrypt(""));
                    break;
                }
                case 1:
                {
                    returnString = app.resolveLibPath(decryptor.decrypt(""));
                    break;
                }
            }
        }
        else if(location.equalsIgnoreCase("EXTERNAL"))
        {
            // select the entry by the name's hash and value
            int kind = -1;
            if (s.hashCode() == -242758319 && s.equals("")) kind = 0;
            else if (s.hashCode() == 956646050 && s.equals("")) kind = 1;
            switch (kind)
            {
                case 0:
                {
                    // b false and b true append different decrypted names after the '/' separator.
                    if(!b) returnString = externalFilesDirString + "/" + decryptor.decrypt("");
                    else returnString = externalFilesDirString + "/" + decryptor.decrypt("");
                    break;
                }
                case 1:
                {
                    if(!b) returnString = externalFilesDirString + "/" + decryptor.decrypt("");
                    else returnString = externalFilesDirString + "/" + decryptor.decrypt("");
                    break;
                }
            }
        }
        return returnString;
    }
}
