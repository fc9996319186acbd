package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import java.lang.reflect.Array;

public final class HexPatcher
{
    public static byte[] patchBytes(byte[] inputBytes, final String startPattern, final int searchRange, String[] findHex, String[] replaceHex, final int patchOffset)
    {
        Boolean replaced = false; // set once a byte was replaced
        Boolean findAllPattern;
        patterns = new byte[findHex.length][];
        replacements = new byte[1][]; // only the first replacement is loaded
        findAllPattern = false;
        int startOffset;
        int findStart;
        if (inputBytes == null) return null;

        for (int k = 0; k < findHex.length; k++)
            patterns[k] = hexToBytes(findHex[k]); // split into byte arrays
        for (int k = 0; k < 1; k++)
            replacements[k] = hexToBytes(replaceHex[k]);

        // a first pattern made only of 'X' wildcards stops after the first replacement
        findAllPattern = true;
        int n = 0;
        while (n < patterns[0].length)
        {
            if (patterns[0][n] != (byte) 'X') findAllPattern = false;
            n++;
        }

        // offsets are given in hex characters, halve them to get bytes

        startOffset = patchOffset / 2; // halved
        findStart = 0;
        int searchWidth = searchRange / 2;
        String[] sPatternStart = startPattern.replace(",", "2C").split("\\.", -1);

        byte[][] bPatternhex = new byte[sPatternStart.length][];

        // get byte arrays for pattern offsets
        for(int j = 0; j < sPatternStart.length; j++)
            if(!sPatternStart[j].equalsIgnoreCase(""))
                bPatternhex[j] = hexToBytes(sPatternStart[j]);

        for (int p = 0; p < bPatternhex.length; p++)
        {
            if(bPatternhex[p] == null) continue; // empty part
            if(findStart == -1) break; // an earlier part was not found
            byte[] hexArray = bPatternhex[p];
            final int searchFrom = findStart;
            findStart = -1; // stays -1 unless a match is found

            // Search for hex match from patternStartOffset...
            for (int i = searchFrom; i < inputBytes.length - hexArray.length + 1; i++)
            {
                boolean match = true;

                for (int j = 0; j < hexArray.length; j++)
                {
                    if (inputBytes[i + j] != hexArray[j] && hexArray[j] != ',')
                    {
                        match = false;
                        break;
                    }

                }
                if (match)
                {
                    findStart = i;
                    break; // start pattern part matched
                }
            }
            if(findStart != -1) findStart += Array.getLength(bPatternhex[p]);
        }

        if(findStart != -1)
        {
            for(int k = findStart; k <= findStart + searchWidth; k++) // start position
            {
                for(int i = 0; i < patterns.length; i++)// loop through search array refs (offset for search pattern hex)
                {
                    for(int j = 0; j < patterns[i].length && k + j < inputBytes.length; j++) // found pattern hex in array
                    {
                        if (!Byte.valueOf(inputBytes[k+j]).equals(patterns[i][j]) && patterns[i][j] != (byte) 'X') break; // don't trigger pattern if next character doesn't match
                        else if(j == patterns[i].length - 1 && replacements.length != 1 && patterns.length == replacements.length) // one replacement per pattern
                        {
                            // Else, this means we found a match, if there is more than one pattern option
                            for(int b = 0; b < replacements[i].length; b++) // reference replacement array
                            {
                                // replace relative offset within patternHex - or another offset if wanted
                                inputBytes[k + startOffset] = replacements[i][b]; // replace patch offset
                                replaced = true;
                                if(b != replacements[i].length - 1) k++; // fix offset positioning
                            }
                        }
                        else
                        {
                            if(j == patterns[i].length - 1)
                            {
                                // Else, this means we found a match, use the first replacement
                                for(int b = 0; b < replacements[0].length; b++) // reference replacement array
                                {
                                    // replace relative offset within patternHex - or another offset if wanted
                                    inputBytes[k + startOffset] = replacements[0][b]; // replace patch offset
                                    replaced = true;
                                    if(b != replacements[0].length - 1) k++; // fix offset positioning
                                }
                            }
                        }

                        if(j == patterns[i].length - 1 && findAllPattern)
                        {
                            if(replaced) return inputBytes;
                            return null;
                        }
                    }
                }
            }
            return inputBytes;
        }
        return null;
    }

    static byte[][] patterns;
    static byte[][] replacements;

    private static byte[] hexToBytes(String s)
    {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    final static private char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
}
