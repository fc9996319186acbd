/*
 * Extracts every entry of a zip file into a destination directory, creating that directory and any
 * parent folders as needed and overwriting existing files. Each entry's resolved path is checked
 * by isWithinDirectory, and entries that would land outside the destination are skipped. Any
 * exception silently ends the extraction, and files written up to that point remain.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ZipExtractor {
    public static void unzip(final String inputZip, final String destinationDirectory) {
        final int BUFFER_SIZE = 4096;

        final byte[] BUFFER = new byte[BUFFER_SIZE];

        try {
            // The trailing slash lets entry names be appended directly, so "out" plus "a/b.txt"
            // gives "out/a/b.txt".
            String strDestDirectory = destinationDirectory;
            if (!strDestDirectory.endsWith("/")) {
                strDestDirectory += "/";
            }
            final File destinationDirectoryFile = new File(strDestDirectory);
            if (!destinationDirectoryFile.isDirectory()) {
                destinationDirectoryFile.mkdirs();
            }
            final ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(inputZip), BUFFER_SIZE));
            try {
                ZipEntry zipEntry;
                String innerFileName;
                File extractedFile;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    innerFileName = strDestDirectory + zipEntry.getName();
                    extractedFile = new File(innerFileName);
                    // A name like "../x" resolves outside the destination, so that entry is
                    // skipped rather than written.
                    if (!isWithinDirectory(destinationDirectoryFile, extractedFile)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        if (!extractedFile.isDirectory()) {
                            //noinspection ResultOfMethodCallIgnored
                            extractedFile.mkdirs();
                        }
                    } else {
                        // A file entry may come without an entry for its folder, so the parent
                        // directories are created here before the file is opened.
                        File parentFolder = extractedFile.getParentFile();

                        //noinspection ConstantConditions
                        if (parentFolder != null) {
                            if (!parentFolder.isDirectory()) {
                                //noinspection ResultOfMethodCallIgnored
                                parentFolder.mkdirs();
                            }
                        }

                        final FileOutputStream fileOutputStream = new FileOutputStream(extractedFile, false);
                        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
                        try {
                            int count;
                            // On a ZipInputStream, read returns -1 at the end of the current entry
                            // rather than the whole archive, so this loop copies exactly one
                            // entry.
                            while ((count = zipInputStream.read(BUFFER, 0, BUFFER_SIZE)) != -1) {
                                bufferedOutputStream.write(BUFFER, 0, count);
                            }
                            zipInputStream.closeEntry();
                        } finally {
                            // Flush and close run even when the copy throws, so a partly written
                            // file is still closed before the outer catch.
                            bufferedOutputStream.flush();
                            bufferedOutputStream.close();
                        }
                    }

                }
            } finally {
                zipInputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both paths are made canonical, which resolves "..", and given a trailing separator. For
     * example, "/data/out2/a" becomes "/data/out2/a/", which does not start with "/data/out/", so
     * a sibling folder does not count as inside. The directory itself does count.
     */
    private static boolean isWithinDirectory(final File directory, final File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath += File.separator;
        }
        if (!filePath.endsWith(File.separator)) {
            filePath += File.separator;
        }
        return filePath.startsWith(directoryPath);
    }
}
