/*
 * Copies one entry out of the app's expansion zip into the external files directory, doing all the
 * work in the constructor. Helpers builds the expansion file name from application.obbVersion.
 * getInputStream then picks a stream by the entry's compression method, and copy writes it over
 * any earlier output file. Failures are only logged under "camtool2". The finally block closes
 * both streams and every ZipFile cached in the resource file.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.util.Log;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class ObbFileExporter {
    private final Context context;

    // Copies one asset of the expansion file into the app's external files directory.
    ObbFileExporter(final Context context, final String zipAsset, final String targetFileName) {
        final CameraModS8 application = (CameraModS8) context.getApplicationContext();
        this.context = context;
        ZipResourceFile inputFile = null;
        // An empty targetFileName keeps the asset's own name: ("a.bin", "") writes a.bin, while
        // ("a.bin", "b.bin") writes b.bin.
        String outputFileName = !targetFileName.equalsIgnoreCase("") ? targetFileName : zipAsset;
        InputStream inStream = null;
        OutputStream targetAssetStream = null;

        try {
            final String expansionFileName = Helpers.dqire(context, Helpers.dqire(context, application.obbVersion));
            inputFile = new ZipResourceFile(expansionFileName);
            // A missing entry yields a null stream. The output file is still opened, and
            // truncated, before copy fails into the catch.
            inStream = getInputStream(inputFile, zipAsset);
            final File assetOut = new File(this.context.getExternalFilesDir(null), outputFileName);
            targetAssetStream = new FileOutputStream(assetOut, false);
            copy(inStream, targetAssetStream);

        } catch (Exception ex) {
            Log.i("camtool2", ex.toString());
        } finally {
            if (inStream != null) {
                try {
                    org.apache.commons.io.IOUtils.closeQuietly(inStream);
                } catch (Exception ignored) {
                }
            }
            if (targetAssetStream != null) {
                try {
                    org.apache.commons.io.IOUtils.closeQuietly(targetAssetStream);
                } catch (Exception ignored) {
                }
            }
            if (inputFile != null) {
                // getInputStream caches the ZipFile objects it opens in mZipFiles, so they are
                // closed here, after the copy.
                for (ZipFile zipFile : inputFile.mZipFiles.values()) org.apache.commons.io.IOUtils.closeQuietly(zipFile);
            }
        }
    }

    private InputStream getInputStream(final ZipResourceFile inputFile, String zipAsset) throws IOException {
        InputStream inStream = null;
        // mHashMap is keyed by the entry's path inside the expansion zip, and an unknown path
        // returns null.
        final ZipResourceFile.ZipEntryRO targetAsset = inputFile.mHashMap.get(zipAsset);
        if (targetAsset != null) {
            // Stored (uncompressed) entries are read straight from the file descriptor.
            if (targetAsset.mMethod == 0) {
                inStream = targetAsset.getAssetFileDescriptor().createInputStream();
            } else {
                // Compressed entries need a ZipFile to inflate them. One per backing file is
                // opened on first use and cached in mZipFiles, so later lookups reuse it.
                ZipFile zipFile = inputFile.mZipFiles.get(targetAsset.mFile);
                if (zipFile == null) {
                    zipFile = new ZipFile(targetAsset.mFile, ZipFile.OPEN_READ);
                    inputFile.mZipFiles.put(targetAsset.mFile, zipFile);
                }
                final ZipEntry entry = zipFile.getEntry(zipAsset);
                if (entry != null) {
                    inStream = zipFile.getInputStream(entry);
                }
            }
        }
        return inStream;
    }

    private void copy(final InputStream source, final OutputStream destination) throws IOException {
        org.apache.commons.io.IOUtils.copy(source, destination);
    }
}
