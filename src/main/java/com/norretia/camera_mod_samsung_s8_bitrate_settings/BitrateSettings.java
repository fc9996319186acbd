/*
 * Holds the camera tuning values as package-private fields: integer bitrates per video mode,
 * separate HEVC bitrates, and the H.265 and custom toggles. PrefsHelper.saveBitrateSettings reads
 * these fields. Both constructors leave the same values in every field, because field initializers
 * run before the byte constructor's body. The byte argument only selects that overload.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

public final class BitrateSettings {
    int edge = 5;
    int denoise = 5;
    int shutterSpeed10 = 10;
    int shutterSpeed8 = 8;
    int jpg = 98;
    int fourK = 62;
    int qhd60 = 64;
    int qhd = 32;
    int fullHd60 = 36;
    int fullHd = 22;
    int hd720 = 16;
    int aspect1859 = 24;
    int hevc4K = 36;
    int qhdHevc = 20;
    int fullHd60Hevc = 21;
    int fullHdHevc = 11;
    int hd720Hevc = 9;
    /**
     * Neither saveBitrateSettings nor the byte constructor touches this field, so it always holds
     * its initializer value.
     */
    private int unusedValue = 56;
    int aspect1859Hevc = 13;

    int slowMotion = 12;

    boolean customQhd60 = true;
    boolean customGallery = false;

    boolean h265FourK = false;
    boolean h265Qhd60 = false;
    boolean h265Qhd = false;
    boolean h265FullHd60 = false;
    boolean h265FullHd = false;
    boolean h265Hd720 = false;

    /**
     * The field initializers alone give every default, so this constructor needs no body.
     */
    public BitrateSettings() {
    }

    // Sets every setting back to its default value.
    public BitrateSettings(byte marker) {
        edge = 5;
        denoise = 5;
        shutterSpeed10 = 10;
        shutterSpeed8 = 8;
        jpg = 98;
        fourK = 62;
        qhd60 = 64;
        qhd = 32;
        fullHd60 = 36;
        fullHd = 22;
        hd720 = 16;
        aspect1859 = 24;
        hevc4K = 36;
        qhdHevc = 20;
        fullHd60Hevc = 21;
        fullHdHevc = 11;
        hd720Hevc = 9;
        aspect1859Hevc = 13;
        slowMotion = 12;
        customQhd60 = true;
        customGallery = false;
        h265FourK = false;
        h265Qhd60 = false;
        h265Qhd = false;
        h265FullHd60 = false;
        h265FullHd = false;
        h265Hd720 = false;
    }

}
