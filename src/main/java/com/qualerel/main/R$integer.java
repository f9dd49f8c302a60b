/*
 * Maps each integer resource name to a fixed int identifier that code passes to Android's
 * Resources lookups, such as getInteger, to read the configured number. Every field holds the
 * identifier, not the resource's value, and the class only groups these static constants.
 */
package com.qualerel.main;

public final class R$integer {
    /**
     * Identifiers run consecutively, one per field in alphabetical name order, starting at
     * 2131361792, so no two names share a value. For example, abc_config_activityShortDur, the
     * next name in order, is 2131361793.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int coin_size = 2131361797;
    public static final int config_tooltipAnimTime = 2131361798;
    public static final int design_snackbar_text_max_lines = 2131361799;
    public static final int design_tab_indicator_anim_duration_ms = 2131361800;
    public static final int hide_password_duration = 2131361801;
    public static final int item_new_sign_in_divider_height = 2131361802;
    public static final int item_new_sign_in_divider_width = 2131361803;
    /**
     * Span-count names such as this one still hold only an identifier, so the actual column count
     * is known only after the resource lookup.
     */
    public static final int main_dynamic_span_count = 2131361804;
    public static final int main_me_item_image_width = 2131361805;
    public static final int main_message_span_count = 2131361806;
    public static final int main_sign_in_top = 2131361807;
    public static final int main_teb_basemap_height = 2131361808;
    public static final int main_teb_basemap_width = 2131361809;
    public static final int meet_unexpectedly_span_count = 2131361810;
    public static final int mtrl_badge_max_character_count = 2131361811;
    public static final int mtrl_btn_anim_delay_ms = 2131361812;
    public static final int mtrl_btn_anim_duration_ms = 2131361813;
    public static final int mtrl_calendar_header_orientation = 2131361814;
    public static final int mtrl_calendar_selection_text_lines = 2131361815;
    public static final int mtrl_calendar_year_selector_span = 2131361816;
    public static final int mtrl_card_anim_delay_ms = 2131361817;
    public static final int mtrl_card_anim_duration_ms = 2131361818;
    public static final int mtrl_chip_anim_duration = 2131361819;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361820;
    public static final int one_login_log_btn_offset_y = 2131361821;
    public static final int one_login_num_field_offset_y = 2131361822;
    public static final int one_login_privacy_offset_y = 2131361823;
    public static final int show_password_duration = 2131361824;
    public static final int status_bar_notification_info_maxnum = 2131361825;
    public static final int ucrop_progress_loading_anim_time = 2131361826;
    public static final int user_image_max = 2131361827;
    public static final int user_personal_decoration = 2131361828;
    public static final int user_personal_span_count = 2131361829;
    /**
     * As the 39th field, this one ends the run at 2131361792 + 38 = 2131361830.
     */
    public static final int window_anim_duration = 2131361830;

    /**
     * The private constructor stops anyone from creating an instance, so the fields are only
     * reached statically.
     */
    private R$integer() {
    }
}
