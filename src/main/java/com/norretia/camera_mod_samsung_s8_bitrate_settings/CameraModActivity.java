/*
 * Reads video bitrates, JPEG quality, shutter values and, on EXYNOS devices, edge and noise values
 * from the screen, keeps them in the "Settings" preferences and passes them to root-shell mod,
 * backup and restore workers. onCreate fills the shared CameraModS8 object with firmware suffix,
 * camera ROM, chip name and flags. It then either starts the expansion download or runs the
 * license check at once. A passed check posts statusUpdateTask, which binds the views, loads the
 * settings and runs the first setup. Workers report progress as status strings, and showStatus
 * turns each one into label text, button states or the next task on the UI thread.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.github.javiersantos.licensing.AESObfuscator;
import com.github.javiersantos.licensing.LibraryChecker;
import com.github.javiersantos.licensing.LibraryCheckerCallback;
import com.github.javiersantos.licensing.Obfuscator;
import com.github.javiersantos.licensing.Policy;
import com.github.javiersantos.licensing.ServerManagedPolicy;
import com.github.javiersantos.piracychecker.SWPCheck;
import com.github.javiersantos.piracychecker.SWPCheck$start$1;
import com.github.javiersantos.piracychecker.SWPCheck$verify$1;
import com.github.javiersantos.piracychecker.callbacks.DoNotAllowCallback;
import com.github.javiersantos.piracychecker.callbacks.PCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PApp;
import com.github.javiersantos.piracychecker.enums.PCheckerError;
import com.github.javiersantos.piracychecker.utils.LibraryUtilsKt;
import com.github.javiersantos.piracychecker.utils.SaltUtils;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The three dqire overrides near the end receive downloader state changes, the service Messenger
 * and progress, and the activity only hears them while downloaderStub is connected between onStart
 * and onStop.
 */
public class CameraModActivity extends AppCompatActivity implements IDownloaderClient {
    /**
     * Static and package-visible, so every instance shares one value; applyModTask passes both to
     * ModRunner.applyMod along with currentSettings.
     */
    static String magiskModuleId = "";
    static String magiskModuleDescription = "";
    /**
     * View fields stay null until bindViews or onCreate looks them up; the HEVC inputs are only
     * looked up when SDK_INT is above 27, and every read or write of them sits behind that same
     * SDK test.
     */
    CheckBox customQhd60Check;
    CheckBox customGalleryCheck;
    CheckBox h265Check4k;
    CheckBox h265CheckQhd60;
    CheckBox h265CheckQhd;
    CheckBox h265Check1080p60;
    CheckBox h265Check1080p;
    CheckBox h265Check720p;
    EditText edgeInput;
    EditText denoiseInput;
    EditText shutterSpeed10Input;
    EditText shutterSpeed8Input;
    EditText inputJpg;
    EditText input4k;
    EditText inputQhd60;
    EditText inputQhd;
    EditText input1080p60;
    EditText input1080p;
    EditText input720p;
    EditText input4k60;
    EditText input1859;
    EditText input4kHevc;
    EditText inputQhdHevc;
    EditText input1080p60Hevc;
    EditText input1080pHevc;
    EditText input720pHevc;
    EditText input4k60Hevc;
    EditText input1859Hevc;
    EditText slowMotionInput;
    Context context;
    TextView labelQhd60;
    TextView mbpsQhd60Label;
    /**
     * currentSettings is the working copy: onCreate creates it, loadSettings fills it from
     * preferences, the focus listener and onDestroy copy the inputs into it, and the restore and
     * reset paths replace it.
     */
    BitrateSettings originalSettings = null;
    BitrateSettings currentSettings = null;
    CameraModS8 modApp;
    /**
     * Assigned in onCreate before any code that calls showStatus or the downloader callbacks, all
     * of which write to it.
     */
    private TextView statusLabel;
    /**
     * Null until onCreateOptionsMenu runs; setButtonsEnabled checks for that and skips the menu
     * part.
     */
    private Menu optionsMenu;
    private CameraModActivity instance;
    /**
     * Static, so a stub created by checkExpansionAndDownload outlives a recreated activity;
     * onStart and onStop only touch it when it is non-null.
     */
    private static IStub downloaderStub;
    /**
     * Set in onCreate from PrefsHelper.checkFingerprint and unboxed in applyInitialSetup, so
     * onCreate must have set it before statusUpdateTask runs.
     */
    private static Boolean dataReady;
    /**
     * Makes download state 5 start verifyObbFile and the license check only once, even if the
     * state is reported again.
     */
    private int expansionStarted = 0;
    /**
     * Set to 1 when the OS check or the license check fails; onDestroy then skips copying and
     * saving the inputs.
     */
    private int incompatibleFlag = 0;
    int modResult = 0;
    /**
     * Holds the most recent dialog created or shown here; onDestroy dismisses it only when
     * modApp.dialogOpen is 1.
     */
    AlertDialog dialog;
    /**
     * Both receivers are registered while the activity is set up and unregistered and nulled in
     * onDestroy, so a null value means nothing to unregister.
     */
    private BroadcastReceiver updateReceiver;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Last state from the downloader; dqire(int) updates the label only when a different state
     * arrives.
     */
    int downloadState;
    IDownloaderService downloaderService;

    /**
     * Restore flow: animate the button, run ModInstaller.installMod with the restore flag, reset
     * currentSettings to BitrateSettings defaults, save them and set ModVersion to 0, reload the
     * screen, then ask for a reboot. showStatus also attaches this listener on incompatible
     * models, so restore works there.
     */
    View.OnClickListener restoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The background is set again on each click so that a fresh TransitionDrawable is
            // available; startTransition(200) then fades it over 200 ms.
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.button_click_transition));
            TransitionDrawable buttonStyle = (TransitionDrawable) v.getBackground();
            buttonStyle.startTransition(200);
            ModInstaller.installMod(context, false, true);
            currentSettings = new BitrateSettings();
            PrefsHelper.saveBitrateSettings(context, currentSettings);
            // With ModVersion 0 the extraction_complete status later sees 0 != 148 and shows the
            // app-update text, unless FirmwareVersions.ignoreModVersion forces 148.
            PrefsHelper.savePreferences(context, new String[]{"ModVersion"}, new Integer[]{0});
            // loadSettings reads back the values just saved and writes them into the inputs, so
            // the screen shows the BitrateSettings defaults.
            loadSettings();
            RebootConfirmDialog rebootDialog = new RebootConfirmDialog(context);
            dialog = rebootDialog.create();
            dialog.show();
        }
    };
    // region Worker Tasks
    private final Runnable resetEnvironmentTask = new Runnable() {
        @Override
        public void run() {
            Context context2 = context.getApplicationContext();
            PrefsHelper.setModHash(context, "");
            PrefsHelper.setExposureHash(context, "");
            try {
                File extFpath = context.getExternalFilesDir(null);
                if (extFpath != null && extFpath.isDirectory())
                {
                    // getExternalFilesDir returns null when shared storage is unavailable, hence
                    // the check; cleanDirectory removes the contents but keeps the directory
                    // itself.
                    FileUtils.cleanDirectory(extFpath);
                }
                AesDecryptor aes_cleanEnvoriment = new AesDecryptor();
                // Each command list built in this class ends with "echo Complete" after its real
                // commands.
                String[] cleanEnvoriment = {aes_cleanEnvoriment.decrypt(""), "echo Complete"};
                CacheCleanerListener cleanCommand = new CacheCleanerListener(cleanEnvoriment, context2);
                // Same two-step call pattern as setupEnvironmentTask: the no-argument dqire()
                // first, then the listener is handed to dqire(true).dqire.
                com.dqire.nyubu.dqire_2.dqire();
                com.dqire.nyubu.dqire_2.dqire(true).dqire(cleanCommand);
            } catch (Exception ex)
            {
                // Reset failures are ignored
            }
        }
    };

    /**
     * Run on its own thread by setupEnvironmentTask after the camera has been extracted and
     * installed.
     */
    final Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            ModRunner.restartEnvironment(context);
        }
    };

    /**
     * Runs ModRunner.applyMod with the current settings; for any result other than 1 it calls
     * workerThread.run() directly, so ModRunner.runWorker executes on this task's own thread.
     */
    final Runnable applyModTask = new Runnable() {
        @Override
        public void run() {
            modResult = ModRunner.applyMod(context, currentSettings, magiskModuleId, magiskModuleDescription);
            if (modResult != 1)
            {
                workerThread.setPriority(Thread.MAX_PRIORITY);
                workerThread.run();
            }
        }
    };

    /**
     * The patcher gets the "EdgeNoise" key and currentSettings; showStatus has EdgeNoise_complete
     * and EdgeNoise_failed cases that reset modApp.buildRunning.
     */
    final Runnable edgeNoiseTask = new Runnable() {
        @Override
        public void run() {
            new CameraFilePatcher("EdgeNoise", currentSettings, context, true);
        }
    };

    /**
     * Sends new_camera_backup and, four seconds later, extraction_complete; both strings match
     * showStatus cases, so the backup message stays on the label for about four seconds before the
     * completion text replaces it.
     */
    final Runnable backupCameraTask = new Runnable() {
        @Override
        public void run() {
            BackupRestorer.runBackupScript(context, 1);
            UiBroadcaster.sendUpdate(context, "new_camera_backup");
            try {
                // An interrupt only prints the stack trace; extraction_complete is still sent
                // afterwards.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            UiBroadcaster.sendUpdate(context, "extraction_complete");
        }
    };

    /**
     * Private, and its only use is applyModTask calling run() on it, so ModRunner.runWorker runs
     * on the caller's thread.
     */
    private final Thread workerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            ModRunner.runWorker(context);
        }
    });

    /**
     * Two stages guarded by CameraModS8 flags: while environmentSetup is 0 it exports two obb
     * entries, unzips into the internal files directory and runs a five-command root list; once
     * that is 1 and cameraExtracted is 0 it clears the cache, extracts and installs, then
     * restarts. When both flags are set it does nothing.
     */
    private final Runnable setupEnvironmentTask = new Runnable() {
        @Override
        public void run() {
            final Context context2 = context.getApplicationContext();
            final CameraModActivity activity = CameraModActivity.this;
            // The application object must be a CameraModS8; the cast fails otherwise.
            CameraModS8 MyApp = ((CameraModS8) context2);
            AesDecryptor aes = new AesDecryptor();

            if (MyApp.environmentSetup == 0)
            {
                // Sent before the long work so the label shows the setup message while the exports
                // and unzip run.
                UiBroadcaster.sendUpdate(context2, "setup_environment");
                new ObbFileExporter(context2, aes.decrypt(""), "");
                new ObbFileExporter(context2, aes.decrypt(""), "");
                try
                {
                    // Unzips from under the external files directory into the internal files
                    // directory; the trailing "/" is part of the target path.
                    ZipExtractor.unzip(context.getExternalFilesDir(null) + aes.decrypt(""), context.getFilesDir() + "/");
                    final String extItem1 = aes.decrypt("") + context.getFilesDir() + aes.decrypt("");
                    final String extItem2 = context.getFilesDir() + aes.decrypt("") + context.getExternalFilesDir(null) + aes.decrypt("") + context.getExternalFilesDir(null) + "/extracted";
                    final String mvCommand = "mv " + context2.getExternalFilesDir(null) + aes.decrypt("");
                    final String mvItem3 = aes.decrypt("");

                    // The commands run in array order: the two extraction commands, the move
                    // command, mvItem3, then the "echo Complete" line; the listener also gets the
                    // AesDecryptor, the app object and this activity.
                    final SetupEnvironmentCommand move = new SetupEnvironmentCommand(new String[]{extItem1, extItem2, mvCommand, mvItem3, "echo Complete"}, context2, aes, MyApp, activity);
                    com.dqire.nyubu.dqire_2.dqire();
                    com.dqire.nyubu.dqire_2.dqire(true).dqire(move);
                }
                catch (Exception e)
                {
                    // A failure here is only printed; this block does not change environmentSetup.
                    e.printStackTrace();
                }
            }
            else if (MyApp.cameraExtracted == 0)
            {
                CacheCleaner.clearExternalCache(context2);
                InstallHelper.extractAndInstall(context2);
                // The restart goes on a separate thread so that this task returns once the install
                // call has finished.
                Thread thread = new Thread(restartTask);
                thread.start();
            }
        }
    };
    // endregion
    private final Runnable statusUpdateTask = new Runnable() {
        @Override
        public void run() {
            switch (OsVersion.checkCompatibility(modApp))
            {
                case 2:
                    incompatibleFlag = 1;
                    showStatus("not_compatible2");
                    break;
                case 1:
                    if (!modApp.uiInitialized)
                    {
                        bindViews();
                        loadSettings();
                        modApp.viewsLoaded = 1;
                        applyInitialSetup();
                    }
                    break;
                case 0:
                    incompatibleFlag = 1;
                    showStatus("not_compatible");
                    break;
            }
            // Rebuilds the options menu so onCreateOptionsMenu reads hasMagisk and the stored menu
            // preferences again.
            invalidateOptionsMenu();
            if ((modApp.environmentSetup == 1) & (modApp.cameraExtracted == 1))
            {
                String moddingStatus = "";
                // With nothing running it reports extraction_complete; otherwise it replays the
                // "Status" text that onDestroy stored from the label, which showStatus handles in
                // its default branch unless the text equals one of its cases.
                if (modApp.runState == 0 && modApp.buildRunning == 0)
                {
                    moddingStatus = "extraction_complete";
                }
                else
                {
                    moddingStatus = (String) PrefsHelper.getPreference(context, "Status", "String");
                }
                showStatus(moddingStatus);
            }
            // Runs after the status above, so an active build always ends with the build_start
            // text and disabled buttons.
            if (modApp.buildRunning == 1 & modApp.viewsLoaded == 1)
            {
                showStatus("build_start");
                setButtonsEnabled(false);
            }
            if (modApp.dialogOpen == 1)
                hideRateApp();
        }
    };

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo returns null then,
     * as well as when the active one is not connected.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Stores the version parsed from each .obb name in the expansion directory into
     * modApp.obbVersion, with the last file iterated deciding when there are several, then passes
     * Helpers.dqire(this, obbVersion) and the constant to Helpers.dqire and returns its result.
     */
    boolean verifyObbFile() {
        String expPath = Helpers.dqire(context);
        File root = new File(expPath);
        // The obb version is the part between the first two dots of the file name
        for (File f : FileUtils.listFiles(root, new String[]{"obb"}, false)) {
            // For a name like "main.12.pkg.obb", fileName becomes "12.pkg.obb" and filever "12",
            // so obbVersion is 12; a name with fewer than two dots or a non-numeric part throws
            // instead.
            String tempName = f.getName();
            String fileName = tempName.substring(tempName.indexOf(".") + 1);
            String filever = fileName.substring(0, fileName.indexOf("."));
            modApp.obbVersion = Integer.valueOf(filever);
        }
        return Helpers.dqire(this, Helpers.dqire(this, modApp.obbVersion), 77731956L);
    }

    /**
     * Copies the screen into settings: edge and denoise only on EXYNOS, the H.265 and custom QHD60
     * checkboxes only below SDK 28, the HEVC bitrates only above 27; the layout chosen in onCreate
     * follows the same SDK split. Called by the focus listener and onDestroy.
     */
    void saveSettingsFromInputs(BitrateSettings settings) {
        if (modApp.socName.equalsIgnoreCase("EXYNOS"))
        {
            settings.edge = parseInput(edgeInput, settings.edge);
            settings.denoise = parseInput(denoiseInput, settings.denoise);
        }
        settings.shutterSpeed10 = parseInput(shutterSpeed10Input, settings.shutterSpeed10);
        settings.shutterSpeed8 = parseInput(shutterSpeed8Input, settings.shutterSpeed8);
        settings.jpg = parseInput(inputJpg, settings.jpg);
        settings.fourK = parseInput(input4k, settings.fourK);
        settings.qhd60 = parseInput(inputQhd60, settings.qhd60);
        settings.qhd = parseInput(inputQhd, settings.qhd);
        settings.fullHd60 = parseInput(input1080p60, settings.fullHd60);
        settings.fullHd = parseInput(input1080p, settings.fullHd);
        settings.hd720 = parseInput(input720p, settings.hd720);
        settings.aspect1859 = parseInput(input1859, settings.aspect1859);
        settings.slowMotion = parseInput(slowMotionInput, settings.slowMotion);
        settings.customGallery = customGalleryCheck.isChecked();
        if (Build.VERSION.SDK_INT < 28)
        {
            settings.customQhd60 = customQhd60Check.isChecked();
            settings.h265FourK = h265Check4k.isChecked();
            settings.h265Qhd60 = h265CheckQhd60.isChecked();
            settings.h265Qhd = h265CheckQhd.isChecked();
            settings.h265FullHd60 = h265Check1080p60.isChecked();
            settings.h265FullHd = h265Check1080p.isChecked();
            settings.h265Hd720 = h265Check720p.isChecked();
        }
        if (Build.VERSION.SDK_INT > 27)
        {
            settings.hevc4K = parseInput(input4kHevc, settings.hevc4K);
            settings.qhdHevc = parseInput(inputQhdHevc, settings.qhdHevc);
            settings.fullHd60Hevc = parseInput(input1080p60Hevc, settings.fullHd60Hevc);
            settings.fullHdHevc = parseInput(input1080pHevc, settings.fullHdHevc);
            settings.hd720Hevc = parseInput(input720pHevc, settings.hd720Hevc);
            settings.aspect1859Hevc = parseInput(input1859Hevc, settings.aspect1859Hevc);
        }
    }

    // An empty field keeps the value it had
    static int parseInput(EditText input, int current) {
        // "40" parses to 40 whatever current is, "" with current 62 returns 62, and text
        // Integer.parseInt rejects, such as "4.5" or a value past int range, throws
        // NumberFormatException to the caller.
        String text = input.getText().toString();
        return text.isEmpty() ? current : Integer.parseInt(text);
    }

    /**
     * Enables or disables the mod, restore and defaults buttons, plus the edge-noise button only
     * on EXYNOS, and sets their text colours to match. The first seven menu items are toggled by
     * position, not id, so the inflated menu needs at least seven items.
     */
    void setButtonsEnabled(Boolean enabled) {
        Button modButton = (Button) findViewById(R.id.btn_ModCamera);
        Button restoreButton = (Button) findViewById(R.id.btn_RestoreCamera);
        Button defaultsButton = (Button) findViewById(R.id.btn_ModDefaults);
        Button edgeNoiseButton = (Button) findViewById(R.id.btn_UpdateEdgeNoise);
        modButton.setEnabled(enabled);
        restoreButton.setEnabled(enabled);
        defaultsButton.setEnabled(enabled);
        if (modApp.socName.equalsIgnoreCase("EXYNOS"))
        {
            edgeNoiseButton.setEnabled(enabled);
        }
        if (enabled)
        {
            // When enabled, the edge-noise button gets TextBlack while the other three get
            // colorPrimary; when disabled, all four get TextDisabled.
            modButton.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            restoreButton.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            defaultsButton.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            if (modApp.socName.equalsIgnoreCase("EXYNOS"))
                edgeNoiseButton.setTextColor(ContextCompat.getColor(this.context, R.color.TextBlack));
        }
        else
        {
            modButton.setTextColor(ContextCompat.getColor(this.context, R.color.TextDisabled));
            restoreButton.setTextColor(ContextCompat.getColor(this.context, R.color.TextDisabled));
            defaultsButton.setTextColor(ContextCompat.getColor(this.context, R.color.TextDisabled));
            if (modApp.socName.equalsIgnoreCase("EXYNOS"))
                edgeNoiseButton.setTextColor(ContextCompat.getColor(this.context, R.color.TextDisabled));
        }
        // Let also change options menu.
        if (optionsMenu != null)
        {
            MenuItem mi = optionsMenu.getItem(0);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(1);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(2);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(3);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(4);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(5);
            mi.setEnabled(enabled);
            mi = optionsMenu.getItem(6);
            mi.setEnabled(enabled);
        }
    }

    /**
     * Runs once from statusUpdateTask. It upgrades the iForceReset marker to 244, clearing both
     * hashes the first time, and runs the backup script and resets ModVersion when dataReady is
     * false. Then it either wipes camera data through a root command list or runs the backup
     * check.
     */
    private void applyInitialSetup() {
        // A missing key reads as 1, so a first run counts as below 244 and takes the reset path.
        int forceReset = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("iForceReset", 1);
        if (forceReset < 244)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
            editor.putInt("iForceReset", 244);
            editor.putString("LSF_Mod_Hash", "");
            editor.putString("Exposure_Mod_Hash", "");
            // commit writes synchronously, so the new marker and the cleared hashes are stored
            // before the shell reset below is started.
            editor.commit();
        }
        if (!dataReady)
        {
            BackupRestorer.runBackupScript(context, 1);
            // Init the prefs
            PrefsHelper.resetModVersion(context);
        }
        int appVersion;
        CameraAppInfo appInfo = new CameraAppInfo();
        appInfo.loadCameraAppVersion(context);
        appVersion = appInfo.versionCode;
        // && binds tighter than ||, so this is (old camera and cameraUpdateState 5) or forceReset
        // below 244 or no dataReady; with forceReset 1 on a first run the reset runs whatever the
        // camera version.
        if (appVersion < modApp.minCameraVersion && modApp.cameraUpdateState == 5 || forceReset < 244 || !dataReady)
        {
            modApp.cameraUpdateState = 1;
            PrefsHelper.setModHash(context, "");
            PrefsHelper.setExposureHash(context, "");
            String remountCommand = modApp.romStatusMonitor.remountCommand;
            // Remount, sync, delete matching files under /data/misc, then "echo Complete"; the
            // remount command comes from the RomStatusMonitor that onCreate stores on modApp.
            String[] commands = {remountCommand, "sync", "rm /data/misc/SamsungCamera*", "echo Complete"};
            CameraDataResetCommand resetCommand = new CameraDataResetCommand(this, commands[0], commands[1], commands[2], commands[3]);
            try {
                com.dqire.dqire.dqire_2.dqire();
                com.dqire.dqire.dqire_2.nyubu().dqire(resetCommand);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (forceReset >= 244 || forceReset != 1)
        {
            BackupRestorer.runBackupCheck(context);
        }
    }

    /**
     * Looks up every input, checkbox and button, then fetches the same views again into final
     * locals for the listeners below, and wires the listeners. Called once from statusUpdateTask,
     * before loadSettings.
     */
    private void bindViews() {
        labelQhd60 = (TextView) findViewById(R.id.tv_QHD60);
        mbpsQhd60Label = (TextView) findViewById(R.id.tv_Mbps_QHD60);
        edgeInput = (EditText) findViewById(R.id.et_Edge);
        denoiseInput = (EditText) findViewById(R.id.et_DeNoise);
        shutterSpeed10Input = (EditText) findViewById(R.id.et_ShutterSpeed_10);
        shutterSpeed8Input = (EditText) findViewById(R.id.et_ShutterSpeed_8);
        inputJpg = (EditText) findViewById(R.id.et_JPG);
        input4k = (EditText) findViewById(R.id.et_4K);
        inputQhd60 = (EditText) findViewById(R.id.et_QHD60);
        inputQhd = (EditText) findViewById(R.id.et_QHD);
        input1080p60 = (EditText) findViewById(R.id.et_1080p60);
        input1080p = (EditText) findViewById(R.id.et_1080p);
        input720p = (EditText) findViewById(R.id.et_720p);
        input4k60 = (EditText) findViewById(R.id.et_4K60);
        input1859 = (EditText) findViewById(R.id.et_1859);
        slowMotionInput = (EditText) findViewById(R.id.et_SlowMotion);
        if (Build.VERSION.SDK_INT > 27)
        {
            input4kHevc = (EditText) findViewById(R.id.et_4K_HEVC);
            inputQhdHevc = (EditText) findViewById(R.id.et_QHD_HEVC);
            input1080p60Hevc = (EditText) findViewById(R.id.et_1080p60_HEVC);
            input1080pHevc = (EditText) findViewById(R.id.et_1080p_HEVC);
            input720pHevc = (EditText) findViewById(R.id.et_720p_HEVC);
            input4k60Hevc = (EditText) findViewById(R.id.et_4K60_HEVC);
            input1859Hevc = (EditText) findViewById(R.id.et_1859_HEVC);
        }
        customQhd60Check = (CheckBox) findViewById(R.id.chk_CustomQHD60);
        customGalleryCheck = (CheckBox) findViewById(R.id.chk_CustomGallery);
        h265Check4k = (CheckBox) findViewById(R.id.chk_H265_4K);
        h265CheckQhd60 = (CheckBox) findViewById(R.id.chk_H265_QHD60);
        h265CheckQhd = (CheckBox) findViewById(R.id.chk_H265_QHD);
        h265Check1080p60 = (CheckBox) findViewById(R.id.chk_H265_1080p60);
        h265Check1080p = (CheckBox) findViewById(R.id.chk_H265_1080p);
        h265Check720p = (CheckBox) findViewById(R.id.chk_H265_720p);
        final Button modButton = (Button) findViewById(R.id.btn_ModCamera);
        Button restoreButton = (Button) findViewById(R.id.btn_RestoreCamera);
        Button defaultsButton = (Button) findViewById(R.id.btn_ModDefaults);
        Button edgeNoiseButton = (Button) findViewById(R.id.btn_UpdateEdgeNoise);
        // Same object as modApp; its socName decides below whether the edge and denoise fields get
        // listeners.
        final CameraModS8 s8Static = ((CameraModS8) getApplicationContext());

        final EditText edgeInputFinal = (EditText) findViewById(R.id.et_Edge);
        final EditText denoiseInputFinal = (EditText) findViewById(R.id.et_DeNoise);
        final EditText shutterSpeed10InputFinal = (EditText) findViewById(R.id.et_ShutterSpeed_10);
        final EditText shutterSpeed8InputFinal = (EditText) findViewById(R.id.et_ShutterSpeed_8);
        final EditText jpgInputFinal = (EditText) findViewById(R.id.et_JPG);
        final EditText uhdInputFinal = (EditText) findViewById(R.id.et_4K);
        final EditText uhd60InputFinal = (EditText) findViewById(R.id.et_QHD60);
        final EditText qhdInputFinal = (EditText) findViewById(R.id.et_QHD);
        final EditText fhdInputFinal = (EditText) findViewById(R.id.et_1080p60);
        final EditText fhd60InputFinal = (EditText) findViewById(R.id.et_1080p);
        final EditText hdInputFinal = (EditText) findViewById(R.id.et_720p);
        final EditText highSpeedInputFinal = (EditText) findViewById(R.id.et_1859);
        final EditText uhdHevcInputFinal = (EditText) findViewById(R.id.et_4K_HEVC);
        final EditText qhdHevcInputFinal = (EditText) findViewById(R.id.et_QHD_HEVC);
        final EditText fhdHevcInputFinal = (EditText) findViewById(R.id.et_1080p60_HEVC);
        final EditText fhd60HevcInputFinal = (EditText) findViewById(R.id.et_1080p_HEVC);
        final EditText hdHevcInputFinal = (EditText) findViewById(R.id.et_720p_HEVC);
        final EditText uhd60HevcInputFinal = (EditText) findViewById(R.id.et_4K60_HEVC);
        EditText highSpeedHevcInputFinal = (EditText) findViewById(R.id.et_1859_HEVC);
        final EditText slowMotionInputFinal = (EditText) findViewById(R.id.et_SlowMotion);
        // Enable the mod button when a value changes
        View.OnFocusChangeListener inputChangedListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveSettingsFromInputs(currentSettings);
                    modButton.setEnabled(true);
                }
            }
        };
        // Edge and denoise listeners are only set on EXYNOS, matching saveSettingsFromInputs,
        // which only reads those fields there.
        if (s8Static.socName.equalsIgnoreCase("EXYNOS"))
        {
            edgeInputFinal.setOnFocusChangeListener(inputChangedListener);
            denoiseInputFinal.setOnFocusChangeListener(inputChangedListener);
        }
        shutterSpeed10InputFinal.setOnFocusChangeListener(inputChangedListener);
        shutterSpeed8InputFinal.setOnFocusChangeListener(inputChangedListener);
        jpgInputFinal.setOnFocusChangeListener(inputChangedListener);
        uhdInputFinal.setOnFocusChangeListener(inputChangedListener);
        qhdInputFinal.setOnFocusChangeListener(inputChangedListener);
        fhdInputFinal.setOnFocusChangeListener(inputChangedListener);
        fhd60InputFinal.setOnFocusChangeListener(inputChangedListener);
        hdInputFinal.setOnFocusChangeListener(inputChangedListener);
        highSpeedInputFinal.setOnFocusChangeListener(inputChangedListener);
        slowMotionInputFinal.setOnFocusChangeListener(inputChangedListener);
        if (Build.VERSION.SDK_INT > 27)
        {
            uhdHevcInputFinal.setOnFocusChangeListener(inputChangedListener);
            qhdHevcInputFinal.setOnFocusChangeListener(inputChangedListener);
            fhdHevcInputFinal.setOnFocusChangeListener(inputChangedListener);
            fhd60HevcInputFinal.setOnFocusChangeListener(inputChangedListener);
            hdHevcInputFinal.setOnFocusChangeListener(inputChangedListener);
            uhd60HevcInputFinal.setOnFocusChangeListener(inputChangedListener);
        }
        else
        {
            // Before Pie the QHD60 field takes the place of the 1859 HEVC field
            highSpeedHevcInputFinal = uhd60InputFinal;
        }
        // Attaches to whichever view the branch above left in the variable: et_1859_HEVC from SDK
        // 28 on, et_QHD60 below it.
        highSpeedHevcInputFinal.setOnFocusChangeListener(inputChangedListener);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.constraintlayout);
        // Tapping empty layout clears focus, which fires the focus listener and saves the field
        // that was being edited.
        constraintLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                View focused = getCurrentFocus();
                if (focused != null)
                {
                    focused.clearFocus();
                }
            }
        });
        // Runs after the listeners are set, so an earlier extraction turns the mod button on even
        // before any input changes.
        if (modApp.extractionDone == 1)
        {
            modButton.setEnabled(true);
        }
        // Checking the custom QHD60 box enables the QHD60 input and its H.265 box and restores
        // their colours; unchecking greys them out. labelQhd60 is not changed here.
        customQhd60Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    inputQhd60.setEnabled(b);
                    h265CheckQhd60.setEnabled(b);
                    if (b)
                    {
                        inputQhd60.setTextColor(ContextCompat.getColor(context, R.color.EditTextTextColor));
                        mbpsQhd60Label.setTextColor(ContextCompat.getColor(context, R.color.EditTextHintColor));
                    } else
                    {
                        inputQhd60.setTextColor(ContextCompat.getColor(context, R.color.TextDisabled));
                        mbpsQhd60Label.setTextColor(ContextCompat.getColor(context, R.color.TextDisabled));
                    }
                }

            }
        );
        // The defaults and mod listeners are separate classes that receive this activity; restore
        // reuses the shared restoreClickListener.
        defaultsButton.setOnClickListener(new DefaultsClickListener(this));
        modButton.setOnClickListener(new ModClickListener(this));
        restoreButton.setOnClickListener(restoreClickListener);
        if (modApp.socName.equalsIgnoreCase("EXYNOS"))
        {
            edgeNoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are disabled before the patch thread starts so another action cannot
                    // begin while it runs.
                    showStatus("disable_interface");
                    new Thread(edgeNoiseTask).start();
                }
            });
        }
    }

    /**
     * Configures the SWPCheck and its callback: success posts statusUpdateTask, failure marks the
     * model incompatible and shows LicenseErrorDialog. The steps run in order: signature,
     * installer, blocked-app record, then the server license check. Each failing step reports its
     * PCheckerError to checkNow.tobes, if set, and returns before the later steps.
     */
    private void runLicenseCheck() {
        AesDecryptor aesDecryptor = new AesDecryptor();
        SWPCheck piracyChecker = new SWPCheck(this);
        String licenseKey = aesDecryptor.decrypt("");
        piracyChecker.dqire = true;
        // pbkup is read back further down as the public key given to LibraryChecker.
        piracyChecker.pbkup = licenseKey;
        piracyChecker.srjpm = true;
        piracyChecker.zhhsi = true;
        piracyChecker.pkptj = false;

        PCheckerCallback callback = new PCheckerCallback() {
            @Override
            public void dqire() {
                runOnUiThread(statusUpdateTask);
            }

            @Override
            public void dqire (PCheckerError error, PApp app) {
                incompatibleFlag = 1;
                new LicenseErrorDialog(context).create().show();
            }
        };
        SWPCheck checkNow = piracyChecker.dqire(callback);
        // When neither azcnz nor tobes is set, a callback built from checkNow is attached before
        // the checks run.
        if (checkNow.azcnz == null && checkNow.tobes == null)
        {
            checkNow.dqire((PCheckerCallback) new SWPCheck$start$1(checkNow));
        }

        // Signature check
        boolean signatureValid = true;
        // The signature check only runs when nyubu_3 is set; a null fkugy context counts as an
        // invalid signature.
        if (checkNow.nyubu_3)
        {
            Context checkContext = checkNow.fkugy;
            signatureValid = checkContext != null && LibraryUtilsKt.dqire(checkContext, checkNow.cvrld);
        }
        if (!signatureValid)
        {
            DoNotAllowCallback doNotAllow = checkNow.tobes;
            if (doNotAllow != null)
            {
                doNotAllow.dqire(PCheckerError.SIGNATURE_NOT_VALID, null);
            }
            return;
        }

        // Installer check
        boolean installerValid = true;
        // An empty ewakj list skips the installer check and counts as valid.
        if (!checkNow.ewakj.isEmpty())
        {
            Context checkContext = checkNow.fkugy;
            installerValid = checkContext != null && LibraryUtilsKt.dqire(checkContext, checkNow.ewakj);
        }
        if (!installerValid)
        {
            DoNotAllowCallback doNotAllow = checkNow.tobes;
            if (doNotAllow != null)
            {
                doNotAllow.dqire(PCheckerError.INVALID_INSTALLER_ID, null);
            }
            return;
        }

        // Previously blocked pirate app
        boolean notBlocked = true;
        // With dxqdr set, a true boolean under key nhlop in lqyrc counts as blocked; missing
        // preferences count as not blocked.
        if (checkNow.dxqdr)
        {
            SharedPreferences checkPrefs = checkNow.lqyrc;
            notBlocked = checkPrefs == null || !checkPrefs.getBoolean(checkNow.nhlop, false);
        }
        if (!notBlocked)
        {
            DoNotAllowCallback doNotAllow = checkNow.tobes;
            if (doNotAllow != null)
            {
                doNotAllow.dqire(PCheckerError.BLOCK_PIRATE_APP, null);
            }
            return;
        }

        // Google Play licensing
        if (checkNow.dqire)
        {
            Context checkContext = checkNow.fkugy;
            String androidId = Settings.Secure.getString(checkContext != null ? checkContext.getContentResolver() : null, Settings.Secure.ANDROID_ID);
            checkNow.nyubu();
            Context checkerContext = checkNow.fkugy;
            Context policyContext = checkNow.fkugy;
            byte[] salt = SaltUtils.dqire(checkNow.fkugy);
            Context packageContext = checkNow.fkugy;
            String packageName = packageContext != null ? packageContext.getPackageName() : null;
            Obfuscator obfuscator = new AESObfuscator(salt, packageName, androidId);
            Policy policy = new ServerManagedPolicy(policyContext, obfuscator);
            String publicKey = checkNow.pbkup;
            checkNow.dfkrc = new LibraryChecker(checkerContext, policy, publicKey);
            LibraryChecker libraryChecker = checkNow.dfkrc;
            if (libraryChecker != null)
            {
                libraryChecker.dqire((LibraryCheckerCallback) new SWPCheck$verify$1(checkNow));
            }
            // Returns without a direct result; the outcome arrives later through the
            // SWPCheck$verify$1 callback.
            return;
        }
        // Reached only when all earlier checks pass and dqire is false, so success is reported
        // straight away.
        checkNow.dqire(true);
    }

    /**
     * An empty modApp.sdCardPath picks the internal-storage message, anything else the external
     * one. ModVersion 148 is stored so a later extraction_complete shows the current-version text,
     * and dialogOpen is set so onDestroy and statusUpdateTask know a dialog is open.
     */
    private void showBuildComplete() {
        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));

        if (modApp.sdCardPath.equalsIgnoreCase("")) {
            statusLabel.setText(R.string.build_magisk_complete_internalsd);
        } else {
            statusLabel.setText(R.string.build_magisk_complete_externalsd);
        }
        setButtonsEnabled(true);
        PrefsHelper.savePreferences(context, new String[]{"ModVersion"}, new Integer[]{148});
        RebootOptionsDialog reboot = new RebootOptionsDialog(context, this);
        reboot.show();
        modApp.dialogOpen = 1;
    }

    /**
     * Fills the existing currentSettings object in place from preferences, using the defaults
     * shown when a key is missing, then writes the values into the views. Any exception, for
     * example a view not yet bound, is logged under "cammod2" and the remaining steps are skipped.
     */
    final void loadSettings() {
        try {
            Context context2 = context;
            BitrateSettings settings1 = currentSettings;
            context2.getApplicationContext();
            SharedPreferences sP = context2.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            settings1.edge = sP.getInt("vEdge", 5);
            settings1.denoise = sP.getInt("vDeNoise", 5);
            settings1.shutterSpeed10 = sP.getInt("vShutterSpeed_10", 10);
            settings1.shutterSpeed8 = sP.getInt("vShutterSpeed_8", 8);
            settings1.jpg = sP.getInt("vJPG", 98);
            settings1.fourK = sP.getInt("v4K", 62);
            settings1.qhd60 = sP.getInt("vQHD60", 64);
            settings1.qhd = sP.getInt("vQHD", 32);
            settings1.fullHd60 = sP.getInt("v1080P60", 36);
            settings1.fullHd = sP.getInt("v1080P", 22);
            settings1.hd720 = sP.getInt("v720P", 16);
            settings1.aspect1859 = sP.getInt("v1859", 24);
            settings1.hevc4K = sP.getInt("v4K_HEVC", 36);
            settings1.qhdHevc = sP.getInt("vQHD_HEVC", 20);
            settings1.fullHd60Hevc = sP.getInt("v1080P60_HEVC", 21);
            settings1.fullHdHevc = sP.getInt("v1080P_HEVC", 11);
            settings1.hd720Hevc = sP.getInt("v720P_HEVC", 9);
            settings1.aspect1859Hevc = sP.getInt("v1859_HEVC", 13);
            settings1.slowMotion = sP.getInt("vSlowMotion", 12);
            // The custom QHD60 box defaults to checked; every H.265 box defaults to unchecked.
            settings1.customQhd60 = sP.getBoolean("bCustomQHD60", true);
            settings1.customGallery = sP.getBoolean("bCustomGallery", false);
            settings1.h265FourK = sP.getBoolean("b_H265_4K", false);
            settings1.h265Qhd60 = sP.getBoolean("b_H265_QHD60", false);
            settings1.h265Qhd = sP.getBoolean("b_H265_QHD", false);
            settings1.h265FullHd60 = sP.getBoolean("b_H265_1080p60", false);
            settings1.h265FullHd = sP.getBoolean("b_H265_1080p", false);
            settings1.h265Hd720 = sP.getBoolean("b_H265_720p", false);
            currentSettings = settings1;

            shutterSpeed10Input.setText(String.valueOf(currentSettings.shutterSpeed10));
            shutterSpeed8Input.setText(String.valueOf(currentSettings.shutterSpeed8));
            inputJpg.setText(String.valueOf(currentSettings.jpg));
            input4k.setText(String.valueOf(currentSettings.fourK));
            inputQhd60.setText(String.valueOf(currentSettings.qhd60));
            inputQhd.setText(String.valueOf(currentSettings.qhd));
            input1080p60.setText(String.valueOf(currentSettings.fullHd60));
            input1080p.setText(String.valueOf(currentSettings.fullHd));
            input720p.setText(String.valueOf(currentSettings.hd720));
            input1859.setText(String.valueOf(currentSettings.aspect1859));
            slowMotionInput.setText(String.valueOf(currentSettings.slowMotion));
            customGalleryCheck.setChecked(currentSettings.customGallery);
            customQhd60Check.setChecked(currentSettings.customQhd60);

            if (Build.VERSION.SDK_INT > 27)
            {
                input4kHevc.setText(String.valueOf(currentSettings.hevc4K));
                inputQhdHevc.setText(String.valueOf(currentSettings.qhdHevc));
                input1080p60Hevc.setText(String.valueOf(currentSettings.fullHd60Hevc));
                input1080pHevc.setText(String.valueOf(currentSettings.fullHdHevc));
                input720pHevc.setText(String.valueOf(currentSettings.hd720Hevc));
                input1859Hevc.setText(String.valueOf(currentSettings.aspect1859Hevc));
            }

            if (Build.VERSION.SDK_INT < 28)
            {
                h265Check4k.setChecked(currentSettings.h265FourK);
                h265CheckQhd60.setChecked(currentSettings.h265Qhd60);
                h265CheckQhd.setChecked(currentSettings.h265Qhd);
                h265Check1080p60.setChecked(currentSettings.h265FullHd60);
                h265Check1080p.setChecked(currentSettings.h265FullHd);
                h265Check720p.setChecked(currentSettings.h265Hd720);
            }
            if (modApp.socName.equalsIgnoreCase("EXYNOS"))
            {
                edgeInput.setText(String.valueOf(currentSettings.edge));
                denoiseInput.setText(String.valueOf(currentSettings.denoise));
            }
            // Reads as (unchecked and EXYNOS) or SDK above 27: on SDK 28 the QHD60 row is always
            // hidden, and on SDK 26 an EXYNOS device hides it only while the box is unchecked.
            if (!customQhd60Check.isChecked() && modApp.socName.equalsIgnoreCase("EXYNOS") || Build.VERSION.SDK_INT > 27)
            {
                labelQhd60.setVisibility(View.GONE);
                inputQhd60.setVisibility(View.GONE);
                mbpsQhd60Label.setVisibility(View.GONE);
                h265CheckQhd60.setVisibility(View.GONE);
                customQhd60Check.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.d("cammod2", e.toString());
        }
    }

    /**
     * Posts to the UI thread so workers can call it; it needs optionsMenu set by
     * onCreateOptionsMenu by the time the runnable runs.
     */
    private void hideRateApp() {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Button rateButton = (Button) findViewById(R.id.btn_RateApp);
                Menu rateMenu = optionsMenu;
                MenuItem mi = rateMenu.findItem(R.id.action_RateApp);
                rateButton.setVisibility(View.GONE);
                mi.setVisible(false);
            }
        });
    }

    /**
     * When expansion files are enabled and verifyObbFile fails, it asks
     * DownloaderClientMarshaller.dqire to start the download, with a notification intent that
     * relaunches this activity. A non-zero result registers the connectivity receiver and creates
     * downloaderStub, and the license check then waits for download state 5. Otherwise the license
     * check runs now.
     */
    private void checkExpansionAndDownload() {
        boolean expansionEnabled = FirmwareVersions.expansionEnabled;
        int startResult = 0;
        if (expansionEnabled && !verifyObbFile())
        {
            try
            {
                Intent launchIntent = getIntent();

                Intent intentToLaunchThisActivityFromNotification = new Intent(this, this.getClass());
                // NEW_TASK with CLEAR_TOP and the copied action and categories let the
                // notification bring back this activity rather than stack a second one;
                // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent's extras.
                intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
                if (launchIntent.getCategories() != null)
                {
                    for (String category : launchIntent.getCategories())
                    {
                        intentToLaunchThisActivityFromNotification.addCategory(category);
                    }
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                startResult = DownloaderClientMarshaller.dqire(this, pendingIntent, zz_ExpansionDownloaderService.class);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        if (startResult != 0 && FirmwareVersions.expansionEnabled)
        {
            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver = new ConnectivityReceiver(this);
            registerReceiver(connectivityReceiver, connectivityFilter);
            downloaderStub = DownloaderClientMarshaller.dqire(this, zz_ExpansionDownloaderService.class);
        }
        else
        {
            runLicenseCheck();
        }
    }

    /**
     * Every status string from workers and receivers is handled here on the UI thread, so callers
     * on any thread can use it. Strings that match no case go to the default branch, which shows
     * the stored "Status" text and enables the buttons.
     */
    final void showStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (status) {
                    case "check_root":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.status_CheckRootAccess);
                        setButtonsEnabled(false);
                        break;
                    case "not_compatible":
                        // The incompatible text is only shown before the UI is initialised, but
                        // the buttons are always disabled and restore is then re-enabled so the
                        // user can still undo a mod.
                        if (!modApp.uiInitialized)
                        {
                            statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                            statusLabel.setText(R.string.status_ModelNotCompatible);
                        }
                        setButtonsEnabled(false);
                        Button restoreButton2 = (Button) findViewById(R.id.btn_RestoreCamera);
                        restoreButton2.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        restoreButton2.setEnabled(true);
                        restoreButton2.setOnClickListener(restoreClickListener);
                        break;
                    case "not_compatible2":
                        break;
                    case "cleared_cache":
                        // Only when no run is active: both setup flags are reset so the next
                        // setupEnvironmentTask starts again from the first stage.
                        if (modApp.runState == 0)
                        {
                            modApp.environmentSetup = 0;
                            modApp.cameraExtracted = 0;
                            InstallHelper.runInstallScript(context);
                        }
                        break;
                    case "install_required_files":
                        Thread thread4 = new Thread(setupEnvironmentTask);
                        thread4.start();
                        break;
                    case "setup_environment":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.setup_enviroment);
                        break;
                    case "setup_environment_complete":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.setup_enviroment_complete);
                        break;
                    case "extracting_camera":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.extracting_camera);
                        break;
                    case "extraction_complete":
                        // A pending clearAppData, set by the reset menu item, is consumed once and
                        // then runs pm clear on this app's own package, which wipes its stored
                        // data.
                        if (modApp.clearAppData == 1)
                        {
                            modApp.clearAppData = 0;
                            Runtime runtime = Runtime.getRuntime();
                            try
                            {
                                runtime.exec("pm clear com.norretia.camera_mod_samsung_s8_bitrate_settings");
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (modApp.extractionDone == 1)
                        {
                            CameraAppInfo camAppInfo = new CameraAppInfo();
                            camAppInfo.loadCameraAppVersion(context);
                            setButtonsEnabled(true);
                            String extractionComplete = getResources().getString(R.string.extraction_complete);
                            String extractionCompleteUpdate = getResources().getString(R.string.extraction_complete_update_available);
                            String extractionCompleteAppUpdate = getString(R.string.extraction_complete_app_update_available);
                            // Version text worked through: stored ModVersion 0 with a current
                            // camera and strictVersionCheck off gives the app-update text, because
                            // the second block's inner test fails. With strictVersionCheck on, the
                            // else branch shows the camera-update text instead. A camera below
                            // minCameraVersion always shows the camera-update text.
                            int modVersion = (int) PrefsHelper.getPreference(context, "ModVersion", "Integer");
                            if (FirmwareVersions.ignoreModVersion)
                            {
                                modVersion = 148;
                            }
                            if (modVersion != 148)
                            {
                                statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorNewVersion));
                                statusLabel.setText(extractionCompleteAppUpdate + " v" + modApp.versionLabel);
                            }
                            if (camAppInfo.versionCode >= modApp.minCameraVersion
                                    && (modVersion == 148
                                    || !FirmwareVersions.strictVersionCheck))
                            {
                                if (modVersion == 148)
                                {
                                    statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                                    statusLabel.setText(extractionComplete + " v" + modApp.versionLabel);
                                }
                            }
                            else
                            {
                                statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorNewVersion));
                                statusLabel.setText(extractionCompleteUpdate + " v" + modApp.versionLabel);
                            }
                        }
                        // Runs for every extraction_complete, including when extractionDone is not
                        // 1.
                        MagiskPackageFinder.findMagiskPackage(context);
                        break;
                    case "mod_start":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.mod_start);
                        break;
                    case "build_start":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.build_start);
                        break;
                    case "build_magisk":
                        showBuildComplete();
                        break;
                    case "build_complete":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.build_complete);
                        PrefsHelper.savePreferences(context, new String[]{"ModVersion"}, new Integer[]{148});
                        setButtonsEnabled(true);
                        hideRateApp();
                        break;
                    case "EdgeNoise_complete":
                        // Both edge-noise outcomes clear buildRunning, which statusUpdateTask
                        // checks to decide whether to show build_start.
                        modApp.buildRunning = 0;
                        // On success dqire_2.srjpm is called with the camera app's package name
                        // before the label is updated.
                        com.dqire.nyubu.dqire_2.srjpm("com.sec.android.app.camera");
                        statusLabel.setText(R.string.status_EdgeNoise_Complete);
                        break;
                    case "EdgeNoise_failed":
                        modApp.buildRunning = 0;
                        statusLabel.setText(R.string.status_EdgeNoise_Failed);
                        break;
                    case "JPG_Compressor_Failed":
                        statusLabel.setText(R.string.status_JPGCompressor_Failed);
                        break;
                    case "restore_complete":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.restore_complete);
                        break;
                    case "new_camera_backup":
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.new_camera_backup);
                        break;
                    case "read_error":
                        // The reset thread is only started when no run is active, but the read
                        // error text is always shown.
                        if (modApp.runState == 0)
                        {
                            Thread thread3 = new Thread(resetEnvironmentTask);
                            thread3.start();
                        }
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText(R.string.read_error);
                        break;
                    case "disable_interface":
                        setButtonsEnabled(false);
                        break;
                    default:
                        statusLabel.setTextColor(ContextCompat.getColor(context, R.color.colorStatus));
                        statusLabel.setText((String) PrefsHelper.getPreference(context, "Status", "String"));
                        setButtonsEnabled(true);
                }
            }
        });
    }

    @Override
    public void dqire(int newState) {
        if (this.downloadState != newState) {
            this.downloadState = newState;
            statusLabel.setText(Helpers.dqire(newState));
        }
        if (newState == 5 && expansionStarted == 0) {
            expansionStarted = 1;
            verifyObbFile();
            runLicenseCheck();
        }
    }

    @Override
    public void dqire(Messenger m) {
        downloaderService = DownloaderServiceMarshaller.dqire(m);
        downloaderService.dqire(downloaderStub.dqire());
    }

    @Override
    public void dqire(DownloadProgressInfo progress) {
        // Integer division truncates: 30,000,000 of 120,000,000 bytes gives 25, so the label reads
        // "Downloading Assets 25%"; a total of 0 throws ArithmeticException.
        String fractionString = Long.toString(progress.nyubu * 100L / progress.dqire);
        String progressStatus = "Downloading Assets " + fractionString + "%";
        statusLabel.setText(progressStatus);
    }

    /**
     * Chooses the layout by SDK, then, if com.dqire.nyubu.dqire_2.zhhsi() passes, fills
     * CameraModS8 with model suffix, firmware suffix, buildRom, cameraRom, version data, paths and
     * chip name. It adjusts the Snapdragon layout, registers the update receiver and starts the
     * download or license step; otherwise it shows check_root.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.modApp = (CameraModS8)this.getApplicationContext();
        // Make sure display always stays on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
        // context must be set before any helper below receives it; showStatus and the tasks also
        // read this field.
        context = this;
        if(Build.VERSION.SDK_INT < 28)
        {
            setContentView(R.layout.activity_main);
        } else
        {
            setContentView(R.layout.activity_main_pie);
        }
        // Looked up before any branch so check_root and the download callbacks can write to it.
        statusLabel = (TextView) findViewById(R.id.lbl_status);

        // Check root access
        if (com.dqire.nyubu.dqire_2.zhhsi()) {

            AesDecryptor aes2 = new AesDecryptor();
            Context cI = CameraModActivity.this.context;
            CameraAppInfo camApp = new CameraAppInfo();
            camApp.loadCameraAppVersion(cI);
            // Clear the model suffix on devices that need no model specific files
            if (!com.dqire.nyubu.dqire_2.nyubu(aes2.decrypt(""))
                    && (!com.dqire.nyubu.dqire_2.nyubu(aes2.decrypt("")) || camApp.versionCode <= 0))
            {
                if (com.dqire.nyubu.dqire_2.dqire(aes2.decrypt(""), true) || com.dqire.nyubu.dqire_2.dqire(aes2.decrypt(""), true))
                {
                    if (Build.BOOTLOADER.contains("G95") || Build.BOOTLOADER.contains("G892"))
                    {
                        modApp.modelSuffix = "";
                    }
                    else if (!(Build.BOOTLOADER.contains("G93") || Build.BOOTLOADER.contains("G891"))
                            || !(Build.DISPLAY.contains("G95") || Build.DISPLAY.contains("G892") || Build.FINGERPRINT.contains("G95") || Build.FINGERPRINT.contains("G892")))
                    {
                        if (Build.BOARD.contains("8895") || Build.BOARD.contains("8998"))
                        {
                            modApp.modelSuffix = "";
                        }
                        else if (!Build.BOARD.contains("8890"))
                        {
                            Build.BOARD.contains("8996");
                        }
                    }
                }
            }
            else if ((camApp.versionCode >= 7 * 100000000 && camApp.versionCode < 75 * 10000000 || camApp.versionCode >= 75 * 10000000)
                    && !FirmwareVersions.isKnownCameraVersion(camApp.versionCode))
            {
                if (Build.BOOTLOADER.contains("G95") || Build.BOOTLOADER.contains("G892"))
                {
                    modApp.modelSuffix = "";
                }
                else if (!Build.BOOTLOADER.contains("G93") && !Build.BOOTLOADER.contains("G891"))
                {
                    if (Build.BOARD.contains("8895") || Build.BOARD.contains("8998"))
                    {
                        modApp.modelSuffix = "";
                    }
                    else if (!Build.BOARD.contains("8890"))
                    {
                        Build.BOARD.contains("8996");
                    }
                }
            }
            // Read by onCreateOptionsMenu to hide menu item 3 when false.
            modApp.hasMagisk = PackageChecker.hasMagiskMirror(context);
            dataReady = PrefsHelper.checkFingerprint(context);

            Context context2 = CameraModActivity.this.context.getApplicationContext();
            CameraModS8 aSettings = ((CameraModS8)context2);
            String[] camVersions = FirmwareVersions.romVersions;
            String buildVer = Build.VERSION.INCREMENTAL;
            String pdaVer = "";
            try {
                // Output lines are joined with no separator; any failure leaves pdaVer as "".
                Process p = Runtime.getRuntime().exec("getprop ro.build.PDA");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                StringBuilder log2 = new StringBuilder();
                String line2;
                while ((line2 = bufferedReader.readLine()) != null) {
                    log2.append(line2);
                }
                pdaVer = log2.toString();
                p.destroy();
            }
            catch (Exception ignore)
            {

            }
            String buildVerS8 = buildVer.substring(buildVer.length()-4).toUpperCase();
            // Math.max clamps the start index, so an empty or short pdaVer gives "" or the whole
            // string instead of throwing.
            String pdaVerS8 = pdaVer.substring(Math.max(0, pdaVer.length()-4)).toUpperCase();
            Boolean pdaS8OneUI = pdaVer.contains("G95") || pdaVer.contains("G892");
            Boolean buildS8OneUI = buildVer.contains("G95") || buildVer.contains("G892");
            String usingVer = buildVerS8;
            // The larger suffix by String.compareTo wins: with build "ABC1" and PDA "ABD2", 'D'
            // sorts after 'C', so "ABD2" is used.
            if(pdaVerS8.compareTo(buildVerS8) > 0){usingVer = pdaVerS8;}
            aSettings.firmwareSuffix = usingVer;
            String installedCameraVersion = "";
            String resultString = "";
            CameraAppInfo appInfo = new CameraAppInfo();
            appInfo.loadCameraAppVersion(context);

            installedCameraVersion = appInfo.versionName;
            String storedCameraVersion = (String) PrefsHelper.getPreference(context, "Original_Camera_Version", "String");
            // If its still blank this will make sure it changes to installedCameraVersion
            if (storedCameraVersion.equalsIgnoreCase("")) { storedCameraVersion = installedCameraVersion; PrefsHelper.savePreferences(context, new String[]{"Original_Camera_Version"}, new String[]{installedCameraVersion}); }
            // The camera app version changed since it was stored
            if (!appInfo.versionName.equalsIgnoreCase(storedCameraVersion))
            {
                // A camera version name different from the stored one sets cameraUpdateState to 1
                // and stores the new name, so from here on storedCameraVersion equals the
                // installed name.
                aSettings.cameraUpdateState = 1;
                PrefsHelper.savePreferences(context, new String[]{"Original_Camera_Version"}, new String[]{appInfo.versionName});
                storedCameraVersion = appInfo.versionName;
            }

            if (storedCameraVersion.equalsIgnoreCase(""))
            {
                resultString = usingVer;
            } else
            {
                // Walks romVersions from last to first, since i counts down while the for-each
                // only sets the count. An entry is taken when the camera version is at or above
                // that entry's camera version (non-strict) or when usingVer is at or above the
                // entry. The walk stops at the first entry whose camera version is at or above the
                // stored one. Example: entries "A1","B2" with camera versions "5.0","6.0", stored
                // "5.5", usingVer "B9": i=1 fails the first test, "B9" >= "B2" takes "B2", and
                // "5.5" <= "6.0" stops.
                resultString = usingVer;
                int loopOrder = camVersions.length-1;
                int i = loopOrder;
                // Walk the version list from the last entry backwards
                for (String entry: camVersions)
                {
                    String arrayEntry = camVersions[i];
                    String lastCameraCheck = FirmwareVersions.getCameraVersion(arrayEntry);
                    if (storedCameraVersion != "" && storedCameraVersion.compareTo(lastCameraCheck) >= 0 && !FirmwareVersions.strictVersionCheck)
                    {
                        resultString = camVersions[i];
                    }
                    else if (storedCameraVersion != "" && usingVer.compareTo(arrayEntry) >= 0)
                    {
                        resultString = camVersions[i];
                    }
                    if (storedCameraVersion.compareTo(lastCameraCheck) <= 0)
                    {
                        break;
                    }
                    i--;
                }
            }
            aSettings.buildRom = resultString;
            List<String> al = new ArrayList<>();
            Collections.addAll(al, camVersions);
            // An exact match is used as cameraRom. Otherwise the value is inserted, the list is
            // sorted in descending order and the next lower entry is used, or the next higher one
            // if the value sorts last. Example: list "A1","B2","C3" with "B5" sorts to C3,B5,B2,A1
            // and gives "B2", while "A0" sorts last and gives "A1". An empty romVersions list
            // leaves no neighbour.
            int pos = al.indexOf(resultString);
            if (pos != -1)
            {
                aSettings.cameraRom = resultString;
            }
            else
            {
                // Use the neighbouring known version
                al.add(resultString);
                Collections.sort(al, Collections.reverseOrder());
                pos = al.indexOf(resultString);
                int updateBy = pos+1;
                if (pos == al.size()-1){
                    updateBy = pos-1;
                }
                aSettings.cameraRom = al.get(updateBy).toString();
            }
            // Both values come from cameraRom, so they always describe the neighbouring known
            // entry and never an unknown buildRom.
            aSettings.minCameraVersion = FirmwareVersions.getMinCameraVersion(aSettings.cameraRom);
            aSettings.versionLabel = FirmwareVersions.getVersionLabel(aSettings.cameraRom);
            Log.i("cammod2", "BuildRom - " + aSettings.buildRom);
            Log.i("cammod2", "CameraRom - " + aSettings.cameraRom);
            modApp.modulePath = OsVersion.getBuildVersion(modApp.cameraRom);
            String buildVersionTag = OsVersion.getBuildVersion(modApp.cameraRom);
            // The tag is the build version, an underscore, then modelSuffix; with an empty suffix
            // it ends in "_".
            buildVersionTag += "_" + modApp.modelSuffix;
            modApp.buildVersionTag = buildVersionTag;
            modApp.sdCardPath = OsVersion.getSdCardPath();
            boolean oldMagisk = new File(aes2.decrypt("")).exists();
            // EXYNOS is chosen only when the decrypted path exists and forceSnapdragon is off;
            // this socName then gates the edge and denoise fields throughout the class.
            if (oldMagisk && !FirmwareVersions.forceSnapdragon)
            {
                modApp.socName = "EXYNOS";
            }
            else
            {
                modApp.socName = "SNAPDRAGON";
            }
            // Created here, before the license and status steps, so loadSettings later has an
            // object to fill.
            originalSettings = new BitrateSettings();
            currentSettings = new BitrateSettings();

            // Only the views the Snapdragon branch below must hide are looked up here; bindViews
            // fetches them again later.
            labelQhd60 = (TextView) findViewById(R.id.tv_QHD60);
            mbpsQhd60Label = (TextView) findViewById(R.id.tv_Mbps_QHD60);
            inputQhd60 = (EditText) findViewById(R.id.et_QHD60);
            h265CheckQhd60 = (CheckBox) findViewById(R.id.chk_H265_QHD60);
            customGalleryCheck = (CheckBox) findViewById(R.id.chk_CustomGallery);

            // Snapdragon layouts hide the edge and denoise rows, the edge-noise button and its
            // line, and the QHD60 row, plus the H.265 QHD60 box below SDK 28. The gallery checkbox
            // then gets a 16 dp top margin, about 48 px at density 3.0.
            if (modApp.socName.equalsIgnoreCase("SNAPDRAGON"))
            {
                TextView edgeText = (TextView) findViewById(R.id.tv_Edge);
                TextView denoiseText = (TextView) findViewById(R.id.tv_Denoise);
                edgeInput = (EditText) findViewById(R.id.et_Edge);
                denoiseInput = (EditText) findViewById(R.id.et_DeNoise);
                customQhd60Check = (CheckBox) findViewById(R.id.chk_CustomQHD60);
                Button updateEdgeNoise = (Button) findViewById(R.id.btn_UpdateEdgeNoise);
                View buttonLine = findViewById(R.id.vLine_FrameRateAdjust);
                edgeText.setVisibility(View.GONE);
                denoiseText.setVisibility(View.GONE);
                edgeInput.setVisibility(View.GONE);
                denoiseInput.setVisibility(View.GONE);
                updateEdgeNoise.setVisibility(View.GONE);
                buttonLine.setVisibility(View.GONE);
                customQhd60Check.setVisibility(View.GONE);
                labelQhd60.setVisibility(View.GONE);
                inputQhd60.setVisibility(View.GONE);
                mbpsQhd60Label.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT < 28)
                {
                    h265CheckQhd60.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams customGalleryCheckMP = (ViewGroup.MarginLayoutParams) customGalleryCheck.getLayoutParams();
                float scale = getResources().getDisplayMetrics().density;
                int dpAsPixels = (int) (scale * 16.0F);
                customGalleryCheckMP.setMargins(0,dpAsPixels,0,0);
                customGalleryCheck.setLayoutParams(customGalleryCheckMP);
            }
            AesDecryptor aes3 = new AesDecryptor();
            // dqire_2.srjpm is only called when dqire_2.pkptj returns true for the decrypted value
            // and no build is running.
            if (com.dqire.nyubu.dqire_2.pkptj(aes3.decrypt("")) && modApp.buildRunning == 0)
            {
                com.dqire.nyubu.dqire_2.srjpm(aes3.decrypt(""));
            }

            // Must exist before the license check can lead to applyInitialSetup, which reads its
            // remountCommand.
            RomStatusMonitor romStatusMonitor = new RomStatusMonitor(context);
            modApp.romStatusMonitor = romStatusMonitor;

            IntentFilter updateFilter = new IntentFilter();
            updateFilter.addAction("update_interface");
            updateReceiver = new UpdateInterfaceReceiver(this);
            // Registered before the download or license step so updates sent by workers started
            // from there are received; onDestroy unregisters it.
            registerReceiver(updateReceiver, updateFilter);

            checkExpansionAndDownload();
            // Returning here keeps check_root for devices where the root test failed.
            return;
        }
        showStatus("check_root");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        optionsMenu = menu;
        SharedPreferences sP = CameraModActivity.this.context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

        if (!modApp.hasMagisk)
        {
            menu.getItem(3).setVisible(false);
        } else if (sP.contains("bUseMagiskModule"))
        {
            modApp.magiskEnabled = (boolean) PrefsHelper.getPreference(context, "bUseMagiskModule", "Boolean");
            MenuItem bUse = menu.findItem(R.id.action_UseMagiskModule);
            bUse.setChecked(modApp.magiskEnabled);
        } else
        {
            PrefsHelper.savePreferences(context, new String[]{ "bUseMagiskModule" }, new Boolean[]{ true });
            modApp.magiskEnabled = true;
        }
        if (sP.contains("bClearCameraData"))
        {
            MenuItem menuItem = menu.findItem(R.id.action_ClearCameraData);
            menuItem.setChecked((boolean) PrefsHelper.getPreference(context, "bClearCameraData", "Boolean"));
        } else
        {
            PrefsHelper.savePreferences(context, new String[]{ "bClearCameraData" }, new Boolean[]{ true });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Looked up before super.onDestroy so the current label text can still be read and stored
        // as "Status".
        TextView statusText = (TextView) findViewById(R.id.lbl_status);
        if (modApp.dialogOpen == 1)
        {
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }
        String[] toStore_1 = new String[]{"Status"};
        Object[] toStore_2 = new Object[]{statusText.getText().toString()};
        PrefsHelper.savePreferences(context, toStore_1, toStore_2);
        // Inputs are saved only on compatible models whose views were bound; otherwise the view
        // fields may still be null.
        if (incompatibleFlag != 1)
        {
            if (modApp.viewsLoaded == 1)
            {
                saveSettingsFromInputs(currentSettings);
                PrefsHelper.saveBitrateSettings(context, currentSettings);
            }
        }
        if (updateReceiver != null)
        {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        if (connectivityReceiver != null)
        {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId())
        {
            // magiskEnabled and the check mark are updated before ModInstaller.installMod runs,
            // and the new choice is then stored in bUseMagiskModule.
            case R.id.action_UseMagiskModule:
                if (item.isChecked())
                {
                    item.setChecked(false);
                    modApp.magiskEnabled = false;
                    ModInstaller.installMod(context, false, false);
                    PrefsHelper.savePreferences(context, new String[]{ "bUseMagiskModule" }, new Boolean[]{ false });
                } else
                {
                    item.setChecked(true);
                    modApp.magiskEnabled = true;
                    ModInstaller.installMod(context, false, false);
                    PrefsHelper.savePreferences(context, new String[]{ "bUseMagiskModule" }, new Boolean[]{ true });
                }
                break;

            case R.id.action_ClearCameraData:
                if (item.isChecked())
                {
                    item.setChecked(false);
                    PrefsHelper.savePreferences(context, new String[]{ "bClearCameraData" }, new Boolean[]{ false });
                } else
                {
                    item.setChecked(true);
                    PrefsHelper.savePreferences(context, new String[]{ "bClearCameraData" }, new Boolean[]{ true });
                }
                break;

            case R.id.action_ClearVideoGallery:
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("video/*");
                ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                String packageName = info.activityInfo.packageName;
                if (packageName != "")
                {
                    Intent viewIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    viewIntent.setData(Uri.parse("package:" + packageName));
                    startActivity(viewIntent);
                }
                break;

            case R.id.action_ClearPhotoGallery:
                PackageManager pM = context.getPackageManager();
                Intent imageIntent = new Intent();
                imageIntent.setAction(Intent.ACTION_VIEW);
                imageIntent.setDataAndType(Uri.parse("file://"), "image/*");
                ResolveInfo iInfo = pM.resolveActivity(imageIntent, PackageManager.MATCH_DEFAULT_ONLY);
                String imageApp = iInfo.activityInfo.packageName;
                if (imageApp != "")
                {
                    Intent imageIntent2 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    imageIntent2.setData(Uri.parse("package:" + imageApp));
                    startActivity(imageIntent2);
                }
                break;

            case R.id.action_Help:
                HelpDialog help = new HelpDialog(context);
                dialog = help.show();
                modApp.dialogOpen = 1;
                break;

            case R.id.action_Info:
                InfoMessageDialog info2 = new InfoMessageDialog(context, modApp.socName);
                dialog = info2.show();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                // BREAK_STRATEGY_SIMPLE changes how the message text is broken into lines;
                // TextView.setBreakStrategy exists from API 23 on.
                textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                modApp.dialogOpen = 1;
                break;

            case R.id.action_ContactUs:
                ContactDialog mail = new ContactDialog(context, this);
                mail.show();
                modApp.dialogOpen = 1;
                break;

            case R.id.action_RateApp:
                RateMyAppDialog rate = new RateMyAppDialog(context, this);
                rate.show();
                modApp.dialogOpen = 1;
                break;

            case R.id.action_ResetFactoryValues:
                // A fresh BitrateSettings gets explicit values for every field except edge and
                // denoise, which keep the constructor's values. These differ from loadSettings'
                // missing-key defaults, for example 4K 48 here against 62 there. They are saved
                // and then read back into the inputs.
                BitrateSettings tempSettings = new BitrateSettings();
                currentSettings = tempSettings;
                currentSettings.customQhd60 = false;
                currentSettings.customGallery = false;
                currentSettings.h265FourK = false;
                currentSettings.h265Qhd60 = false;
                currentSettings.h265Qhd = false;
                currentSettings.h265FullHd60 = false;
                currentSettings.h265FullHd = false;
                currentSettings.h265Hd720 = false;
                currentSettings.shutterSpeed10 = 10;
                currentSettings.shutterSpeed8 = 8;
                currentSettings.jpg = 96;
                currentSettings.fourK = 48;
                currentSettings.qhd60 = 50;
                currentSettings.qhd = 25;
                currentSettings.fullHd60 = 28;
                currentSettings.fullHd = 17;
                currentSettings.hd720 = 12;
                currentSettings.aspect1859 = 19;
                currentSettings.hevc4K = 28;
                currentSettings.qhdHevc = 15;
                currentSettings.fullHd60Hevc = 16;
                currentSettings.fullHdHevc = 8;
                currentSettings.hd720Hevc = 5;
                currentSettings.aspect1859Hevc = 10;
                currentSettings.slowMotion = 9;
                PrefsHelper.saveBitrateSettings(context, currentSettings);
                loadSettings();
                break;

            case R.id.action_ResetEnvoriment:
                // Only while no run is active: clearAppData makes the next extraction_complete run
                // pm clear on this app, and the reset task starts on its own thread.
                if (modApp.runState == 0)
                {
                    modApp.clearAppData = 1;
                    Thread checkCacheTread = new Thread(resetEnvironmentTask);
                    checkCacheTread.start();
                }
        }

        // Every item, handled above or not, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        // Connects the stub so downloader callbacks reach this activity while it is started;
        // onStop disconnects it through nyubu(this).
        if (null != downloaderStub) {
            downloaderStub.dqire(this);
        }
        super.onStart();
    }
    @Override
    public void onStop() {
        if (null != downloaderStub) {
            downloaderStub.nyubu(this);
        }
        super.onStop();
    }

}
