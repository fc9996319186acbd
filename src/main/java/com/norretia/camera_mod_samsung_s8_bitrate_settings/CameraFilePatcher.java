/*
 * Applies one binary patch, chosen by a setting key, to camera files copied into the app's
 * external files directory. Either constructor stores its inputs and at once calls
 * dispatchSetting, which derives every path field through the decryptor and then routes the key to
 * one apply method. The exposure and max-filesize paths hash the target and backup files, rewrite
 * the target through HexPatcher, and store the new hash or an "Attempted" marker in preferences.
 * The edge-noise path chains several HexPatcher passes, writes the result, then runs a shell
 * command sequence that ends by killing cameraserver. The JPG path patches a module file in place.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

public final class CameraFilePatcher  {

    Context context;
    AesDecryptor decoder;
    CameraModS8 app;
    /**
     * When true, the edge-noise shell callback deletes the patched working copy and broadcasts
     * completion once the Complete line arrives.
     */
    Boolean notifyOnComplete = Boolean.valueOf(false);
    private String filesDir;
    private String primaryFileName;
    private String backupFileName;
    private String exynosPath;
    private String exynosBackupPath;
    private String snapdragonPath;
    private String snapdragonBackupPath;
    /**
     * Stays null with the three-argument constructor; the edge-noise and JPG paths dereference it,
     * so a null here throws NullPointerException, which dispatchSetting catches and logs.
     */
    private BitrateSettings settingsParams = null;
    /**
     * Created afresh at the start of each hashing path and reused for every hash in that run.
     */
    private MessageDigest digest;
    private String settingKey;
    /**
     * Each hash-checked path sets this to true just before its comparison, so the stored-hash test
     * never skips the patch.
     */
    private Boolean forceApply = Boolean.valueOf(false);
    private String modulePath;

    /**
     * All the work runs from the constructor on the caller's thread, with settingsParams left
     * null.
     */
    CameraFilePatcher(String key, Context ctx, Boolean notify) {

        this.settingKey = key;
        this.context = ctx;
        this.notifyOnComplete = notify;
        // The application object must be a CameraModS8, or this cast throws ClassCastException
        // before any work starts.
        this.app = ((CameraModS8) ctx.getApplicationContext());
        dispatchSetting(this.settingsParams);
    }

    CameraFilePatcher(String key, BitrateSettings params, Context ctx, Boolean notify) {

        this.app = ((CameraModS8) ctx.getApplicationContext());
        this.settingKey = key;
        this.settingsParams = params;
        this.context = ctx;
        this.notifyOnComplete = notify;
        dispatchSetting(this.settingsParams);
    }

    /**
     * Patches the primary file and stores the hash of the result in preferences; the backup file's
     * hash only decides the outcome when patching changed nothing.
     */
    private void applyMaxFilesize() {
        try {
            File targetFile = new File(this.filesDir + this.primaryFileName);
            File backupFile = new File(this.filesDir + this.backupFileName);
            this.digest = MessageDigest.getInstance("");
            String targetHash = FileHasher.computeHash(this.digest, targetFile);
            String backupHash = FileHasher.computeHash(this.digest, backupFile);
            // "Attempted" is stored when an earlier run changed nothing while the target still
            // matched its backup.
            String storedHash = PrefsHelper.getModHash(this.context);
            this.forceApply = Boolean.valueOf(true);
            // Because forceApply was just set to true, this branch is taken on every call,
            // whatever the stored hash is.
            if ((!storedHash.equalsIgnoreCase(targetHash) && !storedHash.equalsIgnoreCase("Attempted")) || (this.forceApply.booleanValue())) {

                byte[] originalBytes = FileUtils.readFileToByteArray(targetFile);
                // HexPatcher gets a clone, so originalBytes stays intact for the change test
                // below.
                byte[] modifiedBytes = originalBytes.clone();

                byte[] patchedBytes = null;
                // socName picks the variant, and each SoC has one form for SDK 27 and below and
                // another for newer releases, with different third arguments (54 or 60 on older
                // releases, 4 on newer) and different search and replacement arrays.
                if (this.app.socName.equalsIgnoreCase("EXYNOS")) {

                    if (Build.VERSION.SDK_INT <= 27) {

                        patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                                this.decoder.decrypt(""), 54,
                                new String[]{"",
                                        ""},

                                new String[]{""}, -2);
                    } else {
                        patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                                this.decoder.decrypt(""), 4,
                                new String[]{"00"},

                                new String[]{"01"}, 0);
                    }
                } else if (Build.VERSION.SDK_INT <= 27) {

                    patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                            this.decoder.decrypt(""), 60,
                            new String[]{"",
                                    ""},

                            new String[]{""}, -2);
                } else {

                    patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                            this.decoder.decrypt(""), 4,
                            new String[]{"00"},

                            new String[]{"01"}, 0);
                }

                // A null result, meaning no match, becomes an unchanged copy, so the test below
                // sees no change and nothing null is written.
                if (patchedBytes == null) {
                    patchedBytes = originalBytes.clone();
                }
                // Only a changed buffer is written, and its fresh hash becomes the stored value
                // for the next run to compare against.
                if (!Arrays.equals(patchedBytes, originalBytes)) {
                    FileUtils.writeByteArrayToFile(targetFile, patchedBytes);
                    String newHash = FileHasher.computeHash(this.digest, targetFile);
                    PrefsHelper.setModHash(this.context, newHash);
                    return;
                }
                // No change while the target still equals its backup: the marker is stored instead
                // of a hash.
                if (targetHash.equalsIgnoreCase(backupHash)) {
                    PrefsHelper.setModHash(this.context, "Attempted");
                    return;
                }

                // No change, but the target differs from its backup, so the target's current hash
                // is stored.
                String newHash = FileHasher.computeHash(this.digest, targetFile);
                PrefsHelper.setModHash(this.context, newHash);
                return;
            }
        } catch (Exception localException) {

        }
    }

    /**
     * Must run before any apply method: it fills filesDir, decoder and every path field those
     * methods read, then dispatches on settingKey.
     */
    private void dispatchSetting(BitrateSettings params) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable; toString
        // would then throw outside the try and propagate out of the constructor.
        this.filesDir = this.context.getExternalFilesDir(null).toString();
        this.decoder = new AesDecryptor();
        this.primaryFileName = this.decoder.decrypt("");
        this.backupFileName = this.decoder.decrypt("");
        this.exynosPath = this.decoder.decrypt("");
        this.exynosBackupPath = this.decoder.decrypt("");
        this.snapdragonPath = this.decoder.decrypt("");
        this.snapdragonBackupPath = this.decoder.decrypt("");
        // Joins filesDir, the application's module folder and a decrypted suffix; only
        // applyJpgCompressor reads it.
        this.modulePath = (this.filesDir + "/" + this.app.modulePath + this.decoder.decrypt(""));
        try {
            // An unknown key matches no case and does nothing, and a null key throws
            // NullPointerException on the switch, which the catch logs.
            switch (this.settingKey) {
                case "Exposure":
                    applyExposure();
                    break;
                case "MaxFilesize":
                    applyMaxFilesize();
                    break;
                case "EdgeNoise":
                    applyEdgeNoise(params);
                    break;
                case "JPG_Compressor":
                    applyJpgCompressor(params);
                    break;
            }
            return;
        } catch (Exception ex) {
            Log.d("myapp", ex.toString());
        }
    }

    /**
     * Returns a clone of modified when it is non-null and differs from original, otherwise
     * original itself; for example, a null patch result gives back original unchanged.
     */
    private static byte[] selectBytes(byte[] modified, byte[] original) {
        return !Arrays.equals(modified, original) && modified != null ? modified.clone() : original;
    }

    /**
     * Finds which SoC library is present, then patches that variant's file in the same way as
     * applyMaxFilesize, storing its hash under the exposure preference.
     */
    private void applyExposure() {
        try {
            File targetFile;
            File backupFile;
            String chipType;
            // The first library check that succeeds wins; if neither succeeds, the method returns
            // without hashing anything or touching preferences.
            if (com.dqire.nyubu.dqire_2.nyubu(this.app.resolveLibPath(this.decoder.decrypt("")))) {
                chipType = "EXYNOS";
                targetFile = new File(this.filesDir + this.exynosPath);
                backupFile = new File(this.filesDir + this.exynosBackupPath);
            } else if (com.dqire.nyubu.dqire_2.nyubu(this.app.resolveLibPath(this.decoder.decrypt("")))) {
                chipType = "SNAPDRAGON";
                targetFile = new File(this.filesDir + this.snapdragonPath);
                backupFile = new File(this.filesDir + this.snapdragonBackupPath);
            } else {

                return;
            }
            this.digest = MessageDigest.getInstance("");
            String targetHash = FileHasher.computeHash(this.digest, targetFile);
            String backupHash = FileHasher.computeHash(this.digest, backupFile);
            String storedHash = PrefsHelper.getExposureHash(context);
            this.forceApply = Boolean.valueOf(true);
            if ((!storedHash.equalsIgnoreCase(targetHash) && !storedHash.equalsIgnoreCase("Attempted")) || (this.forceApply.booleanValue())) {

                byte[] originalBytes = FileUtils.readFileToByteArray(targetFile);
                byte[] modifiedBytes = originalBytes.clone();

                byte[] patchedBytes = null;
                // Exynos picks its form by release codename: Nougat or one other codename gets a
                // four-entry search list, and anything else gets a two-entry list. Snapdragon has
                // a single form whose last argument is -2.
                if (chipType.equalsIgnoreCase("EXYNOS")) {
                    if ((AndroidRelease.getCodename().equalsIgnoreCase("Nougat")) || (AndroidRelease.getCodename().equalsIgnoreCase(
                            ""))) {
                        patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                                this.decoder.decrypt(""), 40,
                                new String[]{"", "", "",
                                        ""},

                                new String[]{""}, 0);


                    } else {
                        patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                                this.decoder.decrypt(""), 40,
                                new String[]{"", ""},

                                new String[]{""}, 0);
                    }
                } else {
                    patchedBytes = HexPatcher.patchBytes(modifiedBytes,
                            this.decoder.decrypt(""), 40,
                            new String[]{"", ""},

                            new String[]{""}, -2);
                }
                if (patchedBytes == null) {
                    patchedBytes = originalBytes.clone();
                }
                if (!Arrays.equals(patchedBytes, originalBytes)) {
                    FileUtils.writeByteArrayToFile(targetFile, patchedBytes);
                    String newHash = FileHasher.computeHash(this.digest, targetFile);
                    PrefsHelper.setExposureHash(context, newHash);
                    return;
                }
                // As in applyMaxFilesize: no change with target equal to backup stores the marker,
                // and otherwise the current hash is stored.
                if (targetHash.equalsIgnoreCase(backupHash)) {
                    PrefsHelper.setExposureHash(context, "Attempted");
                    return;
                }
                String newHash = FileHasher.computeHash(this.digest, targetFile);
                PrefsHelper.setExposureHash(context, newHash);
                return;
            }
        } catch (Exception localException) {

        }
    }

    /**
     * Formats the edge and denoise values, makes sure the SoC's working file is present, then
     * builds the patched bytes through a chain of HexPatcher passes, each feeding the next.
     */
    private void applyEdgeNoise(BitrateSettings params) {
        String encodedEdge = String.format("", params.edge);
        String encodedDenoise = String.format("", params.denoise);
        File targetFile;
        // When the check on the external path fails, the call with the system path, filesDir and
        // true runs before the target file is read; both SoC branches do the same and differ only
        // in the target file.
        if (this.app.socName.equalsIgnoreCase("EXYNOS")) {
            if (!com.dqire.nyubu.dqire_2.dqire(PathResolver.resolvePath(
                    "", "EXTERNAL", Boolean.valueOf(false), this.context), false)) {
                com.dqire.nyubu.dqire_2.dqire(
                        PathResolver.resolvePath("",
                                "SYSTEM", Boolean.valueOf(false), this.context),
                        this.filesDir, true);
            }
            targetFile = new File(this.filesDir + this.exynosPath);
        } else {
            if (!com.dqire.nyubu.dqire_2.dqire(PathResolver.resolvePath(
                    "", "EXTERNAL", Boolean.valueOf(false), this.context), false)) {
                com.dqire.nyubu.dqire_2.dqire(
                        PathResolver.resolvePath("",
                                "SYSTEM", Boolean.valueOf(false), this.context),
                        this.filesDir, true);
            }
            targetFile = new File(this.filesDir + this.snapdragonPath);
        }
        try {
            // modifiedBytes and compareSource are separate clones, so no later pass can alter the
            // fallback baseline or the buffer used for the final comparison.
            byte[] originalBytes = FileUtils.readFileToByteArray(targetFile);
            byte[] modifiedBytes = originalBytes.clone();
            byte[] compareSource = originalBytes.clone();

            byte[] patch1 = HexPatcher.patchBytes(originalBytes,
                    decoder.decrypt(""), 4,
                    new String[]{"5858"},

                    new String[]{""}, 0);
            // resultA is patch1 when that pass changed something, otherwise the untouched clone,
            // which gives the later fallbacks a non-null buffer.
            byte[] resultA = selectBytes(patch1, modifiedBytes);
            byte[] patch2;
            // The second pass works on patch1 with third argument 160 above SDK 27 and 430 at or
            // below it.
            if (Build.VERSION.SDK_INT > 27) {
                patch2 = HexPatcher.patchBytes(patch1,
                        decoder.decrypt(""), 160,
                        new String[]{"", "", "",
                                ""},

                        new String[]{""}, -2);
            } else {
                patch2 = HexPatcher.patchBytes(patch1,
                        decoder.decrypt(""), 430,
                        new String[]{"", "", "",
                                ""},

                        new String[]{""}, -2);
            }
            byte[] resultB;
            // When the second pass returns null and firmwareSuffix sorts before the reference
            // string, the pass is retried on a clone of resultA; otherwise resultB keeps patch2,
            // which may still be null.
            if ((patch2 == null) && (app.firmwareSuffix.compareTo("") < 0)) {
                resultB = HexPatcher.patchBytes(resultA.clone(),
                        decoder.decrypt(""), 430, new String[]{"", "",
                                "", ""},

                        new String[]{""}, -2);
            } else {
                resultB = patch2;
            }
            // resultC is the newest buffer so far that is non-null and changed, falling back to
            // resultA.
            byte[] resultC = selectBytes(resultB, resultA);
            byte[] patchFinal;
            // The final pass writes the encoded values into the replacement: above SDK 27 edge
            // comes before denoise, and at or below it denoise comes first.
            if (Build.VERSION.SDK_INT > 27) {
                patchFinal = HexPatcher.patchBytes(resultB,
                        decoder.decrypt(""), 4,
                        new String[]{"5858"},

                        new String[]{"" + encodedEdge + "" + encodedDenoise + ""}, 0);
            } else {
                patchFinal = HexPatcher.patchBytes(resultB,
                        decoder.decrypt(""), 4,
                        new String[]{"5858"},
                        new String[]{encodedDenoise + "" + encodedEdge + ""}, 0);
            }
            // On Nougat, a null final result is retried from resultC, the best non-null buffer so
            // far.
            if ((patchFinal == null) && (AndroidRelease.getCodename().equalsIgnoreCase("Nougat"))) {
                patchFinal = HexPatcher.patchBytes(resultC.clone(),
                        decoder.decrypt(""), 4
                        , new String[]{"5858"},
                        new String[]{"" + encodedEdge + "" + encodedDenoise + ""}, 0);
            }
            // A result identical to the file as read needs no writing, so completion is reported
            // and runState reset without running any shell command; a null result fails this test
            // and falls through.
            if (Arrays.equals(patchFinal, compareSource)) {
                this.app.runState = 0;
                UiBroadcaster.sendUpdate(this.app.getApplicationContext(), "EdgeNoise_complete");
                return;
            }
            // Null means a pass failed to match, so failure is reported and the file is left
            // unwritten.
            if (patchFinal == null) {
                this.app.runState = 0;
                UiBroadcaster.sendUpdate(this.app.getApplicationContext(), "EdgeNoise_failed");
                return;
            }
            File patchedFile = targetFile;
            FileUtils.writeByteArrayToFile(patchedFile, patchFinal);
            // The sequence runs the remount command, a command built on the external path, chmod
            // 644 on the system path, pkill of cameraserver, and finally echo Complete.
            String remountCommand = this.app.romStatusMonitor.remountCommand;
            String copyCmd = "" + PathResolver.resolvePath("",
                    "EXTERNAL", Boolean.valueOf(false), this.context) + " " + this.decoder.decrypt("");

            String chmodCmd = "chmod 644 " + PathResolver.resolvePath(
                    "", "SYSTEM", Boolean.valueOf(false), this.context);
            // The callback sees each output line; only the line containing Complete, printed last,
            // triggers cleanup, and only when notifyOnComplete is set.
            com.dqire.dqire.nyubu.dqire_2 command = new com.dqire.dqire.nyubu.dqire_2(0, remountCommand, copyCmd, chmodCmd,
                    "pkill -f cameraserver", "echo Complete") {
                @Override
                public final void dqire(int code, String line) {
                    super.dqire(code, line);
                    if (line.contains("Complete")) {
                        if (notifyOnComplete.booleanValue()) {
                            FileUtils.deleteQuietly(patchedFile);
                            UiBroadcaster.sendUpdate(app.getApplicationContext(),
                                    "EdgeNoise_complete");
                        }
                    }
                }
            };
            com.dqire.dqire.dqire_2.dqire();
            com.dqire.dqire.dqire_2.nyubu().dqire(command);
        } catch (Exception e) {
            Log.i("modtag2", e.toString());
            this.app.runState = 0;
            return;
        }
    }

    /**
     * Maps params.jpg (90 to 100) to a hex string and writes it into the module file over two
     * HexPatcher passes, the second working on the first pass's output.
     */
    private void applyJpgCompressor(BitrateSettings params) {
        File modulFile = new File(this.modulePath);
        new File(this.filesDir + this.exynosPath);
        HashMap jpgMap = new HashMap();
        jpgMap.put("90", "");
        jpgMap.put("91", "");
        jpgMap.put("92", "");
        jpgMap.put("93", "");
        jpgMap.put("94", "");
        jpgMap.put("95", "");
        jpgMap.put("96", "");
        jpgMap.put("97", "");
        jpgMap.put("98", "");
        jpgMap.put("99", "");
        jpgMap.put("100", "");
        // A jpg value outside 90 to 100 gives a null targetHex, which is then passed to the second
        // pass as its replacement.
        String targetHex = (String) jpgMap.get(Integer.toString(params.jpg));
        try {
            byte[] moduleBytes = FileUtils.readFileToByteArray(modulFile);

            byte[] patchedStage1 = HexPatcher.patchBytes(moduleBytes,
                    decoder.decrypt(""), 10,
                    new String[]{"5858"},

                    new String[]{""}, 0);

            byte[] result = HexPatcher.patchBytes(patchedStage1,
                    decoder.decrypt(""), 10,
                    new String[]{"5858"}, new String[]{targetHex}, 0);
            // Only a non-null final result is written; otherwise the failure broadcast goes out
            // and the file is left as read.
            if (result != null) {
                FileUtils.writeByteArrayToFile(modulFile, result);
            } else {
                UiBroadcaster.sendUpdate(this.app.getApplicationContext(),
                        "JPG_Compressor_Failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiBroadcaster.sendUpdate(this.app.getApplicationContext(),
                    "JPG_Compressor_Failed");
        }
    }
}
