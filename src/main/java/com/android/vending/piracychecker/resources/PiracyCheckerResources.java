/*
 * Holds int constants grouped in the nested Strings class, one per named piece of text: action bar
 * and menu shortcut labels, search view descriptions, font family names, download and notification
 * states, unlicensed-app messages and library details. Nothing is computed here. Every field is a
 * static final int with a literal initializer, so Java treats each one as a compile-time constant
 * and copies its value into any class that reads it. A changed value therefore only reaches
 * callers once they are recompiled too.
 */
package com.android.vending.piracychecker.resources;

/**
 * Declared final and holding no fields of its own, it serves only as a namespace for Strings.
 */
public final class PiracyCheckerResources {

  /**
   * A static nested class, so each constant is read as PiracyCheckerResources.Strings.name without
   * creating any instance.
   */
  public static final class Strings {
    /**
     * Values rise strictly in declaration order down to the last field, so no two names share a
     * value. New entries should keep values unique, since code that compares these ints could not
     * tell two names with the same value apart.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_capital_off = 2131492870;
    public static final int abc_capital_on = 2131492871;
    public static final int abc_font_family_body_1_material = 2131492872;
    public static final int abc_font_family_body_2_material = 2131492873;
    public static final int abc_font_family_button_material = 2131492874;
    public static final int abc_font_family_caption_material = 2131492875;
    public static final int abc_font_family_display_1_material = 2131492876;
    public static final int abc_font_family_display_2_material = 2131492877;
    public static final int abc_font_family_display_3_material = 2131492878;
    public static final int abc_font_family_display_4_material = 2131492879;
    public static final int abc_font_family_headline_material = 2131492880;
    public static final int abc_font_family_menu_material = 2131492881;
    public static final int abc_font_family_subhead_material = 2131492882;
    public static final int abc_font_family_title_material = 2131492883;
    public static final int abc_menu_alt_shortcut_label = 2131492884;
    public static final int abc_menu_ctrl_shortcut_label = 2131492885;
    public static final int abc_menu_delete_shortcut_label = 2131492886;
    public static final int abc_menu_enter_shortcut_label = 2131492887;
    public static final int abc_menu_function_shortcut_label = 2131492888;
    public static final int abc_menu_meta_shortcut_label = 2131492889;
    public static final int abc_menu_shift_shortcut_label = 2131492890;
    public static final int abc_menu_space_shortcut_label = 2131492891;
    public static final int abc_menu_sym_shortcut_label = 2131492892;
    public static final int abc_prepend_shortcut_label = 2131492893;
    public static final int abc_search_hint = 2131492894;
    public static final int abc_searchview_description_clear = 2131492895;
    public static final int abc_searchview_description_query = 2131492896;
    public static final int abc_searchview_description_search = 2131492897;
    public static final int abc_searchview_description_submit = 2131492898;
    public static final int abc_searchview_description_voice = 2131492899;
    public static final int abc_shareactionprovider_share_with = 2131492900;
    public static final int abc_shareactionprovider_share_with_application = 2131492901;
    public static final int abc_toolbar_collapse_description = 2131492902;
    /**
     * The run of consecutive values breaks here: the previous field holds 2131492902 and this one
     * 2131492904. Because values skip numbers, a field's value cannot be worked out from its
     * position in the list.
     */
    public static final int app_unlicensed = 2131492904;
    public static final int app_unlicensed_close = 2131492905;
    public static final int app_unlicensed_description = 2131492906;
    public static final int define_piracychecker = 2131492920;
    public static final int kilobytes_per_second = 2131492949;
    /**
     * The eight library_piracychecker_ fields share one prefix and hold the consecutive values
     * 2131492950 through 2131492957, one per field.
     */
    public static final int library_piracychecker_author = 2131492950;
    public static final int library_piracychecker_authorWebsite = 2131492951;
    public static final int library_piracychecker_isOpenSource = 2131492952;
    public static final int library_piracychecker_libraryDescription = 2131492953;
    public static final int library_piracychecker_libraryName = 2131492954;
    public static final int library_piracychecker_libraryWebsite = 2131492955;
    public static final int library_piracychecker_licenseId = 2131492956;
    public static final int library_piracychecker_repositoryLink = 2131492957;
    public static final int notification_download_complete = 2131492971;
    public static final int notification_download_failed = 2131492972;
    public static final int search_menu_title = 2131492975;
    /**
     * The eighteen state_ fields run without gaps from 2131492978 for state_completed to
     * 2131492995 for state_unknown, in alphabetical order of their names.
     */
    public static final int state_completed = 2131492978;
    public static final int state_connecting = 2131492979;
    public static final int state_downloading = 2131492980;
    public static final int state_failed = 2131492981;
    public static final int state_failed_cancelled = 2131492982;
    public static final int state_failed_fetching_url = 2131492983;
    public static final int state_failed_sdcard_full = 2131492984;
    public static final int state_failed_unlicensed = 2131492985;
    public static final int state_fetching_url = 2131492986;
    public static final int state_idle = 2131492987;
    public static final int state_paused_by_request = 2131492988;
    public static final int state_paused_network_setup_failure = 2131492989;
    public static final int state_paused_network_unavailable = 2131492990;
    public static final int state_paused_roaming = 2131492991;
    public static final int state_paused_sdcard_unavailable = 2131492992;
    public static final int state_paused_wifi_disabled = 2131492993;
    public static final int state_paused_wifi_unavailable = 2131492994;
    public static final int state_unknown = 2131492995;
    /**
     * The values jump from 2131492995 to 2131493001 here, another gap in the sequence.
     */
    public static final int status_bar_notification_info_overflow = 2131493001;
    public static final int time_remaining = 2131493002;
    public static final int time_remaining_notification = 2131493003;
    /**
     * The two unauthorized_app_ fields close the list with the consecutive values 2131493019 and
     * 2131493020, the highest in the class.
     */
    public static final int unauthorized_app_blocked = 2131493019;
    public static final int unauthorized_app_found = 2131493020;
  }
}
