// Stand-in for the Play expansion file downloader: file names, paths and state texts.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import com.android.vending.piracychecker.resources.PiracyCheckerResources.Strings;

import java.io.File;

public class Helpers {

    // The folder the expansion files are saved in.
    public static String dqire(Context c) {
        return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
    }

    // The main expansion file name for a version code.
    public static String dqire(Context c, int versionCode) {
        return "main." + versionCode + "." + c.getPackageName() + ".obb";
    }

    // The full path of an expansion file.
    public static String dqire(Context c, String fileName) {
        return dqire(c) + File.separator + fileName;
    }

    // The expansion file exists with the given size.
    public static boolean dqire(Context c, String fileName, long fileSize) {
        File file = new File(dqire(c, fileName));
        return file.exists() && file.length() == fileSize;
    }

    // The string id for a downloader state.
    public static int dqire(int state) {
        switch (state) {
            case 1: return Strings.state_idle;
            case 2: return Strings.state_fetching_url;
            case 3: return Strings.state_connecting;
            case 4: return Strings.state_downloading;
            case 5: return Strings.state_completed;
            case 6: return Strings.state_paused_network_unavailable;
            case 7: return Strings.state_paused_by_request;
            case 8: return Strings.state_paused_wifi_disabled;
            case 9: return Strings.state_paused_wifi_unavailable;
            case 10: return Strings.state_paused_wifi_disabled;
            case 11: return Strings.state_paused_wifi_unavailable;
            case 12: return Strings.state_paused_roaming;
            case 13: return Strings.state_paused_network_setup_failure;
            case 14: return Strings.state_paused_sdcard_unavailable;
            case 15: return Strings.state_failed_unlicensed;
            case 16: return Strings.state_failed_fetching_url;
            case 17: return Strings.state_failed_sdcard_full;
            case 18: return Strings.state_failed_cancelled;
            case 19: return Strings.state_failed;
            default: return Strings.state_unknown;
        }
    }
}
