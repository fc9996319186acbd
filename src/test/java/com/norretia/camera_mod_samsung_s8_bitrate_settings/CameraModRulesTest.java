package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraModRulesTest {

    @Test
    public void patchBytesReplacesAfterTheStartPattern() {
        byte[] patched = HexPatcher.patchBytes(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE}, "AABB", 4, new String[]{"DD"}, new String[]{"11"}, 0);
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x11, (byte) 0xEE}, patched);
        assertNull(HexPatcher.patchBytes(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC}, "FFFF", 4, new String[]{"CC"}, new String[]{"11"}, 0));
    }

    @Test
    public void patchBytesFollowsEachStartPatternPart() {
        byte[] bytes = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE};
        assertNull(HexPatcher.patchBytes(bytes.clone(), "FFFF.CC", 4, new String[]{"DD"}, new String[]{"11"}, 0));
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x11, (byte) 0xEE}, HexPatcher.patchBytes(bytes.clone(), "AA..BB.", 4, new String[]{"DD"}, new String[]{"11"}, 0));
    }

    @Test
    public void savePreferencesStoresEveryGivenValue() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.savePreferences(context, new String[]{"Status", "ModVersion", "bUseMagiskModule"}, new Object[]{"done", 148, true});
        assertEquals("done", PrefsHelper.getPreference(context, "Status", "String"));
        assertEquals(148, PrefsHelper.getPreference(context, "ModVersion", "Integer"));
        assertEquals(true, PrefsHelper.getPreference(context, "bUseMagiskModule", "Boolean"));
    }

    @Test
    public void patchBytesWildcardReplacesOnlyTheFirstPlace() {
        byte[] patched = HexPatcher.patchBytes(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE}, "AABB", 4, new String[]{"58"}, new String[]{"11"}, 0);
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, 0x11, (byte) 0xDD, (byte) 0xEE}, patched);
    }

    @Test
    public void fingerprintIsStoredAndChangesAreTold() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PrefsHelper.checkFingerprint(context));
        assertTrue(PrefsHelper.checkFingerprint(context));
        ShadowBuild.setFingerprint("samsung/dreamltexx/dreamlte:9/PPR1/G950FXXU9DZZ9:user/release-keys");
        assertFalse(PrefsHelper.checkFingerprint(context));
        assertTrue(PrefsHelper.checkFingerprint(context));
    }

    @Test
    public void libPathIsKeptWithoutSystemOrVendorCopy() {
        CameraModS8 app = (CameraModS8) RuntimeEnvironment.getApplication();
        assertEquals("cp /tmp/a /tmp/b", app.resolveLibPath("cp /tmp/a /tmp/b"));
        assertTrue(app.libPathMap.isEmpty());
        assertEquals("cp /system/lib/libnone.so /x", app.resolveLibPath("cp /system/lib/libnone.so /x"));
        assertEquals("/system/lib", app.libPathMap.get("/system/lib/libnone.so /x"));
    }

    @Test
    public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = new File(dir, "module.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("inner/ok.txt"));
            out.write("ok".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write("no".getBytes(StandardCharsets.UTF_8));
        }
        ZipExtractor.unzip(zip.getPath(), dir + "/out");
        assertEquals("ok", new String(Files.readAllBytes(new File(dir, "out/inner/ok.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "escaped.txt").exists());
    }

    @Test
    public void obbExporterCopiesStoredAndDeflatedAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((CameraModS8) context).obbVersion = 3;
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName() + "/main.3." + context.getPackageName() + ".obb");
        obb.getParentFile().mkdirs();
        byte[] stored = "stored profile".getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(obb))) {
            ZipEntry entry = new ZipEntry("media_profiles9.xml");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(stored.length);
            CRC32 crc = new CRC32();
            crc.update(stored);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(stored);
            out.putNextEntry(new ZipEntry("magiskmodule.zip"));
            out.write("deflated module".getBytes(StandardCharsets.UTF_8));
        }
        new ObbFileExporter(context, "media_profiles9.xml", "media_profiles.xml");
        new ObbFileExporter(context, "magiskmodule.zip", "");
        new ObbFileExporter(context, "missing.xml", "");
        File files = context.getExternalFilesDir(null);
        assertEquals("stored profile", new String(Files.readAllBytes(new File(files, "media_profiles.xml").toPath()), StandardCharsets.UTF_8));
        assertEquals("deflated module", new String(Files.readAllBytes(new File(files, "magiskmodule.zip").toPath()), StandardCharsets.UTF_8));
        assertEquals(0, new File(files, "missing.xml").length());
    }
}
