/*
 * Holds integer constants that name string resources, so code in this package can refer to a piece
 * of text by a field instead of a literal number. Each field is a compile-time constant that is
 * passed to an Android lookup such as Context.getString or Resources.getString to get the text.
 * The class has no state and no behaviour beyond these values, and it cannot be instantiated.
 */
package com.luck.picture.lib;

/**
 * The class is final and its only constructor is private, so it serves purely as a namespace for
 * the constants below. Because every field is a static final int with a constant initializer, Java
 * copies each value into any class that reads it at compile time. A changed value here therefore
 * reaches other code only after that code is compiled again, and until then it keeps resolving the
 * old number.
 */
public final class R$string {
    /**
     * The abc_ entries run in steps of one, from 0x7f110120 up to 0x7f11013a, one step per field
     * in this listing order. Each value must stay unique across the whole class, because a lookup
     * that lands on another field's value silently returns that other string instead of failing.
     */
    public static final int abc_action_bar_home_description = 0x7f110120;
    public static final int abc_action_bar_up_description = 0x7f110121;
    public static final int abc_action_menu_overflow_description = 0x7f110122;
    public static final int abc_action_mode_done = 0x7f110123;
    public static final int abc_activity_chooser_view_see_all = 0x7f110124;
    public static final int abc_activitychooserview_choose_application = 0x7f110125;
    public static final int abc_capital_off = 0x7f110126;
    public static final int abc_capital_on = 0x7f110127;
    public static final int abc_menu_alt_shortcut_label = 0x7f110128;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110129;
    public static final int abc_menu_delete_shortcut_label = 0x7f11012a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11012b;
    public static final int abc_menu_function_shortcut_label = 0x7f11012c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11012d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11012e;
    public static final int abc_menu_space_shortcut_label = 0x7f11012f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110130;
    public static final int abc_prepend_shortcut_label = 0x7f110131;
    public static final int abc_search_hint = 0x7f110132;
    public static final int abc_searchview_description_clear = 0x7f110133;
    public static final int abc_searchview_description_query = 0x7f110134;
    public static final int abc_searchview_description_search = 0x7f110135;
    public static final int abc_searchview_description_submit = 0x7f110136;
    public static final int abc_searchview_description_voice = 0x7f110137;
    public static final int abc_shareactionprovider_share_with = 0x7f110138;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110139;
    public static final int abc_toolbar_collapse_description = 0x7f11013a;
    /**
     * The ps_ group starts a separate ascending run at 0x7f1105c2, with a gap after the abc_
     * block. It covers the widget's own labels, prompts and error messages, and it ends at
     * 0x7f11060d.
     */
    public static final int ps_all_audio = 0x7f1105c2;
    public static final int ps_audio = 0x7f1105c3;
    public static final int ps_audio_empty = 0x7f1105c4;
    public static final int ps_audio_error = 0x7f1105c5;
    public static final int ps_camera = 0x7f1105c6;
    public static final int ps_camera_roll = 0x7f1105c7;
    /**
     * Entries whose names end in num, seconds, size or second are identified here like any other
     * entry. Whether their text takes format arguments depends on the resource text itself, not on
     * anything in this class.
     */
    public static final int ps_camera_roll_num = 0x7f1105c8;
    public static final int ps_cancel = 0x7f1105c9;
    public static final int ps_choose_limit_seconds = 0x7f1105ca;
    public static final int ps_choose_max_seconds = 0x7f1105cb;
    public static final int ps_choose_min_seconds = 0x7f1105cc;
    public static final int ps_completed = 0x7f1105cd;
    public static final int ps_confirm = 0x7f1105ce;
    public static final int ps_current_month = 0x7f1105cf;
    public static final int ps_current_week = 0x7f1105d0;
    public static final int ps_data_exception = 0x7f1105d1;
    public static final int ps_data_null = 0x7f1105d2;
    public static final int ps_default_original_image = 0x7f1105d3;
    public static final int ps_done = 0x7f1105d4;
    public static final int ps_done_front_num = 0x7f1105d5;
    public static final int ps_editor = 0x7f1105d6;
    public static final int ps_empty = 0x7f1105d7;
    public static final int ps_empty_audio_title = 0x7f1105d8;
    public static final int ps_empty_title = 0x7f1105d9;
    public static final int ps_error = 0x7f1105da;
    public static final int ps_gif_tag = 0x7f1105db;
    public static final int ps_go_setting = 0x7f1105dc;
    public static final int ps_jurisdiction = 0x7f1105dd;
    public static final int ps_know = 0x7f1105de;
    public static final int ps_long_chart = 0x7f1105df;
    public static final int ps_message_audio_max_num = 0x7f1105e0;
    public static final int ps_message_max_num = 0x7f1105e1;
    public static final int ps_message_video_max_num = 0x7f1105e2;
    public static final int ps_min_audio_num = 0x7f1105e3;
    public static final int ps_min_img_num = 0x7f1105e4;
    public static final int ps_min_video_num = 0x7f1105e5;
    public static final int ps_not_crop_data = 0x7f1105e6;
    public static final int ps_original_image = 0x7f1105e7;
    public static final int ps_pause_audio = 0x7f1105e8;
    public static final int ps_photograph = 0x7f1105e9;
    public static final int ps_play_audio = 0x7f1105ea;
    public static final int ps_please = 0x7f1105eb;
    public static final int ps_please_select = 0x7f1105ec;
    public static final int ps_preview = 0x7f1105ed;
    public static final int ps_preview_image_num = 0x7f1105ee;
    public static final int ps_preview_num = 0x7f1105ef;
    public static final int ps_prompt = 0x7f1105f0;
    public static final int ps_prompt_audio_content = 0x7f1105f1;
    public static final int ps_prompt_image_content = 0x7f1105f2;
    public static final int ps_prompt_video_content = 0x7f1105f3;
    public static final int ps_quit_audio = 0x7f1105f4;
    public static final int ps_record_video = 0x7f1105f5;
    public static final int ps_rule = 0x7f1105f6;
    public static final int ps_save_audio_error = 0x7f1105f7;
    public static final int ps_save_image_error = 0x7f1105f8;
    public static final int ps_save_success = 0x7f1105f9;
    public static final int ps_save_video_error = 0x7f1105fa;
    public static final int ps_select = 0x7f1105fb;
    public static final int ps_select_audio_max_second = 0x7f1105fc;
    public static final int ps_select_audio_min_second = 0x7f1105fd;
    public static final int ps_select_max_size = 0x7f1105fe;
    public static final int ps_select_min_size = 0x7f1105ff;
    /**
     * Within the ps_ group the run carries straight across 0x7f1105ff into 0x7f110600, so the
     * values keep rising by one with no gap here.
     */
    public static final int ps_select_no_support = 0x7f110600;
    public static final int ps_select_video_max_second = 0x7f110601;
    public static final int ps_select_video_min_second = 0x7f110602;
    public static final int ps_send = 0x7f110603;
    public static final int ps_send_num = 0x7f110604;
    public static final int ps_stop_audio = 0x7f110605;
    public static final int ps_take_picture = 0x7f110606;
    public static final int ps_tape = 0x7f110607;
    public static final int ps_use_camera = 0x7f110608;
    public static final int ps_use_sound = 0x7f110609;
    public static final int ps_video_error = 0x7f11060a;
    public static final int ps_video_toast = 0x7f11060b;
    public static final int ps_warning = 0x7f11060c;
    public static final int ps_webp_tag = 0x7f11060d;
    /**
     * The last two entries stand apart from both runs, at 0x7f11064d and 0x7f11068e, and they keep
     * the class ordered by ascending value.
     */
    public static final int search_menu_title = 0x7f11064d;
    public static final int status_bar_notification_info_overflow = 0x7f11068e;

    /**
     * The private constructor blocks instances, so the fields are only ever read statically as
     * R$string.name.
     */
    private R$string() {
    }
}
