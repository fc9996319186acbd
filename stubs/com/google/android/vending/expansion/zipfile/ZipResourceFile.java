// Stand-in for the Play expansion zip reader: reads a zip's central directory and gives
// file descriptors for stored (uncompressed) entries.
package com.google.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipFile;

/**
 * Reads only the one zip named in the constructor, filling mHashMap with each central-directory
 * entry by name, and never fills mZipFiles; unlike the library class, it has no way to add patch
 * files or to look up entries or open streams by path on the ZipResourceFile itself.
 */
public class ZipResourceFile {
    public final HashMap<String, ZipEntryRO> mHashMap = new HashMap<>();
    public final HashMap<File, ZipFile> mZipFiles = new HashMap<>();

    public ZipResourceFile(String zipPath) throws IOException {
        File file = new File(zipPath);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // Find the end-of-central-directory record, scanning back from the end.
            int tailLength = (int) Math.min(raf.length(), 22 + 65535);
            byte[] tailBytes = new byte[tailLength];
            raf.seek(raf.length() - tailLength);
            raf.readFully(tailBytes);
            ByteBuffer tail = ByteBuffer.wrap(tailBytes).order(ByteOrder.LITTLE_ENDIAN);
            int end = tailLength - 22;
            while (end >= 0 && tail.getInt(end) != 0x06054b50) {
                end--;
            }
            if (end < 0) {
                throw new IOException("Not a zip file: " + zipPath);
            }
            int count = tail.getShort(end + 10) & 0xffff;
            long dirSize = tail.getInt(end + 12) & 0xffffffffL;
            long dirOffset = tail.getInt(end + 16) & 0xffffffffL;

            // Read each central directory header.
            byte[] dirBytes = new byte[(int) dirSize];
            raf.seek(dirOffset);
            raf.readFully(dirBytes);
            ByteBuffer dir = ByteBuffer.wrap(dirBytes).order(ByteOrder.LITTLE_ENDIAN);
            int p = 0;
            for (int i = 0; i < count; i++) {
                int nameLength = dir.getShort(p + 28) & 0xffff;
                int extraLength = dir.getShort(p + 30) & 0xffff;
                int commentLength = dir.getShort(p + 32) & 0xffff;
                ZipEntryRO entry = new ZipEntryRO();
                entry.mFile = file;
                entry.mMethod = dir.getShort(p + 10) & 0xffff;
                entry.mCompressedLength = dir.getInt(p + 20) & 0xffffffffL;
                entry.mUncompressedLength = dir.getInt(p + 24) & 0xffffffffL;
                entry.mLocalHdrOffset = dir.getInt(p + 42) & 0xffffffffL;
                entry.mFileName = new String(dirBytes, p + 46, nameLength, StandardCharsets.UTF_8);
                mHashMap.put(entry.mFileName, entry);
                p += 46 + nameLength + extraLength + commentLength;
            }
        }
    }

    public static final class ZipEntryRO {
        public File mFile;
        public String mFileName;
        public int mMethod;
        public long mCompressedLength;
        public long mUncompressedLength;
        public long mLocalHdrOffset;

        // A descriptor for the entry's data; null for compressed entries or on error.
        public AssetFileDescriptor getAssetFileDescriptor() {
            if (mMethod != 0) {
                return null;
            }
            try (RandomAccessFile raf = new RandomAccessFile(mFile, "r")) {
                byte[] lengths = new byte[4];
                raf.seek(mLocalHdrOffset + 26);
                raf.readFully(lengths);
                ByteBuffer header = ByteBuffer.wrap(lengths).order(ByteOrder.LITTLE_ENDIAN);
                long dataOffset = mLocalHdrOffset + 30 + (header.getShort(0) & 0xffff) + (header.getShort(2) & 0xffff);
                return new AssetFileDescriptor(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY), dataOffset, mUncompressedLength);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
