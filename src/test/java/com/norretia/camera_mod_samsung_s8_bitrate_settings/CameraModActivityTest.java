package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.vending.piracychecker.resources.PiracyCheckerResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraModActivityTest {
    static final String PACKAGE = "com.norretia.camera_mod_samsung_s8_bitrate_settings";

    @Before
    public void setUp() throws Exception {
        System.clearProperty("rootshell.denied");
        System.setProperty("rootshell.device", RuntimeEnvironment.getApplication().getCacheDir() + "/device");
        com.dqire.dqire.dqire_2.JOURNAL.clear();
        ShadowBuild.setModel("SM-G950F");
    }

    // Lays the expansion file in place, as Play does on the phone, and starts from the launcher intent.
    static CameraModActivity start() throws Exception {
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + PACKAGE + "/main.1." + PACKAGE + ".obb");
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            file.setLength(77731956L);
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        return Robolectric.buildActivity(CameraModActivity.class, launcher).setup().get();
    }

    // Starts behind the licence check: runs what the check's allow callback runs.
    static CameraModActivity startLicensed() throws Exception {
        CameraModActivity activity = start();
        Field task = CameraModActivity.class.getDeclaredField("statusUpdateTask");
        task.setAccessible(true);
        ((Runnable) task.get(activity)).run();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String status(CameraModActivity activity) {
        return ((TextView) activity.findViewById(R.id.lbl_status)).getText().toString();
    }

    @Test
    public void startShowsTheUnlicensedDialog() throws Exception {
        CameraModActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(PiracyCheckerResources.Strings.app_unlicensed_description), message.getText().toString());
    }

    @Test
    public void startWithRootDeniedShowsCheckRoot() throws Exception {
        System.setProperty("rootshell.denied", "true");
        CameraModActivity activity = start();
        idle();
        assertEquals(activity.getString(R.string.status_CheckRootAccess), status(activity));
    }
}
