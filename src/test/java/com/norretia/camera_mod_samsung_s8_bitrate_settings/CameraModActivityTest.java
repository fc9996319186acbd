/*
 * Robolectric tests that drive CameraModActivity through its buttons, menu, broadcasts and
 * dialogs. setUp clears the root-shell properties and the dqire_2 JOURNAL of shell commands, then
 * fakes a Galaxy S8 build. start lays a sized expansion file and launches the activity, and
 * startLicensed also lifts the licence refusal. Most tests then act on views, let the main looper
 * run with idle or await, and check the status label, shared preferences, written files or the
 * JOURNAL.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import com.android.vending.piracychecker.resources.PiracyCheckerResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraModActivityTest {
    static final String PACKAGE = "com.norretia.camera_mod_samsung_s8_bitrate_settings";
    /**
     * Five profiles that hit separate setBitrates branches: 4K 30, 1080p 60, HEVC 1080p 30 and
     * 720p 240, which takes slow motion by frame rate. The last, 640x480, matches no branch and so
     * keeps its 1000000.
     */
    static final String PROFILES = "<MediaSettings>\n"
            + "<Video codec=\"h264\" bitRate=\"48000000\" width=\"3840\" height=\"2160\" frameRate=\"30\" />\n"
            + "<Video codec=\"h264\" bitRate=\"28000000\" width=\"1920\" height=\"1080\" frameRate=\"60\" />\n"
            + "<Video codec=\"hevc\" bitRate=\"8000000\" width=\"1920\" height=\"1080\" frameRate=\"30\" />\n"
            + "<Video codec=\"h264\" bitRate=\"9000000\" width=\"1280\" height=\"720\" frameRate=\"240\" />\n"
            + "<Video codec=\"h264\" bitRate=\"1000000\" width=\"640\" height=\"480\" frameRate=\"30\" />\n</MediaSettings>\n";
    static ActivityController<CameraModActivity> controller;

    @Before
    public void setUp() throws Exception {
        // rootshell.denied is cleared so that only the test which sets it sees a denied root
        // shell. rootshell.device gets a path under the app cache dir for each run.
        System.clearProperty("rootshell.denied");
        System.setProperty("rootshell.device", RuntimeEnvironment.getApplication().getCacheDir() + "/device");
        // The JOURNAL is static, so clearing it keeps one test's commands out of the next test's
        // assertions.
        com.dqire.dqire.dqire_2.JOURNAL.clear();
        // SM-G950F contains G95, which OsVersion.checkCompatibility counts as a handled model. The
        // incremental ends in AQJ1, the cameraRom that cameraVersionPicksItsFirmwareEntry expects.
        ShadowBuild.setModel("SM-G950F");
        ShadowBuild.setVersionIncremental("G950FXXU1AQJ1");
    }

    // Lays the expansion file in place, as Play does on the phone, and starts from the launcher intent.
    static CameraModActivity start() throws Exception {
        // Follows the expansion-file naming main.<version>.<package>.obb with version 1.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + PACKAGE + "/main.1." + PACKAGE + ".obb");
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            // setLength gives the file this exact size without writing any content.
            file.setLength(77731956L);
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // setup() takes the activity through create, start, resume and visible, and the controller
        // is kept so tests can later pause and destroy it.
        controller = Robolectric.buildActivity(CameraModActivity.class, launcher).setup();
        return controller.get();
    }

    // Starts behind the licence check: takes back its refusal and runs what its allow callback runs.
    static CameraModActivity startLicensed() throws Exception {
        CameraModActivity activity = start();
        // getDeclaredField finds only fields declared on CameraModActivity itself. Renaming
        // incompatibleFlag or statusUpdateTask breaks this helper at run time, not at compile
        // time.
        Field refused = CameraModActivity.class.getDeclaredField("incompatibleFlag");
        refused.setAccessible(true);
        refused.setInt(activity, 0);
        Field task = CameraModActivity.class.getDeclaredField("statusUpdateTask");
        task.setAccessible(true);
        ((Runnable) task.get(activity)).run();
        // Runs the work the task posted to the main looper before the test goes on.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper between checks
        // so broadcasts from background threads reach the activity. The final assertTrue fails the
        // test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Registers a fake camera package with the given versionName and versionCode. It must be
     * called before start() so the activity sees the package at launch.
     */
    static void installCamera(String versionName, int versionCode) {
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.sec.android.app.camera";
        camera.versionName = versionName;
        camera.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
    }

    static String text(CameraModActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(CameraModActivity activity, int id, String value) {
        EditText field = activity.findViewById(id);
        field.setText(value);
        // Fires the field's focus-change listener by hand with hasFocus false, so the value is
        // taken as if the user had left the field.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /**
     * Joins the commands with newlines so a test can check consecutive commands as one substring,
     * such as "sync\necho RestoreComplete".
     */
    static String journal() {
        return String.join("\n", com.dqire.dqire.dqire_2.JOURNAL);
    }

    static String status(CameraModActivity activity) {
        return ((TextView) activity.findViewById(R.id.lbl_status)).getText().toString();
    }

    @Test
    public void startShowsTheUnlicensedDialog() throws Exception {
        CameraModActivity activity = start();
        // Without startLicensed, the refusal leaves the unlicensed dialog showing, with the
        // description string from PiracyCheckerResources.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(PiracyCheckerResources.Strings.app_unlicensed_description), message.getText().toString());
    }

    @Test
    public void startWithRootDeniedShowsCheckRoot() throws Exception {
        // Set before start() so the activity meets the denied root shell at launch.
        System.setProperty("rootshell.denied", "true");
        CameraModActivity activity = start();
        idle();
        assertEquals(activity.getString(R.string.status_CheckRootAccess), status(activity));
    }

    @Test
    public void editedFieldIsTakenAndSavedOnDestroy() throws Exception {
        CameraModActivity activity = startLicensed();
        // The mod button starts disabled, and the first edited value enables it.
        assertFalse(activity.findViewById(R.id.btn_ModCamera).isEnabled());
        type(activity, R.id.et_4K, "70");
        assertTrue(activity.findViewById(R.id.btn_ModCamera).isEnabled());
        type(activity, R.id.et_1080p, "30");
        // Clearing et_4K after typing 70 must keep 70 in currentSettings, so an empty field does
        // not overwrite the value.
        type(activity, R.id.et_4K, "");
        assertEquals(70, activity.currentSettings.fourK);
        // Destroying the activity must save v4K and the status label text into the Settings prefs.
        // A fresh startLicensed then reads 30 back into et_1080p.
        controller.pause().stop().destroy();
        assertEquals(70, activity.getSharedPreferences("Settings", 0).getInt("v4K", 0));
        assertEquals(status(activity), activity.getSharedPreferences("Settings", 0).getString("Status", null));
        assertEquals("30", text(startLicensed(), R.id.et_1080p));
    }

    @Test
    public void modWritesTheBitratesAndInstallsThem() throws Exception {
        CameraModActivity activity = startLicensed();
        File profiles = new File(activity.getExternalFilesDir(null), "media_profiles.xml");
        Files.write(profiles.toPath(), PROFILES.getBytes(StandardCharsets.UTF_8));
        // 80, 40 and 15 Mbps are expected as 80000000, 40000000 and 15000000. The 720p 240 fps
        // line, which is not edited, is expected at 12000000.
        type(activity, R.id.et_4K, "80");
        type(activity, R.id.et_1080p60, "40");
        type(activity, R.id.et_1080p_HEVC, "15");
        activity.findViewById(R.id.btn_ModCamera).performClick();
        await(() -> status(activity).equals(activity.getString(R.string.build_complete)));
        String written = new String(Files.readAllBytes(profiles.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("bitRate=\"80000000\" width=\"3840\""));
        assertTrue(written.contains("bitRate=\"40000000\" width=\"1920\" height=\"1080\" frameRate=\"60\""));
        assertTrue(written.contains("codec=\"hevc\" bitRate=\"15000000\""));
        assertTrue(written.contains("bitRate=\"12000000\" width=\"1280\" height=\"720\" frameRate=\"240\""));
        assertTrue(written.contains("bitRate=\"1000000\" width=\"640\""));
        // The remount must be directly followed by the apk copy, the first two commands of the
        // /system route. The source name comes from buildVersionTag and the target from
        // modulePath.
        assertTrue(journal().contains("mount -o rw,remount /system\ncp " + activity.getExternalFilesDir(null) + "/SamsungCamera7_.apk /system/priv-app/SamsungCamera7/SamsungCamera7.apk"));
        // runState back at 0 shows that the "Complete" callback ran.
        assertEquals(0, activity.modApp.runState);
    }

    @Test
    public void failedModRestoresTheStockCamera() throws Exception {
        CameraModActivity activity = startLicensed();
        // No media_profiles.xml is written first. The test expects the restore commands in the
        // journal, the read_error status and runState cleared.
        activity.findViewById(R.id.btn_ModCamera).performClick();
        await(() -> status(activity).equals(activity.getString(R.string.read_error)));
        assertTrue(journal().contains("echo RestoreComplete"));
        assertEquals(0, activity.modApp.runState);
    }

    @Test
    public void modAsMagiskModuleZipsTheEnteredIdAndOffersReboot() throws Exception {
        CameraModActivity activity = startLicensed();
        File files = activity.getExternalFilesDir(null);
        Files.write(new File(files, "media_profiles.xml").toPath(), PROFILES.getBytes(StandardCharsets.UTF_8));
        new File(files, "magisk").mkdirs();
        Files.write(new File(files, "magisk/module.prop").toPath(), "id=old\ndescription=old\n".getBytes(StandardCharsets.UTF_8));
        // Only hasMagisk is set, so magiskEnabled must already be true for the click to open the
        // Magisk dialog.
        activity.modApp.hasMagisk = true;
        activity.findViewById(R.id.btn_ModCamera).performClick();
        AlertDialog magisk = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) magisk.findViewById(R.id.et_MagiskID)).setText("my mod");
        ((EditText) magisk.findViewById(R.id.et_MagiskDesc)).setText("High bitrates");
        magisk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> status(activity).equals(activity.getString(R.string.build_magisk_complete_internalsd)));
        try (ZipFile zip = new ZipFile(new File(files, "cammod_magisk.zip"))) {
            String prop = new String(zip.getInputStream(zip.getEntry("module.prop")).readAllBytes(), StandardCharsets.UTF_8);
            // The entered id "my mod" is expected back as "mymod" in module.prop, while the
            // description keeps its space.
            assertEquals("id=mymod\ndescription=High bitrates\n", prop);
        }
        // No SD card is found here, so the zip is copied to the /sdcard fallback.
        assertTrue(journal().contains("/cammod_magisk.zip /sdcard/cammod_magisk.zip"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A different dialog, the reboot prompt, must be showing after the Magisk dialog is
        // dismissed.
        assertTrue(ShadowDialog.getLatestDialog() != magisk);
    }

    @Test
    public void restoreRestoresAndAsksToReboot() throws Exception {
        CameraModActivity activity = startLicensed();
        activity.findViewById(R.id.btn_RestoreCamera).performClick();
        idle();
        assertEquals(activity.getString(R.string.restore_complete), status(activity));
        // sync must come directly before echo RestoreComplete in the restore commands.
        assertTrue(journal().contains("sync\necho RestoreComplete"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialogRebootNow), message.getText().toString());
    }

    @Test
    public void defaultsAndFactoryValuesResetTheFields() throws Exception {
        CameraModActivity activity = startLicensed();
        type(activity, R.id.et_4K, "99");
        activity.findViewById(R.id.btn_ModDefaults).performClick();
        // The defaults button gives 62 for 4K and saves it at once. The factory-reset menu item
        // then gives 48, and vJPG 96.
        assertEquals("62", text(activity, R.id.et_4K));
        assertEquals(62, activity.getSharedPreferences("Settings", 0).getInt("v4K", 0));
        shadowOf(activity).clickMenuItem(R.id.action_ResetFactoryValues);
        assertEquals("48", text(activity, R.id.et_4K));
        assertEquals(96, activity.getSharedPreferences("Settings", 0).getInt("vJPG", 0));
    }

    @Test
    public void edgeNoiseUpdateRunsOnExynos() throws Exception {
        CameraModActivity activity = start();
        // Uses start() without the licence step and runs statusUpdateTask by hand after forcing
        // socName to EXYNOS and runState to 1.
        activity.modApp.socName = "EXYNOS";
        activity.modApp.runState = 1;
        Field task = CameraModActivity.class.getDeclaredField("statusUpdateTask");
        task.setAccessible(true);
        ((Runnable) task.get(activity)).run();
        idle();
        activity.findViewById(R.id.btn_UpdateEdgeNoise).performClick();
        idle();
        // The mod button stays disabled during the edge-noise run, and await then waits for
        // runState to return to 0.
        assertFalse(activity.findViewById(R.id.btn_ModCamera).isEnabled());
        await(() -> activity.modApp.runState == 0);
    }

    @Test
    public void customQhd60CheckboxEnablesItsField() throws Exception {
        CameraModActivity activity = startLicensed();
        ((CheckBox) activity.findViewById(R.id.chk_CustomQHD60)).setChecked(false);
        // Checks the field's enabled state, not the visibility that CustomQhd60CheckListener sets.
        assertFalse(activity.findViewById(R.id.et_QHD60).isEnabled());
        ((CheckBox) activity.findViewById(R.id.chk_CustomQHD60)).setChecked(true);
        assertTrue(activity.findViewById(R.id.et_QHD60).isEnabled());
    }

    @Test
    public void menuTogglesSaveTheirPreference() throws Exception {
        CameraModActivity activity = startLicensed();
        MenuItem magisk = shadowOf(activity).getOptionsMenu().findItem(R.id.action_UseMagiskModule);
        // Turning the Magisk item off clears magiskEnabled, saves false and records a restore in
        // the journal. Clear-data is toggled twice to check that it flips both ways.
        activity.onOptionsItemSelected(magisk);
        assertFalse(activity.modApp.magiskEnabled);
        assertFalse(activity.getSharedPreferences("Settings", 0).getBoolean("bUseMagiskModule", true));
        assertTrue(journal().contains("echo RestoreComplete"));
        MenuItem clearData = shadowOf(activity).getOptionsMenu().findItem(R.id.action_ClearCameraData);
        activity.onOptionsItemSelected(clearData);
        assertFalse(activity.getSharedPreferences("Settings", 0).getBoolean("bClearCameraData", true));
        activity.onOptionsItemSelected(clearData);
        assertTrue(activity.getSharedPreferences("Settings", 0).getBoolean("bClearCameraData", false));
    }

    @Test
    public void galleryMenuItemsOpenTheGalleryAppSettings() throws Exception {
        CameraModActivity activity = startLicensed();
        // Both gallery intents resolve to one fake package, and each menu item must open that
        // package's app-details settings screen.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        Intent video = new Intent(Intent.ACTION_VIEW).setType("video/*");
        Intent image = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://"), "image/*");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(video, gallery);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(image, gallery);
        for (int item : new int[]{R.id.action_ClearVideoGallery, R.id.action_ClearPhotoGallery}) {
            shadowOf(activity).clickMenuItem(item);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
            assertEquals("package:com.example.gallery", started.getDataString());
        }
    }

    @Test
    public void menuDialogsShowTheirTexts() throws Exception {
        CameraModActivity activity = startLicensed();
        shadowOf(activity).clickMenuItem(R.id.action_Help);
        TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.tv_Message);
        assertEquals(activity.getString(R.string.dialogHelpMessage), help.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_Info);
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The expected info text is the SNAPDRAGON variant for the faked build.
        assertEquals(activity.getString(R.string.dialogInfoMessage_SNAPDRAGON), info.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_ContactUs);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_RateApp);
        TextView rate = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialogRateMyAppMessage), rate.getText().toString());
        // dialogOpen must still be 1 while the rate dialog is showing.
        assertEquals(1, activity.modApp.dialogOpen);
    }

    @Test
    public void statusBroadcastsUpdateTheStatus() throws Exception {
        // Camera 7.1.12 is installed and ModVersion 148 is stored. The extraction broadcast must
        // then show the update-available text with " v7.1.12" appended and enable the mod button.
        installCamera("7.1.12", 1);
        CameraModActivity activity = startLicensed();
        activity.modApp.extractionDone = 1;
        PrefsHelper.savePreferences(activity, new String[]{"ModVersion"}, new Integer[]{148});
        UiBroadcaster.sendUpdate(activity, "extraction_complete");
        idle();
        assertEquals(activity.getString(R.string.extraction_complete_update_available) + " v7.1.12", status(activity));
        assertTrue(((Button) activity.findViewById(R.id.btn_ModCamera)).isEnabled());
        UiBroadcaster.sendUpdate(activity, "restore_complete");
        idle();
        assertEquals(activity.getString(R.string.restore_complete), status(activity));
        UiBroadcaster.sendUpdate(activity, "read_error");
        idle();
        assertEquals(activity.getString(R.string.read_error), status(activity));
    }

    @Test
    public void downloadProgressShowsItsPercentage() throws Exception {
        CameraModActivity activity = start();
        // The expected 25% is 50 out of 200.
        activity.dqire(new DownloadProgressInfo(200, 50));
        assertEquals("Downloading Assets 25%", status(activity));
    }

    @Test
    public void cameraVersionPicksItsFirmwareEntry() throws Exception {
        // With the default incremental ending in AQJ1 and this version code, the activity must
        // pick cameraRom AQJ1 and module SamsungCamera7.
        installCamera("7.1.12", 711201100);
        CameraModActivity known = start();
        assertEquals("AQJ1", known.modApp.cameraRom);
        assertEquals("SamsungCamera7", known.modApp.modulePath);
    }

    @Test
    public void unknownFirmwareTakesTheNeighbouringEntry() throws Exception {
        // DZZ9 is not a known firmware entry. The activity must take the neighbouring DAAA entry,
        // with SamsungCamera9 and minimum camera version 900155100.
        ShadowBuild.setVersionIncremental("G950FXXU9DZZ9");
        CameraModActivity unknown = start();
        assertEquals("DAAA", unknown.modApp.cameraRom);
        assertEquals("SamsungCamera9", unknown.modApp.modulePath);
        assertEquals(900155100, unknown.modApp.minCameraVersion);
    }
}
