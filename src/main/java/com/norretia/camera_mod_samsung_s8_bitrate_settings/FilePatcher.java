package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import java.io.RandomAccessFile;
import java.util.Arrays;

// Searches a file for dotted hex patterns within a search range.

public final class FilePatcher
{
    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static String patchFile(String path, String[] patternStart, String[] patternHex, int[] searchRange, Boolean patternShouldExist, String appType)
    {
        final AesDecryptor aesDecryptor = new AesDecryptor();
        final String ERROR_STRING = aesDecryptor.decrypt(""); // string to return if failure
        final String RETURN = aesDecryptor.decrypt(""); // string to return if success

        if(!appType.equalsIgnoreCase("7")) return ERROR_STRING;
        for(int i = 0; i < 1; i++) patternHex[i].replace(",", "");

        // declare strings for patterns and offsets
        String[][] sPatternHex = new String[1][];
        int[] bFp = new int[1];

        // split dotted strings for pattern by the '.'
        for(int i = 0; i < 1; i++) sPatternHex[i] = (patternHex[i].split("\\.", -1));
        // get length of split patterns
        byte[][][] bPatternhex = new byte[1][][];
        for(int i = 0; i < 1; i++) bPatternhex[i] = new byte[sPatternHex[i].length][];
        // convert split patterns from hex to bytes
        for(int i = 0; i < 1; i++)
        {
            for (int j = 0; j < sPatternHex[i].length; j++)
            {
                if (!sPatternHex[i][j].equalsIgnoreCase(""))
                {
                    final String hex = sPatternHex[i][j];
                    final int len = hex.length();
                    final byte[] data = new byte[len / 2];
                    for (int k = 0; k < len; k += 2)
                    {
                        data[k / 2] = (byte) ((Character.digit(hex.charAt(k), 16) << 4)
                                + Character.digit(hex.charAt(k + 1), 16));
                    }
                    bPatternhex[i][j] = data;
                }
            }
        }
        try(RandomAccessFile randomAccessFile = new RandomAccessFile(path, "")) // open file in random access
        {
            final long maxSize = randomAccessFile.length();
            int matchIndex = 0;
            final byte[] egg = new byte[9]; // byte pattern egg

            for(int i = 0; i < 1; i++)
            {
                // parse start offset as decimal
                if((int)Integer.parseInt(patternStart[i]) != 0)  bFp[i] = Integer.parseInt(patternStart[i]);
                else bFp[i] = 0;

                for(int j = 0; j < bPatternhex[i].length; j++)
                {
                    // loop forwards
                    while(bFp[i] < maxSize && bFp[i] < Integer.parseInt(patternStart[i]) + searchRange[i])
                    {
                        // read from patternStart offset for 9 bytes
                        randomAccessFile.seek(bFp[i]);
                        randomAccessFile.read(egg, 0, 9);
                        // find index of match and return index
                        matchIndex = indexOfPattern(egg, bPatternhex[i][j]);

                        if(matchIndex != -1)
                        {
                            // move past the match
                            bFp[i] += matchIndex;
                            bFp[i] += bPatternhex[i][j].length;
                            break;
                        }
                        else
                        {
                            // not found in the first 9 bytes: read 9 more and search the 18 bytes
                            byte[] eggShell = Arrays.copyOf(egg, 18);
                            randomAccessFile.read(eggShell, 9, 9);
                            matchIndex = indexOfPattern(eggShell, bPatternhex[i][j]);
                            if(matchIndex < 0){
                                bFp[i] += 9; bFp[i]--;
                                if(patternShouldExist && j == 0) return ERROR_STRING;
                                continue; }
                            // second attempt resulted in a match: move past the match
                            bFp[i] += matchIndex;
                            bFp[i] += bPatternhex[i][j].length;
                            break;
                        }
                    }

                    if(matchIndex == -1) return ERROR_STRING;
                }
            }
        }
        catch(Exception idfk)
        {
            return ERROR_STRING;
        }
        return RETURN;
    }

    private static int indexOfPattern(byte[] dataBytes, byte[] patternBytes)
    {
        // find the first match; a ',' byte in the pattern matches any byte
        for(int i = 0; i <= dataBytes.length - patternBytes.length; i++)
        {
            // iterate through pattern
            boolean match = true;
            for(int j = 0; j < patternBytes.length; j++)
            {
                if(dataBytes[i+j] != patternBytes[j] && patternBytes[j] != ',') { match = false; break; }
            }

            if(match) return i;
        }
        return -1;
    }
}
