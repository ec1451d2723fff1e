package cn.mibetia.supersdk.core;

public final class R {
    public static final class anim {
        public static final int super_anim_fake_progress = 2130968580;

        public static final int super_anim_loading = 2130968581;

        public static final int super_anim_real_progress = 2130968582;

        public static final int super_cw_anim_loading = 2130968583;
    }

    public static final class color {
        public static final int super_black = 2131099668;

        public static final int super_black_0f111a = 2131099669;

        public static final int super_black_181a23 = 2131099670;

        public static final int super_black_21232b = 2131099671;

        public static final int super_black_48464c = 2131099672;

        public static final int super_black_7f48464c = 2131099673;

        public static final int super_black_cc48464c = 2131099674;

        public static final int super_color_forbidden = 2131099675;

        public static final int super_color_main = 2131099676;

        public static final int super_color_main_dark = 2131099677;

        public static final int super_color_pressed = 2131099678;

        public static final int super_cw_color_forbidden = 2131099679;

        public static final int super_cw_color_main = 2131099680;

        public static final int super_cw_color_pressed = 2131099681;

        public static final int super_gray_737373 = 2131099682;

        public static final int super_gray_aeaeb0 = 2131099683;

        public static final int super_gray_cccccc = 2131099684;

        public static final int super_gray_d0d2db = 2131099685;

        public static final int super_gray_efeff2 = 2131099686;

        public static final int super_gray_f2f2f2 = 2131099687;

        public static final int super_orange_ff6600 = 2131099688;

        public static final int super_red_ff3049 = 2131099689;

        public static final int super_translucent = 2131099690;

        public static final int super_translucent_11 = 2131099691;

        public static final int super_translucent_33 = 2131099692;

        public static final int super_white = 2131099693;
    }

    public static final class dimen {
        public static final int super_dimen_100_00dp = 2131165208;

        public static final int super_dimen_10_00dp = 2131165207;

        public static final int super_dimen_11_00dp = 2131165209;

        public static final int super_dimen_126_00dp = 2131165211;

        public static final int super_dimen_128_00dp = 2131165212;

        public static final int super_dimen_12_00dp = 2131165210;

        public static final int super_dimen_13_00dp = 2131165213;

        public static final int super_dimen_14_00dp = 2131165214;

        public static final int super_dimen_15_00dp = 2131165215;

        public static final int super_dimen_160_00dp = 2131165217;

        public static final int super_dimen_16_00dp = 2131165216;

        public static final int super_dimen_172_00dp = 2131165218;

        public static final int super_dimen_180_00dp = 2131165220;

        public static final int super_dimen_18_00dp = 2131165219;

        public static final int super_dimen_19_00dp = 2131165221;

        public static final int super_dimen_1_00dp = 2131165206;

        public static final int super_dimen_200_00dp = 2131165224;

        public static final int super_dimen_20_00dp = 2131165223;

        public static final int super_dimen_21_00dp = 2131165225;

        public static final int super_dimen_22_00dp = 2131165226;

        public static final int super_dimen_24_00dp = 2131165227;

        public static final int super_dimen_25_00dp = 2131165228;

        public static final int super_dimen_260_00dp = 2131165230;

        public static final int super_dimen_26_00dp = 2131165229;

        public static final int super_dimen_280_00dp = 2131165231;

        public static final int super_dimen_2_00dp = 2131165222;

        public static final int super_dimen_300_00dp = 2131165234;

        public static final int super_dimen_30_00dp = 2131165233;

        public static final int super_dimen_320_00dp = 2131165236;

        public static final int super_dimen_32_00dp = 2131165235;

        public static final int super_dimen_344_00dp = 2131165238;

        public static final int super_dimen_34_00dp = 2131165237;

        public static final int super_dimen_350_00dp = 2131165239;

        public static final int super_dimen_37_00dp = 2131165240;

        public static final int super_dimen_38_00dp = 2131165241;

        public static final int super_dimen_3_00dp = 2131165232;

        public static final int super_dimen_40_00dp = 2131165243;

        public static final int super_dimen_438_00dp = 2131165245;

        public static final int super_dimen_43_00dp = 2131165244;

        public static final int super_dimen_44_00dp = 2131165246;

        public static final int super_dimen_45_00dp = 2131165247;

        public static final int super_dimen_46_00dp = 2131165248;

        public static final int super_dimen_48_00dp = 2131165249;

        public static final int super_dimen_4_00dp = 2131165242;

        public static final int super_dimen_525_00dp = 2131165251;

        public static final int super_dimen_59_00dp = 2131165252;

        public static final int super_dimen_5_00dp = 2131165250;

        public static final int super_dimen_60_00dp = 2131165254;

        public static final int super_dimen_62_00dp = 2131165255;

        public static final int super_dimen_64_00dp = 2131165256;

        public static final int super_dimen_6_00dp = 2131165253;

        public static final int super_dimen_76_00dp = 2131165258;

        public static final int super_dimen_7_00dp = 2131165257;

        public static final int super_dimen_88_00dp = 2131165260;

        public static final int super_dimen_8_00dp = 2131165259;

        public static final int super_dimen_98_00dp = 2131165261;

        public static final int super_dimen__5_00dp = 2131165262;

        public static final int super_dimen__8_00dp = 2131165263;
    }

    public static final class drawable {
        public static final int super_alipay_normal = 2130837626;

        public static final int super_alipay_selected = 2130837627;

        public static final int super_cw_back = 2130837628;

        public static final int super_cw_checked_iv = 2130837629;

        public static final int super_cw_delete = 2130837630;

        public static final int super_cw_edit_account = 2130837631;

        public static final int super_cw_hide_password_iv = 2130837632;

        public static final int super_cw_loading_bg = 2130837633;

        public static final int super_cw_loading_rotate = 2130837634;

        public static final int super_cw_logo = 2130837635;

        public static final int super_cw_show_password_iv = 2130837636;

        public static final int super_cw_uncheck_iv = 2130837637;

        public static final int super_float_bg_left = 2130837638;

        public static final int super_float_bg_right = 2130837639;

        public static final int super_float_logo_half_left = 2130837640;

        public static final int super_float_logo_half_right = 2130837641;

        public static final int super_float_logo_normal = 2130837642;

        public static final int super_float_switch_account = 2130837643;

        public static final int super_float_user_center = 2130837644;

        public static final int super_loading_rotate = 2130837645;

        public static final int super_selector_btn = 2130837646;

        public static final int super_selector_cw_btn = 2130837647;

        public static final int super_selector_cw_cb = 2130837648;

        public static final int super_selector_cw_show_password_btn = 2130837649;

        public static final int super_selector_pay_btn = 2130837650;

        public static final int super_selector_text_btn = 2130837651;

        public static final int super_shape_bg_gray = 2130837652;

        public static final int super_shape_convert_bg = 2130837653;

        public static final int super_shape_convert_steps_line = 2130837654;

        public static final int super_shape_convert_steps_ring = 2130837655;

        public static final int super_shape_cw_btn_forbidden = 2130837656;

        public static final int super_shape_cw_dialog_bg = 2130837657;

        public static final int super_shape_cw_input_bar = 2130837658;

        public static final int super_shape_cw_loading_bg = 2130837659;

        public static final int super_shape_dialog_bg = 2130837660;

        public static final int super_shape_download_progress_bar = 2130837661;

        public static final int super_shape_loading_bg = 2130837662;

        public static final int super_shape_pay_btn_bg_normal = 2130837663;

        public static final int super_shape_pay_btn_bg_pressed = 2130837664;

        public static final int super_shape_title_bg = 2130837665;

        public static final int super_tab_bg_selected = 2130837666;

        public static final int super_tab_bg_unselected = 2130837667;

        public static final int super_title_back = 2130837668;

        public static final int super_title_close = 2130837669;

        public static final int super_union_pay_normal = 2130837670;

        public static final int super_union_pay_selected = 2130837671;

        public static final int super_weixin_normal = 2130837672;

        public static final int super_weixin_selected = 2130837673;
    }

    public static final class id {
        public static final int super_account_et = 2131361870;

        public static final int super_back_btn = 2131361855;

        public static final int super_close_btn = 2131361831;

        public static final int super_code_et = 2131361853;

        public static final int super_container = 2131361834;

        public static final int super_content_bg = 2131361840;

        public static final int super_content_title_tv = 2131361841;

        public static final int super_content_tv = 2131361832;

        public static final int super_count_tv = 2131361881;

        public static final int super_custom_service_tv = 2131361883;

        public static final int super_delete_btn = 2131361871;

        public static final int super_desc_tv = 2131361882;

        public static final int super_download_size_bg = 2131361838;

        public static final int super_download_size_tv = 2131361839;

        public static final int super_edit_btn = 2131361876;

        public static final int super_get_code_btn = 2131361854;

        public static final int super_left_btn = 2131361846;

        public static final int super_line_1 = 2131361863;

        public static final int super_line_2 = 2131361865;

        public static final int super_list_view = 2131361836;

        public static final int super_logo_iv = 2131361848;

        public static final int super_name_tv = 2131361849;

        public static final int super_need_pay_tv = 2131361879;

        public static final int super_notice_btn = 2131361858;

        public static final int super_notice_tv = 2131361860;

        public static final int super_other_btn = 2131361856;

        public static final int super_pay_info_bg = 2131361878;

        public static final int super_phone_et = 2131361852;

        public static final int super_price_tv = 2131361880;

        public static final int super_progress_bar = 2131361844;

        public static final int super_progress_bg = 2131361842;

        public static final int super_progress_tv = 2131361843;

        public static final int super_psw_et = 2131361872;

        public static final int super_right_btn = 2131361847;

        public static final int super_ring_1 = 2131361862;

        public static final int super_ring_2 = 2131361864;

        public static final int super_ring_3 = 2131361866;

        public static final int super_show_psw_cb = 2131361877;

        public static final int super_skip_btn = 2131361851;

        public static final int super_splash_iv = 2131361837;

        public static final int super_step1_tv = 2131361867;

        public static final int super_step2_tv = 2131361868;

        public static final int super_step3_tv = 2131361869;

        public static final int super_step_btn = 2131361859;

        public static final int super_steps_content_sv = 2131361861;

        public static final int super_submit_btn = 2131361833;

        public static final int super_switch_account_btn = 2131361857;

        public static final int super_tip_bg = 2131361845;

        public static final int super_title_bar = 2131361835;

        public static final int super_title_bar_center_tv = 2131361887;

        public static final int super_title_bar_left_bg = 2131361884;

        public static final int super_title_bar_left_iv = 2131361885;

        public static final int super_title_bar_left_tv = 2131361886;

        public static final int super_title_bar_right_bg = 2131361888;

        public static final int super_title_bar_right_iv = 2131361890;

        public static final int super_title_bar_right_tv = 2131361889;

        public static final int super_title_tv = 2131361830;

        public static final int super_user_agreement_btn = 2131361875;

        public static final int super_user_agreement_cb = 2131361873;

        public static final int super_user_agreement_tv = 2131361874;

        public static final int super_web_view = 2131361850;
    }

    public static final class layout {
        public static final int super_activity_anti_addiction = 2130903042;

        public static final int super_activity_common_web = 2130903043;

        public static final int super_activity_convert = 2130903044;

        public static final int super_activity_notice = 2130903045;

        public static final int super_activity_pay = 2130903046;

        public static final int super_activity_splash = 2130903047;

        public static final int super_activity_update = 2130903048;

        public static final int super_cw_dialog = 2130903049;

        public static final int super_cw_loading = 2130903050;

        public static final int super_dialog = 2130903051;

        public static final int super_dialog_custom = 2130903052;

        public static final int super_float = 2130903053;

        public static final int super_float_item = 2130903054;

        public static final int super_fragment_common_webview = 2130903055;

        public static final int super_fragment_common_webview_with_title_bar = 2130903056;

        public static final int super_fragment_convert_bind_phone = 2130903057;

        public static final int super_fragment_convert_choose = 2130903058;

        public static final int super_fragment_convert_notice = 2130903059;

        public static final int super_fragment_convert_register_account = 2130903060;

        public static final int super_fragment_convert_register_phone = 2130903061;

        public static final int super_fragment_convert_set_psw = 2130903062;

        public static final int super_fragment_pay = 2130903063;

        public static final int super_loading = 2130903064;

        public static final int super_pay_type_list_item = 2130903065;

        public static final int super_pay_type_list_item_land = 2130903066;

        public static final int super_title_bar = 2130903067;
    }

    public static final class string {
        public static final int super_back = 2131230741;

        public static final int super_break_point_download_support = 2131230742;

        public static final int super_cancel = 2131230743;

        public static final int super_check_fcm_error = 2131230744;

        public static final int super_choose_pic = 2131230745;

        public static final int super_choose_pic_cancel = 2131230746;

        public static final int super_close = 2131230747;

        public static final int super_compressing_pic = 2131230748;

        public static final int super_continue_download = 2131230749;

        public static final int super_copy = 2131230750;

        public static final int super_copy_success = 2131230751;

        public static final int super_custom_service_phone = 2131230752;

        public static final int super_cw_limit_account = 2131230753;

        public static final int super_do_verify = 2131230754;

        public static final int super_download_by_mobile_network = 2131230755;

        public static final int super_download_cancel_and_enter_game = 2131230756;

        public static final int super_download_cancel_tip = 2131230757;

        public static final int super_download_complete_tip = 2131230758;

        public static final int super_download_interrupt_tip = 2131230759;

        public static final int super_download_pause = 2131230760;

        public static final int super_downloading = 2131230761;

        public static final int super_enter_game = 2131230762;

        public static final int super_error = 2131230763;

        public static final int super_error_init_fail = 2131230764;

        public static final int super_error_init_ok = 2131230765;

        public static final int super_error_login_cancel = 2131230766;

        public static final int super_error_login_concurrent = 2131230767;

        public static final int super_error_login_fail = 2131230768;

        public static final int super_error_network_err = 2131230769;

        public static final int super_error_not_init_err = 2131230770;

        public static final int super_error_not_login = 2131230771;

        public static final int super_error_oauth_err = 2131230772;

        public static final int super_error_pay_cancel = 2131230773;

        public static final int super_error_pay_concurrent = 2131230774;

        public static final int super_error_pay_ok = 2131230775;

        public static final int super_error_pay_order_err = 2131230776;

        public static final int super_error_pay_order_ok = 2131230777;

        public static final int super_error_server_err = 2131230778;

        public static final int super_exit = 2131230779;

        public static final int super_exit_game = 2131230780;

        public static final int super_exit_game_count_down = 2131230781;

        public static final int super_exit_game_tip = 2131230782;

        public static final int super_exit_pay = 2131230783;

        public static final int super_exit_pay_msg = 2131230784;

        public static final int super_exit_pay_negative = 2131230785;

        public static final int super_exit_pay_positive = 2131230786;

        public static final int super_exit_tip = 2131230787;

        public static final int super_external_storage_unavailable = 2131230788;

        public static final int super_fetch_pic_fail = 2131230789;

        public static final int super_game_size = 2131230790;

        public static final int super_get_pay_list_error_tip = 2131230791;

        public static final int super_got_it = 2131230792;

        public static final int super_init_fail_tip = 2131230793;

        public static final int super_install_fail = 2131230794;

        public static final int super_install_fail_tip = 2131230795;

        public static final int super_install_right_now = 2131230796;

        public static final int super_loading_tip = 2131230797;

        public static final int super_new_version_found = 2131230798;

        public static final int super_no_sim = 2131230799;

        public static final int super_not_init = 2131230800;

        public static final int super_not_login = 2131230801;

        public static final int super_notice = 2131230802;

        public static final int super_pause = 2131230803;

        public static final int super_pay_cancel = 2131230804;

        public static final int super_pay_center = 2131230805;

        public static final int super_pay_channel_unavailable = 2131230806;

        public static final int super_pay_desc = 2131230807;

        public static final int super_pay_fail = 2131230808;

        public static final int super_pay_finished = 2131230809;

        public static final int super_pay_info_count = 2131230810;

        public static final int super_pay_info_desc = 2131230811;

        public static final int super_pay_info_need = 2131230812;

        public static final int super_pay_info_price = 2131230813;

        public static final int super_permission_dialog_request = 2131230814;

        public static final int super_permission_dialog_setting = 2131230815;

        public static final int super_permission_dialog_title = 2131230816;

        public static final int super_permission_lack_tips_rw = 2131230817;

        public static final int super_permission_low_target_exit_tip = 2131230818;

        public static final int super_permission_missing_tips = 2131230819;

        public static final int super_permission_rational_tips = 2131230820;

        public static final int super_permission_tips_before_external_storage = 2131230821;

        public static final int super_permission_tips_before_read_phone_state = 2131230822;

        public static final int super_permission_tips_init = 2131230823;

        public static final int super_permission_tips_missing_external_storage = 2131230824;

        public static final int super_permission_tips_missing_read_phone_state = 2131230825;

        public static final int super_permission_tips_rational_external_storage = 2131230826;

        public static final int super_permission_tips_rational_read_phone_state = 2131230827;

        public static final int super_price_error = 2131230828;

        public static final int super_price_tip = 2131230829;

        public static final int super_reconnect = 2131230830;

        public static final int super_retry = 2131230831;

        public static final int super_sdk_res_version = 2131230832;

        public static final int super_server_id_null = 2131230833;

        public static final int super_string_error_json_parse = 2131230834;

        public static final int super_string_error_network_disconnected = 2131230835;

        public static final int super_string_error_order_repeat = 2131230836;

        public static final int super_string_error_receive_null_data = 2131230837;

        public static final int super_string_error_request_fail = 2131230838;

        public static final int super_string_error_request_param = 2131230839;

        public static final int super_string_error_unknown = 2131230840;

        public static final int super_sure = 2131230841;

        public static final int super_sure_to_pay = 2131230842;

        public static final int super_switch_account = 2131230843;

        public static final int super_switch_account_success = 2131230844;

        public static final int super_tips = 2131230845;

        public static final int super_title_alipay = 2131230846;

        public static final int super_union_login_fail = 2131230847;

        public static final int super_unknown = 2131230848;

        public static final int super_update_content = 2131230849;

        public static final int super_update_later = 2131230850;

        public static final int super_update_right_now = 2131230851;

        public static final int super_update_title = 2131230852;

        public static final int super_user_center = 2131230853;

        public static final int super_verify_fail = 2131230854;

        public static final int super_wechat_pay_fail = 2131230855;

        public static final int super_wrong_pic_format = 2131230856;
    }

    public static final class style {
        public static final int SuperSDKDialogTheme = 2131296267;

        public static final int SuperSDKTheme = 2131296266;

        public static final int SuperSDKThemeDialogAnim = 2131296268;

        public static final int SuperSDKThemeNoAnim = 2131296269;

        public static final int SuperSDKTranslucentTheme = 2131296270;

        public static final int super_auto_size_text_view_style = 2131296271;

        public static final int super_marquee_style = 2131296272;

        public static final int super_style_dialog = 2131296273;

        public static final int super_style_loading = 2131296274;
    }

    public static final class xml {
        public static final int super_file_path = 2131034112;

        public static final int super_network_security_config = 2131034113;
    }
}
