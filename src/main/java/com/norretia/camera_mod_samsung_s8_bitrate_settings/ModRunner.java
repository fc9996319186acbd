/*
 * Carries out the apply step. It patches the camera files, rewrites the bitrates in
 * media_profiles.xml under the app's external files folder, and builds a shell command list for
 * one of two install routes: copy a zipped Magisk module to storage, or copy the patched files
 * into /system. The list goes to a dqire_2 instance whose callback clears runState and
 * buildRunning and broadcasts the final status once a line containing "Complete" arrives.
 * runWorker and restartEnvironment reset the same shared flags on the failure and re-extraction
 * paths.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.os.Build;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ModRunner {
    /**
     * Captures the codec (group 1), the whitespace runs between attributes (groups 2, 3, 5, 7),
     * width (4), height (6) and frame rate (8). The old bitRate digits are matched but not
     * captured, so the replacement drops them. A tag is matched only when its attributes appear in
     * exactly this order.
     */
    private static final Pattern VIDEO = Pattern.compile("<Video codec=\"(\\w+)\"(\\s+)bitRate=\"\\d+\"(\\s+)width=\"(\\d+)\"(\\s+)height=\"(\\d+)\"(\\s+)frameRate=\"(\\d+)\"");

    // Patches the camera files with the settings and installs them, as a Magisk module or into /system.
    // Returns 1 when the mod was handed on, 0 when a step failed.
    public static int applyMod(final Context context, final BitrateSettings settings, final String moduleId, final String moduleDescription) {
        final CameraModS8 app = (CameraModS8) context.getApplicationContext();
        UiBroadcaster.sendUpdate(context, "mod_start");
        app.runState = 1;
        try {
            // Any exception from these constructors lands in the catch below, so applyMod returns
            // 0 before media_profiles.xml is touched.
            new CameraFilePatcher("Exposure", settings, context, false);
            new CameraFilePatcher("MaxFilesize", settings, context, false);
            new CameraFilePatcher("JPG_Compressor", settings, context, false);
            if (app.socName.equalsIgnoreCase("EXYNOS")) {
                new CameraFilePatcher("EdgeNoise", settings, context, false);
            }
            final File filesDir = context.getExternalFilesDir(null);
            final File profiles = new File(filesDir, "media_profiles.xml");
            // The file is read, passed through setBitrates and written back in place as UTF-8. A
            // missing file makes readFileToString throw, so applyMod returns 0.
            FileUtils.writeStringToFile(profiles, setBitrates(FileUtils.readFileToString(profiles, StandardCharsets.UTF_8), settings), StandardCharsets.UTF_8);
            UiBroadcaster.sendUpdate(context, "build_start");
            app.buildRunning = 1;
            final AesDecryptor decryptor = new AesDecryptor();
            final String feature = FirmwareVersions.getFeatureSuffix("CAMERA_FEATURE_VERSION", context);
            // An empty sdCardPath falls back to /sdcard. OsVersion.getSdCardPath returns "" when
            // it finds no writable volume.
            final String storage = app.sdCardPath.equalsIgnoreCase("") ? "/sdcard" : app.sdCardPath;
            // Both flags must be true for the Magisk-module route; if either is false, the files
            // are installed into /system.
            final boolean magiskModule = app.magiskEnabled && app.hasMagisk;
            final String[] commands;
            if (magiskModule) {
                final File magisk = new File(filesDir, "magisk");
                final File moduleProp = new File(magisk, "module.prop");
                // (?m) makes ^ and $ match at each line, so only whole id= and description= lines
                // are replaced. quoteReplacement keeps any $ or \ in the entered text literal. A
                // line missing from module.prop is not added.
                final String prop = FileUtils.readFileToString(moduleProp, StandardCharsets.UTF_8)
                        .replaceAll("(?m)^id=.*$", Matcher.quoteReplacement("id=" + moduleId))
                        .replaceAll("(?m)^description=.*$", Matcher.quoteReplacement("description=" + moduleDescription));
                FileUtils.writeStringToFile(moduleProp, prop, StandardCharsets.UTF_8);
                final File zip = new File(filesDir, "cammod_magisk.zip");
                // try-with-resources closes the stream, which finishes the zip before the cp
                // command that copies it is built and run.
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    for (File file : FileUtils.listFiles(magisk, null, true)) {
                        // Entry names are relative to the magisk folder, so magisk/module.prop
                        // becomes module.prop at the zip root.
                        out.putNextEntry(new ZipEntry(magisk.toURI().relativize(file.toURI()).getPath()));
                        FileUtils.copyFile(file, out);
                        out.closeEntry();
                    }
                }
                // echo Complete comes last, so the callback's "Complete" check fires only after
                // the copy line.
                commands = new String[]{"cp " + zip + " " + storage + "/cammod_magisk.zip", "echo Complete"};
            } else {
                final String apk = "/system/priv-app/" + app.modulePath + "/" + app.modulePath + ".apk";
                // When the preference is false, the command is an empty string, but it still stays
                // in the list.
                final String clearData = (Boolean) PrefsHelper.getPreference(context, "bClearCameraData", "Boolean") ? "pm clear com.sec.android.app.camera" : "";
                // The remount comes first so the cp, chmod and chown into /system can succeed.
                // sync flushes the writes, and echo Complete marks the end for the callback.
                commands = new String[]{app.romStatusMonitor.remountCommand, "cp " + filesDir + "/" + app.buildVersionTag + ".apk " + apk,
                        "cp " + profiles + " " + decryptor.decrypt(""),
                        "cp " + filesDir + "/camera-feature" + feature + ".xml " + decryptor.decrypt("") + feature + ".xml",
                        "chmod 644 " + apk, "chown root:root " + apk, clearData, "sync", "echo Complete"};
            }
            final String done = magiskModule ? "build_magisk" : "build_complete";
            final com.dqire.dqire.nyubu.dqire_2 install = new com.dqire.dqire.nyubu.dqire_2(0, commands) {
                @Override
                public final void dqire(final int id, final String line) {
                    super.dqire(id, line);
                    // Any line containing "Complete" ends the run, so a second such line would
                    // broadcast the status again.
                    if (line.contains("Complete")) {
                        app.runState = 0;
                        app.buildRunning = 0;
                        UiBroadcaster.sendUpdate(context, done);
                    }
                }
            };
            // The returned 1 does not depend on how the commands turn out. Their completion is
            // reported only by the broadcast in the callback above.
            com.dqire.nyubu.dqire_2.dqire(true).dqire(install);
            return 1;
        } catch (Exception e) {
            // A failure here leaves runState at 1 and buildRunning as it was; applyMod itself does
            // not reset them.
            e.printStackTrace();
            return 0;
        }
    }

    // Sets each video profile's bit rate (Mbps) from the settings, chosen by its size, frame rate and codec.
    private static String setBitrates(final String profiles, final BitrateSettings s) {
        // SDK above 27 is Android 9 or later. There, HEVC profiles get their own fields and the
        // matched codec is kept; below it, the h265 flags switch the codec instead.
        final boolean pie = Build.VERSION.SDK_INT > 27;
        final Matcher m = VIDEO.matcher(profiles);
        // StringBuffer is used because Matcher.appendReplacement and appendTail take one.
        final StringBuffer out = new StringBuffer();
        while (m.find()) {
            // On Android 9+ HEVC profiles take the HEVC fields.
            final boolean hevc = pie && (m.group(1).equalsIgnoreCase("hevc") || m.group(1).equalsIgnoreCase("h265"));
            final int width = Integer.parseInt(m.group(4));
            final int frameRate = Integer.parseInt(m.group(8));
            final boolean sixty = frameRate == 60;
            int mbps = -1;
            boolean h265 = false;
            // Branch order decides the field. A frame rate of 120 or more wins over width, so a
            // 1280x720 profile at 240 fps takes slowMotion, not hd720.
            if (frameRate >= 120) {
                mbps = s.slowMotion;
            } else if (width == 3840) {
                mbps = hevc ? s.hevc4K : s.fourK;
                h265 = s.h265FourK;
            } else if (width == 2560 && sixty && s.customQhd60) {
                mbps = s.qhd60;
                h265 = s.h265Qhd60;
            } else if (width == 2560 && !sixty) {
                mbps = hevc ? s.qhdHevc : s.qhd;
                h265 = s.h265Qhd;
            } else if (width > 1920 && width < 2560) {
                mbps = hevc ? s.aspect1859Hevc : s.aspect1859;
            } else if (width == 1920) {
                mbps = sixty ? (hevc ? s.fullHd60Hevc : s.fullHd60) : (hevc ? s.fullHdHevc : s.fullHd);
                h265 = sixty ? s.h265FullHd60 : s.h265FullHd;
            } else if (width == 1280) {
                mbps = hevc ? s.hd720Hevc : s.hd720;
                h265 = s.h265Hd720;
            }
            // A skipped match such as 640x480 gets no appendReplacement, so its original text is
            // copied unchanged by the next appendReplacement or by appendTail.
            if (mbps < 0) {
                continue;
            }
            // Before Pie, a set h265 flag rewrites the codec to hevc. On Pie, the codec stays as
            // matched.
            final String codec = !pie && h265 ? "hevc" : m.group(1);
            // Mbps becomes bits per second, so 80 gives bitRate="80000000". The captured
            // whitespace is put back as it was, and the rest of the tag after frameRate is outside
            // the match, so it stays untouched.
            m.appendReplacement(out, "<Video codec=\"" + codec + "\"" + m.group(2) + "bitRate=\"" + mbps * 1000000 + "\"" + m.group(3) + "width=\"" + m.group(4) + "\""
                    + m.group(5) + "height=\"" + m.group(6) + "\"" + m.group(7) + "frameRate=\"" + m.group(8) + "\"");
        }
        // Copies everything after the last replaced match, including the closing tags.
        m.appendTail(out);
        return out.toString();
    }

    // The fallback after a failed apply: puts the stock camera files back and resets the environment.
    public static void runWorker(final Context context) {
        final CameraModS8 app = (CameraModS8) context.getApplicationContext();
        ModInstaller.installMod(context, false, false);
        // Clearing runState lets the runState == 0 guard in ExtractClickListener start a new run.
        app.runState = 0;
        app.buildRunning = 0;
        UiBroadcaster.sendUpdate(context, "read_error");
    }

    // Checks the environment again once the camera files were exported from the expansion file.
    public static void restartEnvironment(final Context context) {
        final CameraModS8 app = (CameraModS8) context.getApplicationContext();
        UiBroadcaster.sendUpdate(context, "extracting_camera");
        app.buildRunning = 0;
        // Only buildRunning is cleared before the install script runs; runState is left as it is.
        InstallHelper.runInstallScript(context);
    }
}
