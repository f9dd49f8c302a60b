/*
 * Declares a table of int constants, one per named integer resource, that other code can use as
 * keys to look up configured values such as durations, span counts and limits. The class holds no
 * state and no logic, and no instance of it can be made.
 */
package com.qualerel.dynamic;

/**
 * The class is final and its constructor is private, so it works only as a namespace. The
 * constants are identifiers, not the configured values themselves.
 */
public final class R$integer {
  /**
   * Identifiers run one step apart from 0x7f0a0000 to 0x7f0a0026, in alphabetical order of field
   * name, giving 39 distinct values. A new entry must not reuse a value already taken.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;

  public static final int abc_config_activityShortDur = 0x7f0a0001;

  public static final int app_bar_elevation_anim_duration = 0x7f0a0002;

  public static final int bottom_sheet_slide_duration = 0x7f0a0003;

  public static final int cancel_button_image_alpha = 0x7f0a0004;

  public static final int coin_size = 0x7f0a0005;

  public static final int config_tooltipAnimTime = 0x7f0a0006;

  public static final int design_snackbar_text_max_lines = 0x7f0a0007;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0008;

  public static final int hide_password_duration = 0x7f0a0009;

  public static final int item_new_sign_in_divider_height = 0x7f0a000a;

  public static final int item_new_sign_in_divider_width = 0x7f0a000b;

  public static final int main_dynamic_span_count = 0x7f0a000c;

  public static final int main_me_item_image_width = 0x7f0a000d;

  public static final int main_message_span_count = 0x7f0a000e;

  public static final int main_sign_in_top = 0x7f0a000f;

  public static final int main_teb_basemap_height = 0x7f0a0010;

  public static final int main_teb_basemap_width = 0x7f0a0011;

  public static final int meet_unexpectedly_span_count = 0x7f0a0012;

  public static final int mtrl_badge_max_character_count = 0x7f0a0013;

  public static final int mtrl_btn_anim_delay_ms = 0x7f0a0014;

  public static final int mtrl_btn_anim_duration_ms = 0x7f0a0015;

  public static final int mtrl_calendar_header_orientation = 0x7f0a0016;

  public static final int mtrl_calendar_selection_text_lines = 0x7f0a0017;

  public static final int mtrl_calendar_year_selector_span = 0x7f0a0018;

  public static final int mtrl_card_anim_delay_ms = 0x7f0a0019;

  public static final int mtrl_card_anim_duration_ms = 0x7f0a001a;

  public static final int mtrl_chip_anim_duration = 0x7f0a001b;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a001c;

  public static final int one_login_log_btn_offset_y = 0x7f0a001d;

  public static final int one_login_num_field_offset_y = 0x7f0a001e;

  public static final int one_login_privacy_offset_y = 0x7f0a001f;

  public static final int show_password_duration = 0x7f0a0020;

  public static final int status_bar_notification_info_maxnum = 0x7f0a0021;

  public static final int ucrop_progress_loading_anim_time = 0x7f0a0022;

  public static final int user_image_max = 0x7f0a0023;

  public static final int user_personal_decoration = 0x7f0a0024;

  public static final int user_personal_span_count = 0x7f0a0025;

  /**
   * Each field is a static final int set from a literal, so code that reads it embeds the number
   * itself. Changing an identifier here means recompiling that code.
   */
  public static final int window_anim_duration = 0x7f0a0026;

  /**
   * Blocks instantiation; every member is static, so no instance is ever needed.
   */
  private R$integer() {
  }
}
