package com.norralin.wowpower;

/**
 * <p>Title: wowpower</p>
 * <p>Description: 项目资源定义</p>
 */

public final class R {
    public static final class anim {
        public static final int baseload_loading = 0x7f040000;

        public static final int price_icon_rotating = 0x7f040001;

        public static final int shake = 0x7f040002;

    }

    public static final class attr {
        public static final int actionDistance = 0x7f010005;

        public static final int maxRotation = 0x7f010003;

        public static final int scaleDownGravity = 0x7f010004;

        public static final int unselectedAlpha = 0x7f010000;

        public static final int unselectedSaturation = 0x7f010001;

        public static final int unselectedScale = 0x7f010002;
    }

    public static final class color {
        public static final int activities_end_bg = 0x7f05003b;

        public static final int activities_end_text_color = 0x7f05003d;

        public static final int activities_start_bg = 0x7f05003a;

        public static final int activities_start_text_color = 0x7f05003c;

        public static final int bar_chart_axis = 0x7f050010;

        public static final int bar_chart_y_lines = 0x7f05000f;

        public static final int black = 0x7f050013;

        public static final int blue1 = 0x7f05000b;

        public static final int common_red = 0x7f05000e;

        public static final int da_chart_black = 0x7f05001d;

        public static final int da_data_list_item_digit_negative = 0x7f050027;

        public static final int da_data_list_item_digit_positive = 0x7f050026;

        public static final int da_data_list_item_text = 0x7f050025;

        public static final int da_detail_bg = 0x7f050024;

        public static final int da_detail_tab_text = 0x7f050044;

        public static final int da_detail_tab_text_normal = 0x7f050021;

        public static final int da_detail_tab_text_select = 0x7f050020;

        public static final int da_expect_g_end = 0x7f05002d;

        public static final int da_expect_g_start = 0x7f05002c;

        public static final int da_filter_text_normal = 0x7f050023;

        public static final int da_filter_text_select = 0x7f050022;

        public static final int da_fiter_text = 0x7f050045;

        public static final int da_point_g_end = 0x7f05002f;

        public static final int da_point_g_start = 0x7f05002e;

        public static final int da_profit_g_end = 0x7f05002b;

        public static final int da_profit_g_start = 0x7f05002a;

        public static final int da_sum_g_end = 0x7f050029;

        public static final int da_sum_g_start = 0x7f050028;

        public static final int da_tab_text_normal = 0x7f05001f;

        public static final int da_tab_text_select = 0x7f05001e;

        public static final int font_black = 0x7f050006;

        public static final int line_color = 0x7f050007;

        public static final int generic_bg = 0x7f050000;

        public static final int generic_divider_toolbar = 0x7f050003;

        public static final int gesture_blue = 0x7f05003f;

        public static final int gesture_red = 0x7f050040;

        public static final int gesture_white = 0x7f05003e;

        public static final int gray = 0x7f050018;

        public static final int green = 0x7f050011;

        public static final int green_dark = 0x7f050014;

        public static final int hot_task_black = 0x7f050041;

        public static final int hot_task_gray = 0x7f050043;

        public static final int hot_task_white = 0x7f050042;

        public static final int layout_background_color = 0x7f050002;

        public static final int light_gray = 0x7f050019;

        public static final int line_sep = 0x7f050012;

        public static final int main_fliper_fade = 0x7f050004;

        public static final int main_tab_color = 0x7f050005;

        public static final int personal_generic_hint_text_color = 0x7f050032;

        public static final int personal_generic_text_color = 0x7f050031;

        public static final int personal_main_text_color = 0x7f050034;

        public static final int personal_pwd_save_text_color = 0x7f050033;

        public static final int personal_split_line = 0x7f050030;

        public static final int red = 0x7f050016;

        public static final int red_dark = 0x7f050017;

        public static final int roast_num1 = 0x7f050037;

        public static final int roast_num2 = 0x7f050038;

        public static final int roast_num3 = 0x7f050039;

        public static final int search_change_text_color = 0x7f050001;

        public static final int sky_blue = 0x7f05001a;

        public static final int sky_light = 0x7f05001b;

        public static final int task_choose_blue = 0x7f050036;

        public static final int task_tab_blue = 0x7f050035;

        public static final int tab_main_text_1 = 0x7f050008;

        public static final int tab_main_text_2 = 0x7f050009;

        public static final int transparent = 0x7f05001c;

        public static final int underline = 0x7f05000c;

        public static final int unselected = 0x7f05000d;

        public static final int white = 0x7f05000a;

        public static final int yellow = 0x7f050015;
    }

    public static final class dimen {
        public static final int activities_bg_height = 0x7f060021;

        public static final int activity_horizontal_margin = 0x7f060022;

        public static final int ap_base_menu_shadow_offset = 0x7f060019;

        public static final int ap_base_menu_shadow_width = 0x7f06001a;

        public static final int baseload_loading_btn_height = 0x7f060007;

        public static final int baseload_loading_btn_width = 0x7f060006;

        public static final int baseload_loading_error_height = 0x7f060003;

        public static final int baseload_loading_error_margin = 0x7f060004;

        public static final int baseload_loading_error_text_padding = 0x7f060002;

        public static final int baseload_loading_height = 0x7f060000;

        public static final int baseload_loading_text_marginLeft = 0x7f060001;

        public static final int baseload_loading_textSize = 0x7f060005;

        public static final int font_size_10 = 0x7f060013;

        public static final int font_size_12 = 0x7f060014;

        public static final int font_size_14 = 0x7f060015;

        public static final int font_size_16 = 0x7f060016;

        public static final int font_size_18 = 0x7f060017;

        public static final int font_size_20 = 0x7f060018;

        public static final int generic_lazyloading_height = 0x7f060008;

        public static final int head_height = 0x7f06000d;

        public static final int head_line_height = 0x7f06000e;

        public static final int margin_left_10 = 0x7f060010;

        public static final int margin_left_5 = 0x7f06000f;

        public static final int margin_right_10 = 0x7f060012;

        public static final int margin_right_5 = 0x7f060011;

        public static final int personal_second_height = 0x7f06001f;

        public static final int personal_second_text_size = 0x7f060020;

        public static final int personal_second_width = 0x7f06001e;

        public static final int personal_setting_data_dialog_margin = 0x7f06001d;

        public static final int pull_list_view_height = 0x7f060009;

        public static final int pull_list_view_small_height = 0x7f06000a;

        public static final int second_tab_text_height = 0x7f06001b;

        public static final int second_tab_text_selected_height = 0x7f06001c;

        public static final int target_input_margin1 = 0x7f06000c;

        public static final int target_width = 0x7f06000b;
    }

    public static final class drawable {
        public static final int about_icon = 0x7f020000;

        public static final int about_info_bg = 0x7f020001;

        public static final int about_info_line = 0x7f020002;

        public static final int about_vertical_line = 0x7f020003;

        public static final int activities_bg = 0x7f020004;

        public static final int activities_btn_selector = 0x7f020005;

        public static final int activities_center_bg = 0x7f020006;

        public static final int activities_center_line_end_left = 0x7f020007;

        public static final int activities_center_line_end_right = 0x7f020008;

        public static final int activities_center_line_start_left = 0x7f020009;

        public static final int activities_center_line_start_right = 0x7f02000a;

        public static final int activities_doing = 0x7f02000b;

        public static final int activities_end = 0x7f02000c;

        public static final int activities_top_line = 0x7f02000d;

        public static final int arrow = 0x7f02000e;

        public static final int arrow_all = 0x7f02000f;

        public static final int arrow_all1 = 0x7f020010;

        public static final int auth_code_corners_button = 0x7f020011;

        public static final int back_image_default = 0x7f020012;

        public static final int back_image_selected = 0x7f020013;

        public static final int back_selector = 0x7f020014;

        public static final int calendar_button_style = 0x7f020015;

        public static final int circle = 0x7f020016;

        public static final int common_corners_button = 0x7f020017;

        public static final int common_corners_button_blue = 0x7f020018;

        public static final int concern_line = 0x7f020019;

        public static final int da_chart_btn_bg = 0x7f02001a;
        public static final int da_chart_expect_btn_bg = 0x7f02001b;

        public static final int da_chart_point_btn_bg = 0x7f02001c;

        public static final int da_chart_profit_btn_bg = 0x7f02001d;

        public static final int da_chart_sum_btn_bg = 0x7f02001e;

        public static final int da_data_list_item_bg = 0x7f02001f;

        public static final int da_detail_tab_bg = 0x7f020020;

        public static final int da_detail_tab_selector = 0x7f020021;

        public static final int da_expect_bg = 0x7f020022;

        public static final int da_fanli = 0x7f020023;

        public static final int da_filter_bt_selector = 0x7f020024;

        public static final int da_filter_close = 0x7f020025;

        public static final int da_filter_green_bg = 0x7f020026;

        public static final int da_filter_line_bg = 0x7f020027;

        public static final int da_filter_ok_btn = 0x7f020028;

        public static final int da_filter_ok_btn_diable = 0x7f020029;

        public static final int da_filter_title_bg = 0x7f02002a;

        public static final int da_jifen = 0x7f02002b;

        public static final int da_point_bg = 0x7f02002c;

        public static final int da_profit_bg = 0x7f02002d;

        public static final int da_rect_chongzhi = 0x7f02002e;

        public static final int da_rect_choujiang = 0x7f02002f;

        public static final int da_rect_fanhuan = 0x7f020030;

        public static final int da_rect_fanli = 0x7f020031;

        public static final int da_rect_gouwu = 0x7f020032;

        public static final int da_rect_login = 0x7f020033;

        public static final int da_rect_qiandao = 0x7f020034;

        public static final int da_rect_task = 0x7f020035;

        public static final int da_rect_tixian = 0x7f020036;

        public static final int da_rect_tuihuo = 0x7f020037;

        public static final int da_rect_yajin = 0x7f020038;

        public static final int da_sum_bg = 0x7f020039;

        public static final int da_tab_dot = 0x7f02003a;

        public static final int da_title_expect_bg = 0x7f02003b;

        public static final int da_title_point_bg = 0x7f02003c;

        public static final int da_title_profit_bg = 0x7f02003d;

        public static final int da_title_sum_bg = 0x7f02003e;

        public static final int da_yajin = 0x7f02003f;

        public static final int data_all_no = 0x7f020040;

        public static final int default_head = 0x7f020041;

        public static final int default_icon = 0x7f020042;

        public static final int default_icon_circle = 0x7f020043;

        public static final int default_task_icon = 0x7f020044;

        public static final int detail_deposit = 0x7f020045;

        public static final int detail_game_score = 0x7f020046;

        public static final int detail_image_background = 0x7f020047;

        public static final int detail_left_arrow = 0x7f020048;

        public static final int detail_money_cycle = 0x7f020049;

        public static final int detail_second_image = 0x7f02004a;

        public static final int detail_step = 0x7f02004b;

        public static final int detail_top_bg = 0x7f02004c;

        public static final int detail_top_repeat_bg = 0x7f02004d;

        public static final int dialog_head = 0x7f02004e;

        public static final int dialog_receive_warning = 0x7f02004f;

        public static final int dotted_line = 0x7f020050;

        public static final int filtrate_close_background = 0x7f020051;

        public static final int filtrate_confirm_button = 0x7f020052;

        public static final int filtrate_confirm_button_blue = 0x7f020053;

        public static final int filtrate_image = 0x7f020054;

        public static final int game_detail_balance = 0x7f020055;

        public static final int game_instruction_bg = 0x7f020056;

        public static final int game_intro_background = 0x7f020057;

        public static final int game_intro_line = 0x7f020058;

        public static final int generic_btn_error_selector = 0x7f020059;

        public static final int generic_top_bg = 0x7f02005a;

        public static final int gesture_node_normal = 0x7f02005b;

        public static final int gesture_node_pressed = 0x7f02005c;

        public static final int gesture_node_wrong = 0x7f02005d;

        // 手势解锁的背景图片
        public static final int gesture_verify_bg = 0x7f02005e;

        // 手势展示时未选中的icon
        public static final int gesture_verify_normal = 0x7f02005f;

        // 手势展示时选中后的icon
        public static final int gesture_verify_pressed = 0x7f020060;

        public static final int ic_launcher = 0x7f020061;

        public static final int ic_type_chongzhi = 0x7f020062;

        public static final int ic_type_choujiang = 0x7f020063;

        public static final int ic_type_fanhuan = 0x7f020064;

        public static final int ic_type_fanli = 0x7f020065;

        public static final int ic_type_fee_tuikuan = 0x7f020066;

        public static final int ic_type_gouwu = 0x7f020067;

        public static final int ic_type_kuaisutixian = 0x7f020068;

        public static final int ic_type_login = 0x7f020069;

        public static final int ic_type_other = 0x7f02006a;

        public static final int ic_type_qiandao = 0x7f02006b;

        public static final int ic_type_task = 0x7f02006c;

        public static final int ic_type_tixian = 0x7f02006d;

        public static final int ic_type_tuihuan = 0x7f02006e;

        public static final int ic_type_vip = 0x7f02006f;

        public static final int ic_type_yajin = 0x7f020070;

        public static final int icon_deposit_hot = 0x7f020071;

        public static final int icon_num_hot = 0x7f020072;

        public static final int icon_renqi_hot = 0x7f020073;

        public static final int icon_time_hot = 0x7f020074;

        public static final int indicator = 0x7f020075;

        public static final int lock_pattern_node_normal = 0x7f020076;

        public static final int lock_pattern_node_pressed = 0x7f020077;

        public static final int login_background = 0x7f020078;

        public static final int login_button = 0x7f020079;

        public static final int login_button_default = 0x7f02007a;

        public static final int login_button_press = 0x7f02007b;

        public static final int login_button_style = 0x7f02007c;

        public static final int login_edittext_background = 0x7f02007d;

        public static final int login_head_image = 0x7f02007e;

        public static final int login_message_delete = 0x7f02007f;

        public static final int login_user_line = 0x7f020080;

        public static final int login_user_line_error = 0x7f020081;

        public static final int login_user_name = 0x7f020082;

        public static final int login_user_no_input = 0x7f020083;

        public static final int login_user_psw = 0x7f020084;

        public static final int main_bottom_tab_bg = 0x7f020085;

        public static final int main_index_tab_bg_pressed = 0x7f02010f;

        public static final int main_tab_data_icon = 0x7f020086;

        public static final int main_tab_data_selected_icon = 0x7f020087;

        public static final int main_tab_personal_icon = 0x7f020088;

        public static final int main_tab_personal_selected_icon = 0x7f020089;

        public static final int main_tab_task_icon = 0x7f02008a;

        public static final int main_tab_task_selected_icon = 0x7f02008b;

        public static final int money_range_bg = 0x7f02008c;

        public static final int month_background = 0x7f02008d;

        public static final int network_error = 0x7f02008e;

        public static final int page_loading1 = 0x7f02008f;

        public static final int page_loading2 = 0x7f020090;

        public static final int page_loading3 = 0x7f020091;

        public static final int page_loading4 = 0x7f020092;

        public static final int page_loading5 = 0x7f020093;

        public static final int page_loading6 = 0x7f020094;

        public static final int page_loading7 = 0x7f020095;

        public static final int page_loading8 = 0x7f020096;

        public static final int page_loading9 = 0x7f020097;

        public static final int pagenum_0 = 0x7f020098;

        public static final int pagenum_1 = 0x7f020099;

        public static final int personal_arrow = 0x7f02009a;

        public static final int personal_balance = 0x7f02009b;

        public static final int personal_head_on_bg = 0x7f02009c;

        public static final int personal_hide_icon = 0x7f02009d;

        public static final int personal_horizontal_line = 0x7f02009e;

        public static final int personal_item_activity_bg = 0x7f02009f;

        public static final int personal_item_front = 0x7f0200a0;

        public static final int personal_item_integral_bg = 0x7f0200a1;

        public static final int personal_item_task_bg = 0x7f0200a2;

        public static final int personal_item_vip_bg = 0x7f0200a3;

        public static final int personal_msg_close_icon = 0x7f0200a4;

        public static final int personal_msg_off_icon = 0x7f0200a5;

        public static final int personal_msg_on_icon = 0x7f0200a6;

        public static final int personal_msg_open_icon = 0x7f0200a7;

        public static final int personal_msg_remind_selector = 0x7f0200a8;

        public static final int personal_num1 = 0x7f0200a9;

        public static final int personal_num2 = 0x7f0200aa;

        public static final int personal_right_arrow = 0x7f0200ab;

        public static final int personal_second_bg = 0x7f0200ac;

        public static final int personal_second_level = 0x7f0200ad;

        public static final int personal_second_nextlevel = 0x7f0200ae;

        public static final int personal_second_outside_bg = 0x7f0200af;

        public static final int personal_setting = 0x7f0200b0;

        public static final int personal_show_icon = 0x7f0200b1;

        public static final int personal_top_bg = 0x7f0200b2;

        public static final int personal_top_repeat_bg = 0x7f0200b3;

        public static final int personal_use_now = 0x7f0200b4;

        public static final int personal_user_icon_login = 0x7f0200b5;

        public static final int personal_vertical_line = 0x7f0200b6;

        public static final int progress_gray = 0x7f0200b7;

        public static final int progress_horizontal = 0x7f0200b8;

        public static final int progress_yellow = 0x7f0200b9;

        public static final int progross_bar = 0x7f0200ba;

        public static final int pw_icon_default = 0x7f0200bb;

        public static final int pw_icon_ok = 0x7f0200bc;

        public static final int radiobutton_circle_in = 0x7f0200bd;

        public static final int radiobutton_circle_out = 0x7f0200be;

        public static final int record_calendar_background = 0x7f0200bf;

        public static final int register_blue_button = 0x7f0200c0;

        public static final int register_button_blue = 0x7f0200c1;

        public static final int register_button_gray = 0x7f0200c2;

        public static final int register_get_auth_code = 0x7f0200c3;

        public static final int register_gray_button = 0x7f0200c4;

        public static final int register_has_send = 0x7f0200c5;

        public static final int register_user_blue = 0x7f0200c6;

        public static final int register_user_gray = 0x7f0200c7;

        public static final int register_user_name_line = 0x7f0200c8;

        public static final int select_year_image_back = 0x7f0200c9;

        public static final int sign_button = 0x7f0200ca;

        public static final int sign_calendar_background = 0x7f0200cb;

        public static final int sign_close_dialog = 0x7f0200cc;

        public static final int sign_dialog_background = 0x7f0200cd;

        public static final int sign_dialog_background_below = 0x7f0200ce;

        public static final int sign_fragment_background = 0x7f0200cf;

        public static final int sign_has_sign = 0x7f0200d0;

        public static final int sign_in_logo_default = 0x7f0200d1;

        public static final int sign_in_logo_selected = 0x7f0200d2;

        public static final int sign_in_logo_selector = 0x7f0200d3;

        public static final int sign_item_background = 0x7f0200d4;

        public static final int sign_month_background_selected = 0x7f0200d5;

        public static final int sign_record_item_background = 0x7f0200d6;

        public static final int sign_reward_button = 0x7f0200d7;

        public static final int sign_reward_instructions = 0x7f0200d8;

        public static final int sign_select_year = 0x7f0200d9;

        public static final int sign_select_year_btn = 0x7f0200da;

        public static final int sign_select_year_press = 0x7f0200db;

        public static final int sign_title_backgroung = 0x7f0200dc;

        public static final int step_image_bg = 0x7f0200dd;

        public static final int step_image_four = 0x7f0200de;

        public static final int step_image_one = 0x7f0200df;

        public static final int step_image_three = 0x7f0200e0;

        public static final int step_image_two = 0x7f0200e1;

        public static final int tab_top_selector = 0x7f0200e2;

        public static final int tab_top_selector_sign = 0x7f0200e3;

        public static final int task_all_btn_bg = 0x7f0200e4;

        public static final int task_all_incom_icon = 0x7f0200e5;

        public static final int task_all_item_bg = 0x7f0200e6;

        public static final int task_all_item_bg1 = 0x7f0200e7;

        public static final int task_all_item_bg2 = 0x7f0200e8;

        public static final int task_all_item_bg3 = 0x7f0200e9;

        public static final int task_all_item_bg4 = 0x7f0200ea;

        public static final int task_all_item_pic_icon = 0x7f0200eb;

        public static final int task_all_no = 0x7f0200ec;

        public static final int task_all_point_icon = 0x7f0200ed;

        public static final int task_all_right_btn = 0x7f0200ee;

        public static final int task_choose_factor_bg_normal = 0x7f0200ef;

        public static final int task_choose_factor_bg_press = 0x7f0200f0;

        public static final int task_hot_bg = 0x7f0200f1;

        public static final int task_hot_bg_shadow = 0x7f0200f2;

        public static final int task_hot_item_bg = 0x7f0200f3;

        public static final int task_hot_pagenum_bg = 0x7f0200f4;

        public static final int task_income_icon = 0x7f0200f5;

        public static final int task_item_bg = 0x7f0200f6;

        public static final int task_item_bg1 = 0x7f0200f7;

        public static final int task_item_bg2 = 0x7f0200f8;

        public static final int task_need_money_icon = 0x7f0200f9;

        public static final int task_num_icon = 0x7f0200fa;

        public static final int task_time_icon = 0x7f0200fb;

        public static final int test_back_image = 0x7f0200fc;

        public static final int test_left_icon = 0x7f0200fd;

        public static final int thanks_bg = 0x7f0200fe;

        public static final int thanks_icon = 0x7f0200ff;

        public static final int thansk_bg_graid = 0x7f020100;

        public static final int title_back = 0x7f020101;

        public static final int transparent = 0x7f02010e;

        public static final int update_bottom_bg = 0x7f020102;

        public static final int update_btn_default = 0x7f020103;

        public static final int update_btn_selected = 0x7f020104;

        public static final int update_btn_selector = 0x7f020105;

        public static final int update_close = 0x7f020106;

        public static final int update_top_bg = 0x7f020107;

        public static final int user_icon_default = 0x7f020108;

        public static final int user_icon_ok = 0x7f020109;

        public static final int welcome_bg = 0x7f02010a;

        public static final int wowpow_1 = 0x7f02010b;

        public static final int wowpow_2 = 0x7f02010c;

        public static final int wowpow_3 = 0x7f02010d;

    }

    public static final class id {
        public static final int about_info_bg = 0x7f090092;

        public static final int all_btn = 0x7f090063;

        public static final int all_incom = 0x7f09016c;

        public static final int all_need_money = 0x7f09017d;

        public static final int arrow = 0x7f090191;

        public static final int arrow_all = 0x7f09003a;

        public static final int auto = 0x7f090000;

        public static final int bg = 0x7f090174;

        public static final int bg_ll = 0x7f090040;

        public static final int btnActivitiesGo = 0x7f09018b;

        public static final int btnClientInfo = 0x7f09019c;

        public static final int btnDialogOk = 0x7f090089;

        public static final int btnMainSign = 0x7f0900e6;

        public static final int btnPersonalSetting = 0x7f0900af;

        public static final int btnPersonalSettingLogout = 0x7f090122;

        public static final int btn_all = 0x7f090152;

        public static final int btn_confirm = 0x7f09007a;

        public static final int btn_continue_sign = 0x7f090090;

        public static final int btn_get_code = 0x7f09013d;

        public static final int btn_get_task = 0x7f09008f;

        public static final int btn_get_task_number = 0x7f0900bb;

        public static final int btn_go_register = 0x7f0900e1;

        public static final int btn_sign2 = 0x7f0900a1;

        public static final int btn_sign_reward = 0x7f0900a2;

        public static final int btn_user_login = 0x7f0900e0;

        public static final int cash_btn = 0x7f090065;

        public static final int cbGesture_lock = 0x7f09012a;

        public static final int cbPersonalMsgRemind = 0x7f090114;

        public static final int change_user = 0x7f09000f;

        public static final int close_iv = 0x7f090056;

        public static final int company_info_btn = 0x7f090095;

        public static final int concern_us_btn = 0x7f090094;

        public static final int cycle_iv = 0x7f09014d;

        public static final int da_detail_list_lv = 0x7f090042;

        public static final int day = 0x7f09005a;

        public static final int description = 0x7f090193;

        public static final int dot_iv = 0x7f090066;

        public static final int edtPersonalDataAddressDetail = 0x7f090108;

        public static final int edtPersonalDataIdcard = 0x7f090104;

        public static final int edtPersonalDataName = 0x7f090102;

        public static final int edtPersonalDataNickname = 0x7f090100;

        public static final int edtPersonalDataSchool = 0x7f090112;

        public static final int edtPersonalMsgTimeBeginRight = 0x7f090118;

        public static final int edtPersonalMsgTimeEndRight = 0x7f09011a;

        public static final int edtPersonalPwdNew = 0x7f09011f;

        public static final int edtPersonalPwdNewConfirm = 0x7f090121;

        public static final int edtPersonalPwdOld = 0x7f09011d;

        public static final int end_date_tv = 0x7f09005b;

        public static final int end_tv = 0x7f090054;

        public static final int et_begin = 0x7f090070;

        public static final int et_confirm_password = 0x7f090199;

        public static final int et_end = 0x7f090071;

        public static final int et_get_auth_code = 0x7f090020;

        public static final int et_nickname = 0x7f090195;

        public static final int et_password = 0x7f090197;

        public static final int et_register_name = 0x7f09013c;

        public static final int et_user_name = 0x7f090016;

        public static final int et_user_name_login = 0x7f0900db;

        public static final int et_user_password = 0x7f09001c;

        public static final int expect_btn = 0x7f09004c;

        public static final int expense_btn = 0x7f09004f;

        public static final int fancyCoverFlow = 0x7f090154;

        public static final int fengefu_icon = 0x7f09006f;

        public static final int fl = 0x7f090068;

        public static final int flag_close_btn = 0x7f090051;

        public static final int flag_proess_btn = 0x7f090052;

        public static final int flag_success_btn = 0x7f090050;

        public static final int forget_pas = 0x7f09000e;

        public static final int fragment_mainTab_item_progressBar = 0x7f09014c;

        public static final int fragment_mainTab_item_textView = 0x7f09014e;

        public static final int gallery_step = 0x7f09015d;

        public static final int gen_back_iv = 0x7f090031;

        public static final int gen_right_iv = 0x7f090165;

        public static final int gen_title_split_line = 0x7f090166;

        public static final int gen_title_tv = 0x7f090032;

        public static final int generic_second_top_bar = 0x7f090006;

        public static final int gesture_container = 0x7f09000b;

        public static final int get_btn = 0x7f09005f;

        public static final int hand_info = 0x7f090009;

        public static final int hand_reset = 0x7f09000a;

        public static final int ic_iv = 0x7f090046;

        public static final int imageview = 0x7f090175;

        public static final int income_btn = 0x7f09004e;

        public static final int income_info = 0x7f09016b;

        public static final int ivActivitiesLeft = 0x7f090187;

        public static final int ivActivitiesRight = 0x7f090189;

        public static final int ivAllDataNo = 0x7f090044;

        public static final int ivClientInfoClose = 0x7f09019f;

        public static final int ivClientInfoTop = 0x7f09019e;

        public static final int ivItemActivitiesBg = 0x7f090183;

        public static final int ivItemActivitiesBgDoing = 0x7f090184;

        public static final int ivItemActivitiesIcon = 0x7f090185;

        public static final int ivMainTabIndexIcon = 0x7f09018e;

        public static final int ivPersonalActivityArrow = 0x7f0900fa;

        public static final int ivPersonalDataHead = 0x7f0900fe;

        public static final int ivPersonalIcon = 0x7f0900d6;

        public static final int ivPersonalIconOn = 0x7f0900d5;

        public static final int ivPersonalIconOn_second = 0x7f0900d7;

        public static final int ivPersonalIntegralArrow = 0x7f0900f5;

        public static final int ivPersonalLoginShow = 0x7f090131;

        public static final int ivPersonalTaskArrow = 0x7f0900f0;

        public static final int ivPersonalTopPoint = 0x7f0900b1;

        public static final int ivPersonalVipArrow = 0x7f0900eb;

        public static final int iv_back = 0x7f090021;

        public static final int iv_close_dialog = 0x7f09006b;

        public static final int iv_game = 0x7f0900c8;

        public static final int iv_game2 = 0x7f0900cd;

        public static final int iv_game3 = 0x7f0900d1;

        public static final int iv_game_instrution = 0x7f0900c2;

        public static final int iv_game_printscreen = 0x7f0900c5;

        public static final int iv_good_pic = 0x7f090168;

        public static final int iv_image = 0x7f090077;

        public static final int iv_image_delete = 0x7f090017;

        public static final int iv_image_name = 0x7f090015;

        public static final int iv_recmond_one = 0x7f0900ca;

        public static final int iv_select_year = 0x7f09003c;

        public static final int iv_step1 = 0x7f0900bd;

        public static final int iv_step2 = 0x7f0900be;

        public static final int iv_step3 = 0x7f0900bf;

        public static final int iv_step4 = 0x7f0900c0;

        public static final int iv_tag = 0x7f090081;

        public static final int iv_user_image = 0x7f0900d9;

        public static final int iv_user_password = 0x7f09001b;

        public static final int line = 0x7f090135;

        public static final int lineMain = 0x7f0900e4;

        public static final int lineMyOrderTab = 0x7f090167;

        public static final int linechart = 0x7f09005d;

        public static final int llActivitiesCenter = 0x7f090186;

        public static final int llAllDataNo = 0x7f090043;

        public static final int llBaseLoad = 0x7f090002;

        public static final int llDetailTop = 0x7f0900ad;

        public static final int llGenericWrap = 0x7f090005;

        public static final int llLoadingFailed = 0x7f090161;

        public static final int llMain = 0x7f090010;

        public static final int llMainTab = 0x7f0900e3;

        public static final int llMyOrder = 0x7f090034;

        public static final int llPersonalActivity = 0x7f0900f8;

        public static final int llPersonalAddress = 0x7f090011;

        public static final int llPersonalBalanceInfo = 0x7f0900b2;

        public static final int llPersonalDataAddressDetail = 0x7f090107;

        public static final int llPersonalDataBirth = 0x7f09010d;

        public static final int llPersonalDataEducational = 0x7f09010f;

        public static final int llPersonalDataIdcard = 0x7f090103;

        public static final int llPersonalDataLiving = 0x7f090105;

        public static final int llPersonalDataMarriage = 0x7f09010b;

        public static final int llPersonalDataName = 0x7f090101;

        public static final int llPersonalDataNickname = 0x7f0900ff;

        public static final int llPersonalDataSchool = 0x7f090111;

        public static final int llPersonalDataSex = 0x7f090109;

        public static final int llPersonalIntegral = 0x7f0900f3;

        public static final int llPersonalTask = 0x7f0900ee;

        public static final int llPersonalTop = 0x7f0900e7;

        public static final int llPersonalTopSecondLevel = 0x7f090132;

        public static final int llPersonalVip = 0x7f0900e9;

        public static final int llPreLoading = 0x7f090160;

        public static final int ll_auth_code = 0x7f090138;

        public static final int ll_button = 0x7f090072;

        public static final int ll_button_wheel = 0x7f090085;

        public static final int ll_calendar = 0x7f09009f;

        public static final int ll_can_sign = 0x7f090025;

        public static final int ll_content = 0x7f090024;

        public static final int ll_date = 0x7f090147;

        public static final int ll_game_name = 0x7f0900b3;

        public static final int ll_game_one = 0x7f0900c7;

        public static final int ll_game_score = 0x7f0900c9;

        public static final int ll_game_score2 = 0x7f0900ce;

        public static final int ll_game_score3 = 0x7f0900d2;

        public static final int ll_game_three = 0x7f0900d0;

        public static final int ll_game_two = 0x7f0900cc;

        public static final int ll_game_type = 0x7f090098;

        public static final int ll_get_auth_code = 0x7f09001f;

        public static final int ll_head = 0x7f090003;

        public static final int ll_input_phone = 0x7f09013a;

        public static final int ll_line = 0x7f090018;

        public static final int ll_line2 = 0x7f09001d;

        public static final int ll_listview = 0x7f09002d;

        public static final int ll_num = 0x7f09015e;

        public static final int ll_psw = 0x7f0900de;

        public static final int ll_register_name = 0x7f09013b;

        public static final int ll_right = 0x7f0900a6;

        public static final int ll_sign = 0x7f0900a0;

        public static final int ll_sign_num = 0x7f090027;

        public static final int ll_sign_reward = 0x7f09002b;

        public static final int ll_title = 0x7f090082;

        public static final int ll_today_sign = 0x7f090029;

        public static final int ll_total_assets = 0x7f09002e;

        public static final int ll_warning = 0x7f09007b;

        public static final int ll_wow_protocol = 0x7f09013f;

        public static final int loading_ll = 0x7f09015f;

        public static final int lvActivities = 0x7f090097;

        public static final int lvPersonalProvince = 0x7f09011b;

        public static final int lv_sign_reward = 0x7f090030;

        public static final int lv_task_cycle = 0x7f090076;

        public static final int lv_total_assets = 0x7f09002f;

        public static final int main_viewPager = 0x7f090142;

        public static final int modify_info_bg = 0x7f09000c;

        public static final int month = 0x7f090059;

        public static final int monthDateView = 0x7f090143;

        public static final int moretab_indicator = 0x7f09003d;

        public static final int name1_gridview = 0x7f090158;

        public static final int name1_tv = 0x7f090047;

        public static final int name1_unit_tv = 0x7f090048;

        public static final int name2_gridview = 0x7f09015b;

        public static final int name2_tv = 0x7f090049;

        public static final int name3_tv = 0x7f09004a;

        public static final int name4_tv = 0x7f09004b;

        public static final int name_income = 0x7f090178;

        public static final int need_money = 0x7f09016e;

        public static final int need_money_info = 0x7f09016d;

        public static final int no_search_bg = 0x7f090150;

        public static final int num_info = 0x7f090171;

        public static final int ok_btn = 0x7f090055;

        public static final int page_num_bg = 0x7f090153;

        public static final int pager = 0x7f090041;

        public static final int pbProgressWelcome = 0x7f09015c;

        public static final int profit_btn = 0x7f090061;

        public static final int progress_bar = 0x7f090192;

        public static final int pull_to_refresh_head = 0x7f090190;

        public static final int qiandao_btn = 0x7f090062;

        public static final int quetion_btn = 0x7f090093;

        public static final int recharge_btn = 0x7f090064;

        public static final int reset_info = 0x7f090013;

        public static final int right_btn = 0x7f090033;

        public static final int rlGestureBg = 0x7f090127;

        public static final int rlGesture_lock_bg = 0x7f090129;

        public static final int rlMain = 0x7f0900e2;

        public static final int rlPersonalDataHead = 0x7f0900fc;

        public static final int rlPersonalDataLogin = 0x7f0900fd;

        public static final int rlPersonalLogin = 0x7f0900d4;

        public static final int rlPersonalMsgPhone = 0x7f090115;

        public static final int rlPersonalMsgRemind = 0x7f090113;

        public static final int rlPersonalMsgTimeBegin = 0x7f090117;

        public static final int rlPersonalMsgTimeEnd = 0x7f090119;

        public static final int rlPersonalPwdNew = 0x7f09011e;

        public static final int rlPersonalPwdNewConfirm = 0x7f090120;

        public static final int rlPersonalPwdOld = 0x7f09011c;

        public static final int rlPersonalSettingAbout = 0x7f09012d;

        public static final int rlPersonalSettingCache = 0x7f09012b;

        public static final int rlPersonalSettingChangePwd = 0x7f090124;

        public static final int rlPersonalSettingData = 0x7f090123;

        public static final int rlPersonalSettingFeedback = 0x7f090126;

        public static final int rlPersonalSettingMsg = 0x7f090125;

        public static final int rlPersonalTopTitle = 0x7f0900ae;

        public static final int rlPersonalTopTotal = 0x7f0900ac;

        public static final int rl_account_reward = 0x7f0900a4;

        public static final int rl_brand = 0x7f09014a;

        public static final int rl_content = 0x7f090069;

        public static final int rl_game_instruction = 0x7f0900c1;

        public static final int rl_game_print_screen = 0x7f0900c3;

        public static final int rl_goods_introduce = 0x7f090169;

        public static final int rl_image = 0x7f0900d8;

        public static final int rl_money_range = 0x7f09006d;

        public static final int rl_select_condition = 0x7f09006c;

        public static final int rl_sign_today = 0x7f090145;

        public static final int rl_task_cycle = 0x7f090074;

        public static final int rl_top = 0x7f09003b;

        public static final int rl_user_login = 0x7f0900df;

        public static final int rl_user_name = 0x7f090014;

        public static final int rl_user_name_login = 0x7f0900da;

        public static final int rl_user_password = 0x7f09001a;

        public static final int rl_user_password_login = 0x7f0900dd;

        public static final int roast_content = 0x7f09008c;

        public static final int roast_icon = 0x7f09008a;

        public static final int roast_num = 0x7f09008d;

        public static final int scan_wx2 = 0x7f0900aa;

        public static final int scan_wx_icon = 0x7f0900a9;

        public static final int start_date_tv = 0x7f090057;

        public static final int start_tv = 0x7f090053;

        public static final int sv_content = 0x7f090023;

        public static final int swipeLayout = 0x7f09005c;

        public static final int tab_lv = 0x7f09003f;

        public static final int tab_tv = 0x7f090067;

        public static final int task_all_list = 0x7f09014f;

        public static final int task_btn = 0x7f09004d;

        public static final int task_hot_bg_btn = 0x7f090173;

        public static final int task_income_num = 0x7f090179;

        public static final int task_info_bg = 0x7f090176;

        public static final int task_num = 0x7f090172;

        public static final int task_sure = 0x7f090073;

        public static final int task_tab_bg = 0x7f090038;

        public static final int task_time = 0x7f090170;

        public static final int text = 0x7f090177;

        public static final int text1 = 0x7f090182;

        public static final int thanks_btn = 0x7f090096;

        public static final int thanks_icon = 0x7f090155;

        public static final int time_info = 0x7f09016f;

        public static final int title1 = 0x7f090157;

        public static final int title2 = 0x7f09015a;

        public static final int title_bar = 0x7f09017a;

        public static final int title_bg1 = 0x7f090156;

        public static final int title_bg2 = 0x7f090159;

        public static final int title_center_bg = 0x7f09017e;

        public static final int title_center_icon = 0x7f09017f;

        public static final int title_left_bg = 0x7f09017b;

        public static final int title_left_icon = 0x7f09017c;

        public static final int title_ll = 0x7f090163;

        public static final int title_name_bg = 0x7f090151;

        public static final int title_right_bg = 0x7f090180;

        public static final int title_right_icon = 0x7f090181;

        public static final int top_bg_ll = 0x7f09003e;

        public static final int total = 0x7f0900a5;

        public static final int tpClientInfo = 0x7f09019d;

        public static final int tpMain = 0x7f0900e5;

        public static final int tvActivitiesCenter = 0x7f090188;

        public static final int tvActivitiesTitle = 0x7f09018a;

        public static final int tvAllDataNo = 0x7f090045;

        public static final int tvClientInfo = 0x7f09019b;

        public static final int tvClientInfoTop = 0x7f09019a;

        public static final int tvGenericSecondTopToolbarRight = 0x7f090164;

        public static final int tvGestureTitle = 0x7f090128;

        public static final int tvLoadingFailed = 0x7f090162;

        public static final int tvMainTabIndexName = 0x7f09018f;

        public static final int tvMyOrderTab = 0x7f090039;

        public static final int tvPersonalActivityAction = 0x7f0900fb;

        public static final int tvPersonalActivityInfo = 0x7f0900f9;

        public static final int tvPersonalAddressItem = 0x7f09018c;

        public static final int tvPersonalDataBirth = 0x7f09010e;

        public static final int tvPersonalDataEducational = 0x7f090110;

        public static final int tvPersonalDataLiving = 0x7f090106;

        public static final int tvPersonalDataMarriage = 0x7f09010c;

        public static final int tvPersonalDataSex = 0x7f09010a;

        public static final int tvPersonalIntegralFirstAction = 0x7f0900f6;

        public static final int tvPersonalIntegralInfo = 0x7f0900f4;

        public static final int tvPersonalIntegralSecondAction = 0x7f0900f7;

        public static final int tvPersonalInvestFirst = 0x7f0900b5;

        public static final int tvPersonalInvestSecond = 0x7f0900b6;

        public static final int tvPersonalLoginInfoFirst = 0x7f09012e;

        public static final int tvPersonalLoginInfoSecond = 0x7f09012f;

        public static final int tvPersonalLoginInfoThird = 0x7f090130;

        public static final int tvPersonalMsgPhoneRight = 0x7f090116;

        public static final int tvPersonalSecondInfoLeft = 0x7f090137;

        public static final int tvPersonalSecondInfoRight = 0x7f090136;

        public static final int tvPersonalSecondLevelFirst = 0x7f090133;

        public static final int tvPersonalSecondLevelSecond = 0x7f090134;

        public static final int tvPersonalSettingCache = 0x7f09012c;

        public static final int tvPersonalSignFirst = 0x7f0900b9;

        public static final int tvPersonalSignSecond = 0x7f0900ba;

        public static final int tvPersonalTaskFirst = 0x7f0900b7;

        public static final int tvPersonalTaskFirstAction = 0x7f0900f1;

        public static final int tvPersonalTaskInfo = 0x7f0900ef;

        public static final int tvPersonalTaskSecond = 0x7f0900b8;

        public static final int tvPersonalTaskSecondAction = 0x7f0900f2;

        public static final int tvPersonalVipAction = 0x7f0900ec;

        public static final int tvPersonalVipInfo = 0x7f0900ea;

        public static final int tvPersonalVipSecondAction = 0x7f0900ed;

        public static final int tv_account_balance = 0x7f090078;

        public static final int tv_amount = 0x7f0900a8;

        public static final int tv_amount_invested = 0x7f0900a7;

        public static final int tv_assets = 0x7f090036;

        public static final int tv_assets_right = 0x7f090037;

        public static final int tv_can_sign = 0x7f090026;

        public static final int tv_cancel = 0x7f09007e;

        public static final int tv_circle = 0x7f09018d;

        public static final int tv_conent = 0x7f09008e;

        public static final int tv_confirm = 0x7f090140;

        public static final int tv_confirm_password = 0x7f090198;

        public static final int tv_content = 0x7f09006a;

        public static final int tv_content1 = 0x7f09008b;

        public static final int tv_content_bottom = 0x7f090083;

        public static final int tv_content_top = 0x7f090084;

        public static final int tv_date = 0x7f090148;

        public static final int tv_earn = 0x7f0900cb;

        public static final int tv_earn2 = 0x7f0900cf;

        public static final int tv_earn3 = 0x7f0900d3;

        public static final int tv_gameSize = 0x7f09009c;

        public static final int tv_gameSource = 0x7f09009e;

        public static final int tv_gameUpdateTime = 0x7f09009d;

        public static final int tv_game_name = 0x7f0900b4;

        public static final int tv_game_type = 0x7f090099;

        public static final int tv_good_title = 0x7f09016a;

        public static final int tv_image_num = 0x7f0900c4;

        public static final int tv_language = 0x7f09009b;

        public static final int tv_method = 0x7f0900bc;

        public static final int tv_nickname = 0x7f090194;

        public static final int tv_no_sign = 0x7f0900a3;

        public static final int tv_num = 0x7f09007f;

        public static final int tv_password = 0x7f090196;

        public static final int tv_pick_album = 0x7f09007d;

        public static final int tv_platform = 0x7f09009a;

        public static final int tv_prompt = 0x7f090139;

        public static final int tv_range = 0x7f09006e;

        public static final int tv_recommend = 0x7f0900c6;

        public static final int tv_sign_num = 0x7f090028;

        public static final int tv_sign_reward = 0x7f09002c;

        public static final int tv_sign_today = 0x7f090146;

        public static final int tv_step = 0x7f090080;

        public static final int tv_taking_pictures = 0x7f09007c;

        public static final int tv_task_cycle = 0x7f090075;

        public static final int tv_title = 0x7f090022;

        public static final int tv_today = 0x7f090149;

        public static final int tv_today_sign = 0x7f09002a;

        public static final int tv_wow_protocol = 0x7f090141;

        public static final int tv_year = 0x7f090144;

        public static final int use_btn = 0x7f090060;

        public static final int user_lock = 0x7f09000d;

        public static final int user_phone = 0x7f090008;

        public static final int user_pic = 0x7f090007;

        public static final int value_tv = 0x7f09005e;

        public static final int version_num = 0x7f090091;

        public static final int view_line = 0x7f090019;

        public static final int view_line1 = 0x7f0900dc;

        public static final int view_line2 = 0x7f09001e;

        public static final int viewstub_demo_image = 0x7f09013e;

        public static final int vpMyOrder = 0x7f090035;

        public static final int vpPersonalLogin = 0x7f0900e8;

        public static final int vp_content = 0x7f090004;

        public static final int vp_top = 0x7f0900b0;

        public static final int webview = 0x7f09014b;

        public static final int wowpow_3 = 0x7f0900ab;

        public static final int wvPersonalVip = 0x7f090012;

        public static final int wv_protocol = 0x7f090001;

        public static final int wv_select_day = 0x7f090088;

        public static final int wv_select_month = 0x7f090087;

        public static final int wv_select_number = 0x7f090079;

        public static final int wv_select_year = 0x7f090086;

        public static final int year = 0x7f090058;

    }

    public static final class layout {
        public static final int activiity_protocol = 0x7f030000;

        public static final int activity_baseload = 0x7f030001;

        public static final int activity_game_print_screen = 0x7f030002;

        public static final int activity_generic = 0x7f030003;

        public static final int activity_generic_title = 0x7f030004;

        public static final int activity_gesture_init = 0x7f030005;

        public static final int activity_gesture_modify = 0x7f030006;

        public static final int activity_gesture_set = 0x7f030007;

        public static final int activity_gesture_verify = 0x7f030008;

        public static final int activity_main = 0x7f030009;

        public static final int activity_modify_hand_signal = 0x7f03000a;

        public static final int activity_personal_address = 0x7f03000b;

        public static final int activity_personal_vip = 0x7f03000c;

        public static final int activity_reset_gesture_pw = 0x7f03000d;

        public static final int activity_set_hand_signal = 0x7f03000e;

        public static final int activity_sign_reward = 0x7f03000f;

        public static final int activity_task_all = 0x7f030010;

        public static final int adapter_assets_list = 0x7f030011;

        public static final int adapter_assets_list_right = 0x7f030012;

        public static final int all_task_tab = 0x7f030013;

        public static final int attribute_and_story = 0x7f030014;

        public static final int common_head = 0x7f030015;

        public static final int da = 0x7f030016;

        public static final int da_data_list = 0x7f030017;

        public static final int da_data_list_item_3 = 0x7f030018;

        public static final int da_data_list_item_4 = 0x7f030019;

        public static final int da_data_list_item_5 = 0x7f03001a;

        public static final int da_expect_profit = 0x7f03001b;

        public static final int da_filter_dialog = 0x7f03001c;

        public static final int da_filter_end_time_dialog = 0x7f03001d;

        public static final int da_filter_start_time_dialog = 0x7f03001e;

        public static final int da_line_chart = 0x7f03001f;

        public static final int da_point = 0x7f030020;

        public static final int da_profit = 0x7f030021;

        public static final int da_sum = 0x7f030022;

        public static final int da_tab_item = 0x7f030023;

        public static final int dialog_filtrate_task = 0x7f030024;

        public static final int dialog_game_instruction = 0x7f030025;

        public static final int dialog_game_step = 0x7f030026;

        public static final int dialog_get_task_number = 0x7f030027;

        public static final int dialog_head_upload = 0x7f030028;

        public static final int dialog_participate_method = 0x7f030029;

        public static final int dialog_personal_birth = 0x7f03002a;

        public static final int dialog_personal_msg = 0x7f03002b;

        public static final int dialog_roast = 0x7f03002c;

        public static final int dialog_sign = 0x7f03002d;

        public static final int dialog_sign_select_year = 0x7f03002e;

        public static final int fragment_about = 0x7f03002f;

        public static final int fragment_activities = 0x7f030030;

        public static final int fragment_attribute = 0x7f030031;

        public static final int fragment_calendar = 0x7f030032;

        public static final int fragment_company_info = 0x7f030033;

        public static final int fragment_concern_us = 0x7f030034;

        public static final int fragment_detail = 0x7f030035;

        public static final int fragment_detail_top_first = 0x7f030036;

        public static final int fragment_detail_top_second = 0x7f030037;

        public static final int fragment_login = 0x7f030038;

        public static final int fragment_main = 0x7f030039;

        public static final int fragment_personal = 0x7f03003a;

        public static final int fragment_personal_data = 0x7f03003b;

        public static final int fragment_personal_msg = 0x7f03003c;

        public static final int fragment_personal_province = 0x7f03003d;

        public static final int fragment_personal_pwd = 0x7f03003e;

        public static final int fragment_personal_setting = 0x7f03003f;

        public static final int fragment_personal_top_first = 0x7f030040;

        public static final int fragment_personal_top_second = 0x7f030041;

        public static final int fragment_protocol = 0x7f030042;

        public static final int fragment_question = 0x7f030043;

        public static final int fragment_register = 0x7f030044;

        public static final int fragment_sign = 0x7f030045;

        public static final int fragment_sign_record = 0x7f030046;

        public static final int fragment_sign_today = 0x7f030047;

        public static final int fragment_storey = 0x7f030048;

        public static final int fragment_story = 0x7f030049;

        public static final int fragment_tabmain_item = 0x7f03004a;

        public static final int fragment_task_all_list = 0x7f03004b;

        public static final int fragment_task_hot = 0x7f03004c;

        public static final int fragment_task_hot_list = 0x7f03004d;

        public static final int fragment_thanks = 0x7f03004e;

        public static final int fragment_welcome = 0x7f03004f;

        public static final int game_instruction_viewpager = 0x7f030050;

        public static final int generic_loading = 0x7f030051;

        public static final int generic_second_top_toolbar = 0x7f030052;

        public static final int hot_task_tab = 0x7f030053;

        public static final int item_task_all = 0x7f030054;

        public static final int item_task_hot = 0x7f030055;

        public static final int item_thanks = 0x7f030056;

        public static final int list_item_activities = 0x7f030057;

        public static final int list_item_personal_address = 0x7f030058;

        public static final int listview_money_range = 0x7f030059;

        public static final int listview_task_circle = 0x7f03005a;

        public static final int main_tab_index = 0x7f03005b;

        public static final int pull_to_refresh = 0x7f03005c;

        public static final int sign_record_tab_top = 0x7f03005d;

        public static final int tab_top = 0x7f03005e;

        public static final int user_register_message = 0x7f03005f;

        public static final int version_update = 0x7f030060;

    }

    public static final class string {
        public static final int activities_btn_text = 0x7f0700f9;

        public static final int all = 0x7f070028;

        public static final int app_name = 0x7f070000;

        public static final int attribute = 0x7f0700c7;

        public static final int baseload_load_btn_text = 0x7f070002;

        public static final int baseload_load_failed = 0x7f070001;

        public static final int btn_go_register = 0x7f0700ab;

        public static final int btn_record = 0x7f070013;

        public static final int btn_today = 0x7f070012;

        public static final int btn_user_login = 0x7f0700aa;

        public static final int buy_now = 0x7f070029;

        public static final int commit_request = 0x7f0700fa;

        public static final int company_info1 = 0x7f0700ed;

        public static final int company_info10 = 0x7f0700f6;

        public static final int company_info2 = 0x7f0700ee;

        public static final int company_info3 = 0x7f0700ef;

        public static final int company_info4 = 0x7f0700f0;

        public static final int company_info5 = 0x7f0700f1;

        public static final int company_info6 = 0x7f0700f2;

        public static final int company_info7 = 0x7f0700f3;

        public static final int company_info8 = 0x7f0700f4;

        public static final int company_info9 = 0x7f0700f5;

        public static final int company_info_title = 0x7f0700d0;

        public static final int complete_register = 0x7f0700bf;

        public static final int concern_us_bottom = 0x7f0700cf;

        public static final int concern_us_title = 0x7f0700cd;

        public static final int confirm = 0x7f0700c1;

        public static final int da = 0x7f070034;

        public static final int da_buy_date = 0x7f070043;

        public static final int da_end_date = 0x7f070042;

        public static final int da_expect = 0x7f070037;

        public static final int da_expect_profit_detail = 0x7f07003b;

        public static final int da_my_point = 0x7f070038;

        public static final int da_nabi = 0x7f07003e;

        public static final int da_no_data_message = 0x7f070044;

        public static final int da_no_mall_message = 0x7f070045;

        public static final int da_point = 0x7f07003d;

        public static final int da_point_detail = 0x7f07003a;

        public static final int da_profit = 0x7f070036;

        public static final int da_profit_detail = 0x7f07003c;

        public static final int da_settle_amount = 0x7f070041;

        public static final int da_settle_task_count = 0x7f070040;

        public static final int da_sum = 0x7f070035;

        public static final int da_time = 0x7f07003f;

        public static final int da_transaction_detail = 0x7f070039;

        public static final int error = 0x7f0700b2;

        public static final int et_register_code = 0x7f0700bd;

        public static final int et_register_name = 0x7f0700b9;

        public static final int et_user_name = 0x7f0700a8;

        public static final int et_user_password = 0x7f0700a9;

        public static final int gesture_again_btn = 0x7f070106;

        public static final int gesture_change = 0x7f070111;

        public static final int gesture_forget = 0x7f070110;

        public static final int gesture_info = 0x7f07010d;

        public static final int gesture_info1 = 0x7f070115;

        public static final int gesture_info2 = 0x7f070116;

        public static final int gesture_info3 = 0x7f070117;

        public static final int gesture_info4 = 0x7f070118;

        public static final int gesture_info5 = 0x7f070119;

        public static final int gesture_info6 = 0x7f07011a;

        public static final int gesture_ing = 0x7f070101;

        public static final int gesture_input_info = 0x7f070114;

        public static final int gesture_modify = 0x7f070102;

        public static final int gesture_modify_info1 = 0x7f070108;

        public static final int gesture_modify_info2 = 0x7f070109;

        public static final int gesture_modify_title = 0x7f070107;

        public static final int gesture_old = 0x7f070105;

        public static final int gesture_pw = 0x7f070113;

        public static final int gesture_reset = 0x7f07010e;

        public static final int gesture_set = 0x7f070103;

        public static final int gesture_set_info1 = 0x7f07010a;

        public static final int gesture_set_info2 = 0x7f07010b;

        public static final int gesture_set_title = 0x7f070104;

        public static final int gesture_skip = 0x7f07010c;

        public static final int gesture_username = 0x7f070112;

        public static final int gesture_welcome = 0x7f07010f;

        public static final int get_auth_code = 0x7f0700c2;

        public static final int get_auth_code_error = 0x7f0700c6;

        public static final int get_code = 0x7f0700c3;

        public static final int get_data_error = 0x7f0700b8;

        public static final int get_sign_data = 0x7f070015;

        public static final int head_title = 0x7f070010;

        public static final int input_user_information = 0x7f0700be;

        public static final int is_get_auth_code = 0x7f0700c5;

        public static final int is_get_sign_reward = 0x7f070017;

        public static final int is_sign = 0x7f070016;

        public static final int iv_image_name = 0x7f0700ad;

        public static final int iv_select_year = 0x7f070011;

        public static final int iv_user_image = 0x7f0700ac;

        public static final int iv_user_password = 0x7f0700ae;

        public static final int login_info = 0x7f0700b1;

        public static final int main_quit_tip = 0x7f070004;

        public static final int main_tab_data = 0x7f070007;

        public static final int main_tab_personal = 0x7f070005;

        public static final int main_tab_task = 0x7f070006;

        public static final int mobile_not_impety = 0x7f0700b7;

        public static final int network_response_error = 0x7f070003;

        public static final int no_search = 0x7f070033;

        public static final int not_updated_yet = 0x7f07000b;

        public static final int personal_activities_title = 0x7f07005c;

        public static final int personal_balance = 0x7f070046;

        public static final int personal_hide = 0x7f070057;

        public static final int personal_info_dialog_head_upload_title = 0x7f0700b0;

        public static final int personal_integral = 0x7f070053;

        public static final int personal_investment_now = 0x7f070049;

        public static final int personal_lastest_activity = 0x7f07004f;

        public static final int personal_level = 0x7f070054;

        public static final int personal_my_integral = 0x7f07004e;

        public static final int personal_next_level = 0x7f070055;

        public static final int personal_next_level_full = 0x7f070056;

        public static final int personal_past_activity = 0x7f070050;

        public static final int personal_projected_income = 0x7f070051;

        public static final int personal_setting_about = 0x7f070063;

        public static final int personal_setting_change_pwd = 0x7f07005f;

        public static final int personal_setting_clean_cache = 0x7f070062;

        public static final int personal_setting_clear_cache_zero = 0x7f070065;

        public static final int personal_setting_data = 0x7f07005e;

        public static final int personal_setting_data_address_detail = 0x7f070084;

        public static final int personal_setting_data_address_detail_hint = 0x7f070085;

        public static final int personal_setting_data_birth = 0x7f07008e;

        public static final int personal_setting_data_birth_choose = 0x7f07008f;

        public static final int personal_setting_data_choose_area = 0x7f0700a0;

        public static final int personal_setting_data_choose_city = 0x7f07009f;

        public static final int personal_setting_data_choose_province = 0x7f07009e;

        public static final int personal_setting_data_educational = 0x7f070090;

        public static final int personal_setting_data_educational_choose = 0x7f070091;

        public static final int personal_setting_data_educational_eighth = 0x7f070099;

        public static final int personal_setting_data_educational_fifth = 0x7f070096;

        public static final int personal_setting_data_educational_first = 0x7f070092;

        public static final int personal_setting_data_educational_fourth = 0x7f070095;

        public static final int personal_setting_data_educational_ninth = 0x7f07009a;

        public static final int personal_setting_data_educational_second = 0x7f070093;

        public static final int personal_setting_data_educational_seventh = 0x7f070098;

        public static final int personal_setting_data_educational_sixth = 0x7f070097;

        public static final int personal_setting_data_educational_tenth = 0x7f07009b;

        public static final int personal_setting_data_educational_third = 0x7f070094;

        public static final int personal_setting_data_head_album = 0x7f07007a;

        public static final int personal_setting_data_head_cancel = 0x7f07007b;

        public static final int personal_setting_data_head_icon = 0x7f070078;

        public static final int personal_setting_data_head_photo = 0x7f070079;

        public static final int personal_setting_data_head_upload_failed = 0x7f0700a6;

        public static final int personal_setting_data_head_upload_success = 0x7f0700a7;

        public static final int personal_setting_data_head_uploading = 0x7f0700a5;

        public static final int personal_setting_data_id_card = 0x7f070081;

        public static final int personal_setting_data_id_card_hint = 0x7f070082;

        public static final int personal_setting_data_living = 0x7f070083;

        public static final int personal_setting_data_marriage = 0x7f07008a;

        public static final int personal_setting_data_marriage_choose = 0x7f07008b;

        public static final int personal_setting_data_marriage_married = 0x7f07008c;

        public static final int personal_setting_data_marriage_unmarried = 0x7f07008d;

        public static final int personal_setting_data_must = 0x7f07007e;

        public static final int personal_setting_data_name = 0x7f07007f;

        public static final int personal_setting_data_name_hint = 0x7f070080;

        public static final int personal_setting_data_nickename_hint = 0x7f07007d;

        public static final int personal_setting_data_nickname = 0x7f07007c;

        public static final int personal_setting_data_school = 0x7f07009c;

        public static final int personal_setting_data_school_hint = 0x7f07009d;

        public static final int personal_setting_data_sex = 0x7f070086;

        public static final int personal_setting_data_sex_choose = 0x7f070087;

        public static final int personal_setting_data_sex_female = 0x7f070089;

        public static final int personal_setting_data_sex_male = 0x7f070088;

        public static final int personal_setting_data_title = 0x7f070077;

        public static final int personal_setting_feedback = 0x7f070061;

        public static final int personal_setting_logout = 0x7f070064;

        public static final int personal_setting_msg_content_phone = 0x7f070070;

        public static final int personal_setting_msg_content_remind = 0x7f07006f;

        public static final int personal_setting_msg_info_first = 0x7f070073;

        public static final int personal_setting_msg_info_second = 0x7f070074;

        public static final int personal_setting_msg_modify_failed = 0x7f0700a4;

        public static final int personal_setting_msg_modifying = 0x7f0700a3;

        public static final int personal_setting_msg_remind = 0x7f070060;

        public static final int personal_setting_msg_time_begin = 0x7f070071;

        public static final int personal_setting_msg_time_choose = 0x7f070075;

        public static final int personal_setting_msg_time_dialog_btn = 0x7f070076;

        public static final int personal_setting_msg_time_end = 0x7f070072;

        public static final int personal_setting_msg_title = 0x7f07006e;

        public static final int personal_setting_pwd_change_failed = 0x7f0700a2;

        public static final int personal_setting_pwd_change_reseting = 0x7f0700a1;

        public static final int personal_setting_pwd_confirm_second_error = 0x7f07006c;

        public static final int personal_setting_pwd_edt_hint = 0x7f07006a;

        public static final int personal_setting_pwd_empty = 0x7f07006b;

        public static final int personal_setting_pwd_len = 0x7f07006d;

        public static final int personal_setting_pwd_new = 0x7f070068;

        public static final int personal_setting_pwd_new_confirm = 0x7f070069;

        public static final int personal_setting_pwd_old = 0x7f070067;

        public static final int personal_setting_pwd_top_right = 0x7f070066;

        public static final int personal_setting_title = 0x7f07005d;

        public static final int personal_sign_income = 0x7f07004b;

        public static final int personal_task_income = 0x7f07004a;

        public static final int personal_tasking = 0x7f07004d;

        public static final int personal_unit = 0x7f070047;

        public static final int personal_use_now = 0x7f070048;

        public static final int personal_vip_center = 0x7f07005b;

        public static final int personal_vip_finish = 0x7f07005a;

        public static final int personal_vip_no = 0x7f070058;

        public static final int personal_vip_no_go = 0x7f070059;

        public static final int personal_vip_package = 0x7f07004c;

        public static final int personal_vip_remain_times = 0x7f070052;

        public static final int prompt = 0x7f0700c4;

        public static final int psw_not_impety = 0x7f0700b6;

        public static final int pull_refresh_failed = 0x7f07000f;

        public static final int pull_to_refresh = 0x7f070008;

        public static final int question_info = 0x7f0700d1;

        public static final int question_info1 = 0x7f0700d2;

        public static final int question_info10 = 0x7f0700db;

        public static final int question_info11 = 0x7f0700dc;

        public static final int question_info12 = 0x7f0700dd;

        public static final int question_info13 = 0x7f0700de;

        public static final int question_info14 = 0x7f0700df;

        public static final int question_info15 = 0x7f0700e0;

        public static final int question_info16 = 0x7f0700e1;

        public static final int question_info17 = 0x7f0700e2;

        public static final int question_info18 = 0x7f0700e3;

        public static final int question_info19 = 0x7f0700e4;

        public static final int question_info2 = 0x7f0700d3;

        public static final int question_info20 = 0x7f0700e5;

        public static final int question_info21 = 0x7f0700e6;

        public static final int question_info22 = 0x7f0700e7;

        public static final int question_info23 = 0x7f0700e8;

        public static final int question_info24 = 0x7f0700e9;

        public static final int question_info3 = 0x7f0700d4;

        public static final int question_info4 = 0x7f0700d5;

        public static final int question_info5 = 0x7f0700d6;

        public static final int question_info6 = 0x7f0700d7;

        public static final int question_info7 = 0x7f0700d8;

        public static final int question_info8 = 0x7f0700d9;

        public static final int question_info9 = 0x7f0700da;

        public static final int question_title = 0x7f0700cc;

        public static final int refreshing = 0x7f07000a;

        public static final int register_failure = 0x7f0700bb;

        public static final int release_to_refresh = 0x7f070009;

        public static final int request_error = 0x7f0700fb;

        public static final int roast_ing = 0x7f07001b;

        public static final int roast_max_num = 0x7f07001c;

        public static final int roast_submit = 0x7f07001a;

        public static final int roast_title = 0x7f070018;

        public static final int roast_title_info = 0x7f070019;

        public static final int roast_write_info = 0x7f07001e;

        public static final int scan_weibo = 0x7f0700ec;

        public static final int scan_wx1 = 0x7f0700ea;

        public static final int scan_wx2 = 0x7f0700eb;

        public static final int story = 0x7f0700c8;

        public static final int task_all = 0x7f070026;

        public static final int task_choose = 0x7f07002c;

        public static final int task_deposit = 0x7f070022;

        public static final int task_deposit_range = 0x7f07002a;

        public static final int task_home = 0x7f070025;

        public static final int task_hot = 0x7f070027;

        public static final int task_jinxuan = 0x7f070024;

        public static final int task_num = 0x7f070021;

        public static final int task_recom = 0x7f070023;

        public static final int task_reward = 0x7f07001f;

        public static final int task_reward1 = 0x7f07002d;

        public static final int task_time = 0x7f070020;

        public static final int task_time1 = 0x7f07002e;

        public static final int task_time2 = 0x7f07002f;

        public static final int task_time3 = 0x7f070030;

        public static final int task_time4 = 0x7f070031;

        public static final int task_time5 = 0x7f070032;

        public static final int task_time_range = 0x7f07002b;

        public static final int task_write_info = 0x7f07001d;

        public static final int thanks_info1 = 0x7f0700f7;

        public static final int thanks_info2 = 0x7f0700f8;

        public static final int thanks_title = 0x7f0700ce;

        public static final int time_error = 0x7f07000e;

        public static final int touch_phone = 0x7f0700ca;

        public static final int tv_can_sign = 0x7f070014;

        public static final int update_btn_text = 0x7f0700fc;

        public static final int update_version_download_failed = 0x7f0700ff;

        public static final int update_version_info_title = 0x7f070100;

        public static final int update_version_install_error = 0x7f0700fe;

        public static final int update_version_no_sdcard = 0x7f0700fd;

        public static final int updated_at = 0x7f07000c;

        public static final int updated_just_now = 0x7f07000d;

        public static final int user_login = 0x7f0700af;

        public static final int user_register = 0x7f0700ba;

        public static final int warn_input_correct_mobile = 0x7f0700b5;

        public static final int warn_input_mobile = 0x7f0700b3;

        public static final int warn_input_psw = 0x7f0700b4;

        public static final int work_time = 0x7f0700cb;

        public static final int wow_protocol = 0x7f0700c0;

        public static final int wowpower = 0x7f0700c9;

        public static final int wowpower_account_register = 0x7f0700bc;

    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;

        public static final int AppTheme = 0x7f080001;

        public static final int GenericTheme = 0x7f080002;

        public static final int ProgressBarHorizontal = 0x7f080005;

        public static final int Transparent = 0x7f080003;

        public static final int layout_background_style = 0x7f080004;

    }

    public static final class styleable {
        public static final int FancyCoverFlow_actionDistance = 5;

        public static final int FancyCoverFlow_maxRotation = 3;

        public static final int FancyCoverFlow_scaleDownGravity = 4;

        public static final int FancyCoverFlow_unselectedAlpha = 0;

        public static final int FancyCoverFlow_unselectedSaturation = 1;

        public static final int FancyCoverFlow_unselectedScale = 2;

        public static final int[] FancyCoverFlow = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005};

    }
}
