package com.obnovia;

public final class R {
    private R() {}

    public static final class anim {

        public static int fui_slide_in_right = 2130771998;

        public static int item_horizontal_appear = 2130771999;

        public static int item_horizontal_disappear = 2130772000;

        public static int left_to_right = 2130772001;

        public static int right_to_left = 2130772017;

        public static int slide_in_bottom = 2130772018;

        public static int slide_in_top = 2130772019;

        public static int slide_out_bottom = 2130772020;

        public static int slide_out_right = 2130772021;

        public static int slide_out_top = 2130772022;

        private anim() {}
    }

    public static final class attr {

        public static int borderColor = 2130903164;

        public static int borderWidth = 2130903167;

        public static int isStriked = 2130903708;

        public static int strokeColor = 2130904223;

        public static int strokeThickness = 2130904224;

        public static int warningColor = 2130904457;

        private attr() {}
    }

    public static final class color {

        public static int bottom_nav_color = 2131034157;

        public static int colorAccent = 2131034176;

        public static int colorPrimary = 2131034177;

        public static int colorPrimaryDark = 2131034178;

        public static int obnovia_color_black = 2131034854;

        public static int obnovia_color_bonus_orange = 2131034855;

        public static int obnovia_color_dark_green = 2131034856;

        public static int obnovia_color_dark_grey = 2131034857;

        public static int obnovia_color_green = 2131034858;

        public static int obnovia_color_grey = 2131034859;

        public static int obnovia_color_half_dark_grey = 2131034860;

        public static int obnovia_color_half_light_grey = 2131034861;

        public static int obnovia_color_half_light_grey_progress = 2131034862;

        public static int obnovia_color_intro_body_grey = 2131034863;

        public static int obnovia_color_intro_title = 2131034864;

        public static int obnovia_color_light_grey = 2131034865;

        public static int obnovia_color_orange = 2131034866;

        public static int obnovia_color_promotion_orange = 2131034867;

        public static int obnovia_color_red = 2131034868;

        public static int obnovia_color_transparent = 2131034869;

        public static int obnovia_color_transparent_black = 2131034870;

        public static int obnovia_color_transparent_black_dark = 2131034871;

        public static int obnovia_color_transparent_green = 2131034872;

        public static int obnovia_color_white = 2131034873;

        public static int obnovia_content_light2_text_color = 2131034874;

        public static int obnovia_content_light_text_color = 2131034875;

        public static int obnovia_content_text_color = 2131034876;

        public static int obnovia_content_title_color = 2131034877;

        public static int obnovia_profile_background = 2131034878;

        public static int tobacco_warning_yellow = 2131034958;

        private color() {}
    }

    public static final class dimen {

        public static int back_button_img_size = 2131099751;

        public static int button_large_min_height = 2131099754;

        public static int content_area_margin_bottom = 2131099782;

        public static int content_area_margin_top = 2131099783;

        public static int default_padding = 2131099785;

        public static int design_bottom_navigation_active_text_size = 2131099789;

        public static int design_bottom_navigation_text_size = 2131099798;

        public static int fab_margin = 2131099836;

        public static int margin_back_button = 2131100238;

        public static int margin_carousel_photo = 2131100239;

        public static int margin_redeem_button = 2131100240;

        public static int material_baseline_grid_0_5x = 2131100241;

        public static int material_baseline_grid_1 = 2131100242;

        public static int material_baseline_grid_10 = 2131100244;

        public static int material_baseline_grid_10x = 2131100245;

        public static int material_baseline_grid_11x = 2131100246;

        public static int material_baseline_grid_12x = 2131100247;

        public static int material_baseline_grid_13x = 2131100248;

        public static int material_baseline_grid_14x = 2131100249;

        public static int material_baseline_grid_15x = 2131100250;

        public static int material_baseline_grid_16x = 2131100251;

        public static int material_baseline_grid_17x = 2131100252;

        public static int material_baseline_grid_18x = 2131100253;

        public static int material_baseline_grid_19x = 2131100254;

        public static int material_baseline_grid_1_5x = 2131100243;

        public static int material_baseline_grid_1x = 2131100255;

        public static int material_baseline_grid_2 = 2131100256;

        public static int material_baseline_grid_20x = 2131100258;

        public static int material_baseline_grid_21x = 2131100259;

        public static int material_baseline_grid_22x = 2131100260;

        public static int material_baseline_grid_23x = 2131100261;

        public static int material_baseline_grid_24x = 2131100262;

        public static int material_baseline_grid_25x = 2131100263;

        public static int material_baseline_grid_2_5x = 2131100257;

        public static int material_baseline_grid_2x = 2131100264;

        public static int material_baseline_grid_3 = 2131100265;

        public static int material_baseline_grid_3x = 2131100266;

        public static int material_baseline_grid_4 = 2131100267;

        public static int material_baseline_grid_4_5x = 2131100268;

        public static int material_baseline_grid_4x = 2131100269;

        public static int material_baseline_grid_5 = 2131100270;

        public static int material_baseline_grid_5x = 2131100271;

        public static int material_baseline_grid_6 = 2131100272;

        public static int material_baseline_grid_6x = 2131100273;

        public static int material_baseline_grid_7 = 2131100274;

        public static int material_baseline_grid_7x = 2131100275;

        public static int material_baseline_grid_8 = 2131100276;

        public static int material_baseline_grid_8x = 2131100277;

        public static int material_baseline_grid_9 = 2131100278;

        public static int material_baseline_grid_9x = 2131100279;

        public static int material_baseline_grid_toolbar_icon = 2131100280;

        public static int material_baseline_grid_typography = 2131100281;

        public static int material_increment_10x = 2131100313;

        public static int material_increment_1x = 2131100314;

        public static int material_increment_2x = 2131100315;

        public static int material_increment_3x = 2131100316;

        public static int material_increment_4x = 2131100317;

        public static int material_increment_5x = 2131100318;

        public static int material_increment_6x = 2131100319;

        public static int material_increment_7x = 2131100320;

        public static int material_increment_8x = 2131100321;

        public static int material_increment_9x = 2131100322;

        public static int material_typography_dense_body_1_text_size = 2131100329;

        public static int material_typography_dense_body_2_text_size = 2131100330;

        public static int material_typography_dense_button_text_size = 2131100331;

        public static int material_typography_dense_caption_text_size = 2131100332;

        public static int material_typography_dense_display_1_text_size = 2131100333;

        public static int material_typography_dense_display_2_text_size = 2131100334;

        public static int material_typography_dense_display_3_text_size = 2131100335;

        public static int material_typography_dense_display_4_text_size = 2131100336;

        public static int material_typography_dense_headline_text_size = 2131100337;

        public static int material_typography_dense_subheading_text_size = 2131100338;

        public static int material_typography_dense_title_text_size = 2131100339;

        public static int material_typography_locale_body_1_text_size = 2131100340;

        public static int material_typography_locale_body_2_text_size = 2131100341;

        public static int material_typography_locale_button_text_size = 2131100342;

        public static int material_typography_locale_caption_text_size = 2131100343;

        public static int material_typography_locale_display_1_text_size = 2131100344;

        public static int material_typography_locale_display_2_text_size = 2131100345;

        public static int material_typography_locale_display_3_text_size = 2131100346;

        public static int material_typography_locale_display_4_text_size = 2131100347;

        public static int material_typography_locale_headline_text_size = 2131100348;

        public static int material_typography_locale_subheading_text_size = 2131100349;

        public static int material_typography_locale_title_text_size = 2131100350;

        public static int material_typography_regular_body_1_text_size = 2131100351;

        public static int material_typography_regular_body_2_text_size = 2131100352;

        public static int material_typography_regular_button_text_size = 2131100353;

        public static int material_typography_regular_caption_text_size = 2131100354;

        public static int material_typography_regular_display_1_text_size = 2131100355;

        public static int material_typography_regular_display_2_text_size = 2131100356;

        public static int material_typography_regular_display_3_text_size = 2131100357;

        public static int material_typography_regular_display_4_text_size = 2131100358;

        public static int material_typography_regular_headline_text_size = 2131100359;

        public static int material_typography_regular_subheading_text_size = 2131100360;

        public static int material_typography_regular_title_text_size = 2131100361;

        public static int material_typography_tall_body_1_text_size = 2131100362;

        public static int material_typography_tall_body_2_text_size = 2131100363;

        public static int material_typography_tall_button_text_size = 2131100364;

        public static int material_typography_tall_caption_text_size = 2131100365;

        public static int material_typography_tall_display_1_text_size = 2131100366;

        public static int material_typography_tall_display_2_text_size = 2131100367;

        public static int material_typography_tall_display_3_text_size = 2131100368;

        public static int material_typography_tall_display_4_text_size = 2131100369;

        public static int material_typography_tall_headline_text_size = 2131100370;

        public static int material_typography_tall_subheading_text_size = 2131100371;

        public static int material_typography_tall_title_text_size = 2131100372;

        public static int padding_bottom = 2131100586;

        public static int padding_detail_coupon_detail = 2131100587;

        public static int padding_end = 2131100588;

        public static int padding_horizontal_shop_detail = 2131100589;

        public static int padding_start = 2131100590;

        public static int padding_top = 2131100591;

        public static int share_button_img_size = 2131100599;

        public static int small_padding = 2131100600;

        public static int strikethrough_line_width = 2131100601;

        public static int view_pager_padding = 2131100614;

        private dimen() {}
    }

    public static final class drawable {

        public static int avd_hide_password = 2131165304;

        public static int avd_show_password = 2131165305;

        public static int carousel_background = 2131165314;

        public static int carousel_centered_background = 2131165315;

        public static int carrot_magnifying_glass = 2131165316;

        public static int close_down_arrow_dark = 2131165317;

        public static int coupon_detail_redeem_button_gradient = 2131165360;

        public static int coupon_placeholder = 2131165361;

        public static int coupon_progress_bar = 2131165362;

        public static int coupon_progress_bar_full_length = 2131165363;

        public static int cumulus_background = 2131165364;

        public static int custom_progressbar_drawable = 2131165365;

        public static int design_password_eye = 2131165369;

        public static int dice_green_1 = 2131165371;

        public static int dice_green_2 = 2131165372;

        public static int dice_green_3 = 2131165373;

        public static int dice_green_4 = 2131165374;

        public static int dice_green_5 = 2131165375;

        public static int dice_green_6 = 2131165376;

        public static int dice_orange_1 = 2131165377;

        public static int dice_orange_2 = 2131165378;

        public static int dice_orange_3 = 2131165379;

        public static int dice_orange_4 = 2131165380;

        public static int dice_orange_5 = 2131165381;

        public static int dice_orange_6 = 2131165382;

        public static int dice_yellow_1 = 2131165383;

        public static int dice_yellow_2 = 2131165384;

        public static int dice_yellow_3 = 2131165385;

        public static int dice_yellow_4 = 2131165386;

        public static int dice_yellow_5 = 2131165387;

        public static int dice_yellow_6 = 2131165388;

        public static int discountcard_free_background = 2131165389;

        public static int final_step_1 = 2131165390;

        public static int final_step_2 = 2131165391;

        public static int final_step_3_gratis_no_looping = 2131165392;

        public static int final_step_3_gratuit_no_looping = 2131165393;

        public static int gradient_background = 2131165396;

        public static int ic_arrow_forward_24dp = 2131165410;

        public static int ic_bottombar_misc = 2131165411;

        public static int ic_bottombar_misc_aktiv = 2131165412;

        public static int ic_bottombar_misc_passive = 2131165413;

        public static int ic_card = 2131165420;

        public static int ic_card_activ = 2131165421;

        public static int ic_card_notification_passive = 2131165422;

        public static int ic_card_passiv = 2131165423;

        public static int ic_carrot_chance = 2131165424;

        public static int ic_carrot_fail = 2131165425;

        public static int ic_carrot_happy = 2131165426;

        public static int ic_carrot_sad = 2131165427;

        public static int ic_check_circle_green = 2131165428;

        public static int ic_close = 2131165431;

        public static int ic_coupon = 2131165432;

        public static int ic_coupon_activ = 2131165433;

        public static int ic_coupon_passiv = 2131165434;

        public static int ic_coupons_notification_passiv = 2131165435;

        public static int ic_cumulus_black = 2131165436;

        public static int ic_date_range_black_24dp = 2131165437;

        public static int ic_discountcards = 2131165438;

        public static int ic_fun_active = 2131165439;

        public static int ic_fun_passiv = 2131165440;

        public static int ic_fun_passiv_notification = 2131165441;

        public static int ic_game = 2131165442;

        public static int ic_icon_contest_done = 2131165443;

        public static int ic_icon_promotion = 2131165444;

        public static int ic_icon_wait = 2131165445;

        public static int ic_info_outline_black_24dp = 2131165446;

        public static int ic_launcher_background = 2131165448;

        public static int ic_launcher_foreground = 2131165449;

        public static int ic_local_notification_passive = 2131165450;

        public static int ic_mail_24dp = 2131165454;

        public static int ic_menu = 2131165455;

        public static int ic_menu_icon_active = 2131165456;

        public static int ic_menu_icon_passiv = 2131165457;

        public static int ic_more_active = 2131165458;

        public static int ic_more_passiv = 2131165459;

        public static int ic_nfc_scan = 2131165464;

        public static int ic_nfc_scan_new = 2131165465;

        public static int ic_nfc_scanner = 2131165466;

        public static int ic_notification = 2131165467;

        public static int ic_outline_credit_card_24 = 2131165469;

        public static int ic_outline_exit_to_app_24 = 2131165470;

        public static int ic_outline_person_24 = 2131165471;

        public static int ic_person = 2131165474;

        public static int ic_person_activ = 2131165475;

        public static int ic_person_passiv = 2131165476;

        public static int ic_reward = 2131165477;

        public static int ic_ruebli_yeah = 2131165478;

        public static int ic_sammelpass_active = 2131165479;

        public static int ic_sammelpass_notification_passive = 2131165480;

        public static int ic_sammelpass_passiv = 2131165481;

        public static int ic_scanner = 2131165482;

        public static int ic_shake = 2131165484;

        public static int ic_share_button = 2131165485;

        public static int ic_share_button_ripple = 2131165486;

        public static int ic_shops = 2131165487;

        public static int ic_shops_activ = 2131165488;

        public static int ic_shops_passiv = 2131165489;

        public static int ic_shops_white = 2131165490;

        public static int logo_migrol = 2131165492;

        public static int logo_obnovia = 2131165493;

        public static int logo_obnovia_m = 2131165494;

        public static int logo_mio = 2131165495;

        public static int logo_piccadilly = 2131165496;

        public static int logo_shell = 2131165497;

        public static int logo_socar = 2131165498;

        public static int magnifying_glass_percent = 2131165510;

        public static int map_pin_obnovia = 2131165511;

        public static int map_pin_obnovia_selected = 2131165512;

        public static int map_pin_mio = 2131165513;

        public static int map_pin_mio_selected = 2131165514;

        public static int obnovia_flat_button_dark = 2131165534;

        public static int obnovia_flat_button_light = 2131165535;

        public static int obnovia_icon_small = 2131165536;

        public static int obnovia_icon_small_fixed = 2131165537;

        public static int obnovia_mio_icon_small = 2131165538;

        public static int obnovia_mio_icon_small_fixed = 2131165539;

        public static int obnovia_spinner = 2131165540;

        public static int mio_icon_small = 2131165541;

        public static int mio_icon_small_fixed = 2131165542;

        public static int nav_item_color_state = 2131165580;

        public static int neu_green = 2131165582;

        public static int no_shadow_button = 2131165583;

        public static int nouveau_green = 2131165597;

        public static int nuovo_green = 2131165598;

        public static int onboarding_wheel = 2131165599;

        public static int overview_dice_de = 2131165600;

        public static int overview_dice_fr = 2131165601;

        public static int overview_dice_it = 2131165602;

        public static int overview_wheel_de = 2131165603;

        public static int overview_wheel_fr = 2131165604;

        public static int overview_wheel_it = 2131165605;

        public static int party_ruebli = 2131165606;

        public static int progressbar_background = 2131165608;

        public static int registration_type_bubble = 2131165609;

        public static int registration_type_bubble_fr = 2131165610;

        public static int registration_type_bubble_it = 2131165611;

        public static int reward_banner_de = 2131165612;

        public static int rounded_carousel_corners = 2131165613;

        public static int rounded_corners_transparent = 2131165614;

        public static int soft_shadow_button = 2131165615;

        public static int soft_shadow_button_dark = 2131165616;

        public static int soft_shadow_button_grey = 2131165617;

        public static int styled_dialog_negative_button = 2131165618;

        public static int styled_dialog_neutral_button = 2131165619;

        public static int styled_dialog_positive_button = 2131165620;

        public static int verification_onboarding_image = 2131165624;

        public static int verification_promotion_beverages = 2131165625;

        public static int verification_promotion_id = 2131165626;

        public static int welcome_1 = 2131165627;

        public static int welcome_2 = 2131165628;

        public static int welcome_3 = 2131165629;

        public static int wettbewerb_farmy = 2131165630;

        public static int wettbewerb_hotelplan = 2131165631;

        public static int wettbewerb_micasa = 2131165632;

        private drawable() {}
    }

    public static final class font {

        public static int helvetica_font_family = 2131230720;

        public static int helvetica_neue_bold = 2131230721;

        public static int helvetica_neue_regular = 2131230722;

        private font() {}
    }

    public static final class id {

        public static int authenticate_with_email_fragment_email_text_input_edit_text = 2131296344;

        public static int authenticate_with_email_fragment_email_text_input_layout = 2131296345;

        public static int authenticate_with_email_fragment_forgot_password_link = 2131296346;

        public static int authenticate_with_email_fragment_image_guideline = 2131296347;

        public static int authenticate_with_email_fragment_lottie_image = 2131296348;

        public static int authenticate_with_email_fragment_password_text_input_edit_text = 2131296349;

        public static int authenticate_with_email_fragment_password_text_input_layout = 2131296350;

        public static int authenticate_with_email_fragment_submit_button = 2131296351;

        public static int authenticate_with_email_fragment_subtitle = 2131296352;

        public static int authenticate_with_email_fragment_title = 2131296353;

        public static int back = 2131296360;

        public static int back_button = 2131296361;

        public static int barcode_bottom_space = 2131296363;

        public static int bottom = 2131296371;

        public static int carouselMotionLayout = 2131296390;

        public static int checkbox_terms = 2131296401;

        public static int closeButtonLayout = 2131296410;

        public static int close_button_layout = 2131296411;

        public static int content = 2131296430;

        public static int contest_detail_disclaimer = 2131296432;

        public static int contest_detail_fragment_button = 2131296433;

        public static int contest_detail_fragment_button_gradient = 2131296434;

        public static int contest_detail_fragment_image = 2131296435;

        public static int contest_detail_fragment_inner_list = 2131296436;

        public static int contest_detail_fragment_progress_days_left = 2131296437;

        public static int contest_detail_fragment_text_already_used_today = 2131296438;

        public static int contest_detail_fragment_text_days_left = 2131296439;

        public static int contest_detail_fragment_title = 2131296440;

        public static int contest_free_coupon_fragment_button = 2131296441;

        public static int contest_free_coupon_fragment_image = 2131296442;

        public static int contest_free_coupon_fragment_subtitle = 2131296443;

        public static int contest_free_coupon_fragment_text_disclaimer = 2131296444;

        public static int contest_free_coupon_fragment_text_title = 2131296445;

        public static int contest_free_coupon_fragment_title = 2131296446;

        public static int contest_sign_up_fragment_button = 2131296447;

        public static int contest_sign_up_fragment_date_of_birth_text = 2131296448;

        public static int contest_sign_up_fragment_date_of_birth_text_input_edit_text = 2131296449;

        public static int contest_sign_up_fragment_date_of_birth_text_input_layout = 2131296450;

        public static int contest_sign_up_fragment_email_text_input_edit_text = 2131296451;

        public static int contest_sign_up_fragment_email_text_input_layout = 2131296452;

        public static int contest_sign_up_fragment_image_guideline = 2131296453;

        public static int contest_sign_up_fragment_lottie_image = 2131296454;

        public static int contest_sign_up_fragment_subtitle = 2131296455;

        public static int contest_sign_up_fragment_terms_checkbox = 2131296456;

        public static int contest_sign_up_fragment_terms_layout = 2131296457;

        public static int contest_sign_up_fragment_terms_text = 2131296458;

        public static int contest_sign_up_fragment_title = 2131296459;

        public static int coupon_carousel_item_days_left_progress_bar = 2131296465;

        public static int coupon_carousel_item_days_left_text = 2131296466;

        public static int coupon_carousel_item_description_layout = 2131296467;

        public static int coupon_carousel_item_description_layout_bottom = 2131296468;

        public static int coupon_carousel_item_description_layout_top = 2131296469;

        public static int coupon_carousel_item_main_layout = 2131296470;

        public static int coupon_carousel_item_product_picture = 2131296471;

        public static int coupon_carousel_item_product_range = 2131296472;

        public static int coupon_carousel_item_redeem_button = 2131296473;

        public static int coupon_carousel_item_reward_flag = 2131296474;

        public static int coupon_carousel_item_time_left_text = 2131296475;

        public static int coupon_carousel_item_title = 2131296476;

        public static int coupon_detail_barcode = 2131296477;

        public static int coupon_detail_bottom_layout = 2131296478;

        public static int coupon_detail_cumuluscode = 2131296479;

        public static int coupon_detail_fragment_coupon_usage_view = 2131296480;

        public static int coupon_detail_fragment_days_left_progress_bar = 2131296481;

        public static int coupon_detail_fragment_days_left_text = 2131296482;

        public static int coupon_detail_fragment_disclaimer = 2131296483;

        public static int coupon_detail_fragment_locations = 2131296484;

        public static int coupon_detail_fragment_main_layout = 2131296485;

        public static int coupon_detail_fragment_product_picture = 2131296486;

        public static int coupon_detail_fragment_product_range = 2131296487;

        public static int coupon_detail_fragment_redeem_button = 2131296488;

        public static int coupon_detail_fragment_redeem_button_gradient = 2131296489;

        public static int coupon_detail_fragment_time_left_text = 2131296490;

        public static int coupon_detail_fragment_title = 2131296491;

        public static int coupon_detail_fragment_vertical_3 = 2131296492;

        public static int coupon_detail_fragment_vertical_97 = 2131296493;

        public static int coupon_detail_list = 2131296494;

        public static int coupon_detail_product_range = 2131296495;

        public static int coupon_detail_title = 2131296496;

        public static int coupon_grid_item_days_left_progress_bar = 2131296497;

        public static int coupon_grid_item_days_left_text = 2131296498;

        public static int coupon_grid_item_info_layout = 2131296499;

        public static int coupon_grid_item_main_layout = 2131296500;

        public static int coupon_grid_item_product_picture = 2131296501;

        public static int coupon_grid_item_redeem_button = 2131296502;

        public static int coupon_grid_item_reward_flag = 2131296503;

        public static int coupon_grid_item_time_left_text = 2131296504;

        public static int coupon_grid_item_title = 2131296505;

        public static int coupon_usage_view_background_tint = 2131296506;

        public static int coupon_usage_view_product_image = 2131296507;

        public static int coupon_usage_view_redeem_date = 2131296508;

        public static int coupon_usage_view_redeem_text = 2131296509;

        public static int coupon_usage_view_spinner = 2131296510;

        public static int coupon_usage_view_spinner_wrapper = 2131296511;

        public static int coupons_fragment_carousel = 2131296512;

        public static int coupons_fragment_carousel_grid_recycler = 2131296513;

        public static int coupons_fragment_carousel_list = 2131296514;

        public static int coupons_fragment_grid = 2131296515;

        public static int coupons_fragment_no_coupon_image = 2131296516;

        public static int coupons_fragment_no_coupon_layout = 2131296517;

        public static int coupons_fragment_no_coupon_message = 2131296518;

        public static int coupons_fragment_no_coupon_title = 2131296519;

        public static int coupons_fragment_subtitle = 2131296520;

        public static int coupons_fragment_title = 2131296521;

        public static int cumulus_barcode_view_barcode_not_present_text = 2131296523;

        public static int cumulus_barcode_view_bottom_text = 2131296524;

        public static int cumulus_barcode_view_image = 2131296525;

        public static int cumulus_barcode_view_top_logo = 2131296526;

        public static int dice_game_fragment_background_container = 2131296546;

        public static int dice_game_fragment_coupon_one_img = 2131296547;

        public static int dice_game_fragment_coupon_three_img = 2131296548;

        public static int dice_game_fragment_coupon_two_img = 2131296549;

        public static int dice_game_fragment_coupons_container = 2131296550;

        public static int dice_game_fragment_coupons_container_header = 2131296551;

        public static int dice_game_fragment_coupons_header_bottom = 2131296552;

        public static int dice_game_fragment_coupons_header_top = 2131296553;

        public static int dice_game_fragment_dice_container = 2131296554;

        public static int dice_game_fragment_first_die = 2131296555;

        public static int dice_game_fragment_game_container = 2131296556;

        public static int dice_game_fragment_info_button = 2131296557;

        public static int dice_game_fragment_lottie = 2131296558;

        public static int dice_game_fragment_second_die = 2131296559;

        public static int dice_game_fragment_subtitle = 2131296560;

        public static int dice_game_fragment_title = 2131296561;

        public static int discount_card_detail_fragment_back = 2131296569;

        public static int discount_card_detail_fragment_content = 2131296570;

        public static int discount_card_detail_fragment_detail_days_left_progress_bar = 2131296571;

        public static int discount_card_detail_fragment_detail_days_left_text = 2131296572;

        public static int discount_card_detail_fragment_detail_disclaimer = 2131296573;

        public static int discount_card_detail_fragment_detail_product_range = 2131296574;

        public static int discount_card_detail_fragment_detail_title = 2131296575;

        public static int discount_card_detail_fragment_detail_use_at = 2131296576;

        public static int discount_card_detail_fragment_detail_wrapper = 2131296577;

        public static int discount_card_detail_fragment_details = 2131296578;

        public static int discount_card_detail_fragment_gradient = 2131296579;

        public static int discount_card_detail_fragment_product_image = 2131296580;

        public static int discount_card_detail_fragment_progress_bar = 2131296581;

        public static int discount_card_detail_fragment_progress_circle = 2131296582;

        public static int discount_card_detail_fragment_progress_text = 2131296583;

        public static int discount_card_detail_fragment_progress_wrapper = 2131296584;

        public static int discount_card_detail_fragment_scan_button = 2131296585;

        public static int discount_card_detail_fragment_scroll_view = 2131296586;

        public static int discount_card_list_item_back = 2131296587;

        public static int discount_card_list_item_main_layout = 2131296588;

        public static int discount_card_list_item_product_image = 2131296589;

        public static int discount_card_list_item_progress_bar = 2131296590;

        public static int discount_card_list_item_progress_circle = 2131296591;

        public static int discount_card_list_item_progress_text = 2131296592;

        public static int discount_card_list_item_progress_wrapper = 2131296593;

        public static int discount_card_list_item_scan_button = 2131296594;

        public static int discount_card_list_item_top_left_text = 2131296595;

        public static int discount_card_list_item_valid_until = 2131296596;

        public static int discount_cards_fragment_list = 2131296597;

        public static int discount_cards_fragment_no_discount_card_image = 2131296598;

        public static int discount_cards_fragment_no_discount_card_layout = 2131296599;

        public static int discount_cards_fragment_no_discount_card_message = 2131296600;

        public static int discount_cards_fragment_no_discount_card_title = 2131296601;

        public static int discount_cards_fragment_subtitle = 2131296602;

        public static int discount_cards_fragment_title = 2131296603;

        public static int done = 2131296606;

        public static int externalGameWebView = 2131296636;

        public static int game_fragment_list = 2131296658;

        public static int game_fragment_subtitle = 2131296659;

        public static int game_fragment_title = 2131296660;

        public static int game_list_item = 2131296661;

        public static int game_list_item_already_used_today_background = 2131296662;

        public static int game_list_item_already_used_today_icon = 2131296663;

        public static int game_list_item_image = 2131296664;

        public static int game_list_item_inner_layout = 2131296665;

        public static int game_list_item_subtitle = 2131296666;

        public static int game_list_item_title = 2131296667;

        public static int game_lost_fragment_background_container = 2131296668;

        public static int game_lost_fragment_bottom_container = 2131296669;

        public static int game_lost_fragment_button = 2131296670;

        public static int game_lost_fragment_description = 2131296671;

        public static int game_lost_fragment_image = 2131296672;

        public static int game_lost_fragment_subtitle = 2131296673;

        public static int game_lost_fragment_title = 2131296674;

        public static int game_won_fragment_background_container = 2131296675;

        public static int game_won_fragment_background_lottie = 2131296676;

        public static int game_won_fragment_bottom_container = 2131296677;

        public static int game_won_fragment_button = 2131296678;

        public static int game_won_fragment_circle_middle_image = 2131296679;

        public static int game_won_fragment_description = 2131296680;

        public static int game_won_fragment_subtitle = 2131296681;

        public static int game_won_fragment_title = 2131296682;

        public static int game_won_fragment_yeah_carrot = 2131296683;

        public static int header_image = 2131296694;

        public static int home_activity_bottom_navigation_bar = 2131296700;

        public static int indicator_container = 2131296716;

        public static int intro_slide_fragment_content = 2131296719;

        public static int intro_slide_fragment_done_button = 2131296720;

        public static int intro_slide_fragment_guideline = 2131296721;

        public static int intro_slide_fragment_image = 2131296722;

        public static int intro_slide_fragment_title = 2131296723;

        public static int linearLayout = 2131296742;

        public static int linearLayout2 = 2131296743;

        public static int main_layout = 2131296751;

        public static int map_fragment_hide_button = 2131296752;

        public static int map_fragment_map = 2131296753;

        public static int map_fragment_selected_shop_address = 2131296754;

        public static int map_fragment_selected_shop_details = 2131296755;

        public static int map_fragment_selected_shop_directions_button = 2131296756;

        public static int map_fragment_selected_shop_logo = 2131296757;

        public static int map_fragment_selected_shop_name = 2131296758;

        public static int map_fragment_selected_shop_opening_hours = 2131296759;

        public static int map_fragment_selected_shop_panel = 2131296760;

        public static int map_fragment_selected_shop_phone_number = 2131296761;

        public static int map_fragment_selected_shop_special_opening_hours = 2131296762;

        public static int map_fragment_selected_shop_zip_city = 2131296763;

        public static int map_fragment_wrapper = 2131296764;

        public static int masked = 2131296766;

        public static int menu = 2131296791;

        public static int menu_coupons = 2131296792;

        public static int menu_cumulus = 2131296793;

        public static int menu_discount_cards = 2131296794;

        public static int menu_games = 2131296795;

        public static int menu_shops = 2131296796;

        public static int next = 2131296844;

        public static int nfc_cancel_button = 2131296845;

        public static int nfc_scan_container = 2131296846;

        public static int nfc_scan_content = 2131296847;

        public static int nfc_scan_dialog_overlay = 2131296848;

        public static int nfc_scan_image = 2131296849;

        public static int nfc_scan_title = 2131296850;

        public static int process_fragment_spinner = 2131296901;

        public static int process_fragment_spinner_wrapper = 2131296902;

        public static int process_layout = 2131296903;

        public static int promotions_layout = 2131296907;

        public static int registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_edit_text = 2131296912;

        public static int registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_layout = 2131296913;

        public static int registration_add_cumulus_card_manually_fragment_scroll_view = 2131296914;

        public static int registration_add_cumulus_card_manually_fragment_submit_button = 2131296915;

        public static int registration_add_cumulus_card_manually_fragment_subtitle = 2131296916;

        public static int registration_add_cumulus_card_manually_fragment_title = 2131296917;

        public static int registration_cumulus_card_add_cumulus_number_button = 2131296918;

        public static int registration_cumulus_card_after_or_label = 2131296919;

        public static int registration_cumulus_card_before_or_label = 2131296920;

        public static int registration_cumulus_card_change_cumulus_code = 2131296921;

        public static int registration_cumulus_card_cumulus_card_background = 2131296922;

        public static int registration_cumulus_card_cumulus_card_view = 2131296923;

        public static int registration_cumulus_card_go_to_coupons_button = 2131296924;

        public static int registration_cumulus_card_info_content = 2131296925;

        public static int registration_cumulus_card_or_label = 2131296926;

        public static int registration_cumulus_card_scroll_view = 2131296927;

        public static int registration_cumulus_card_skip = 2131296928;

        public static int registration_cumulus_card_subtitle = 2131296929;

        public static int registration_cumulus_card_title = 2131296930;

        public static int registration_fragment_image = 2131296931;

        public static int registration_fragment_image_guideline = 2131296932;

        public static int registration_fragment_information = 2131296933;

        public static int registration_fragment_logo = 2131296934;

        public static int registration_fragment_logo_guideline = 2131296935;

        public static int registration_fragment_register_with_email_button = 2131296936;

        public static int registration_fragment_register_with_google_button = 2131296937;

        public static int registration_fragment_register_with_sms_button = 2131296938;

        public static int registration_with_sms_code_fragment_description = 2131296939;

        public static int registration_with_sms_code_fragment_guideline = 2131296940;

        public static int registration_with_sms_code_fragment_lottie_image = 2131296941;

        public static int registration_with_sms_code_fragment_resend_code_button = 2131296942;

        public static int registration_with_sms_code_fragment_sms_code_text_input_edit_text = 2131296943;

        public static int registration_with_sms_code_fragment_sms_code_text_input_layout = 2131296944;

        public static int registration_with_sms_code_fragment_submit_button = 2131296945;

        public static int registration_with_sms_code_fragment_subtitle = 2131296946;

        public static int registration_with_sms_code_fragment_title = 2131296947;

        public static int registration_with_sms_fragment_description = 2131296948;

        public static int registration_with_sms_fragment_image_guideline = 2131296949;

        public static int registration_with_sms_fragment_lottie_image = 2131296950;

        public static int registration_with_sms_fragment_sms_text_input_edit_text = 2131296951;

        public static int registration_with_sms_fragment_sms_text_input_layout = 2131296952;

        public static int registration_with_sms_fragment_submit_button = 2131296953;

        public static int registration_with_sms_fragment_subtitle = 2131296954;

        public static int registration_with_sms_fragment_title = 2131296955;

        public static int scroll_view = 2131296978;

        public static int scrollview = 2131296980;

        public static int settings_fragment_build_version = 2131296996;

        public static int settings_fragment_contact = 2131296997;

        public static int settings_fragment_contact_email = 2131296998;

        public static int settings_fragment_delete_account = 2131296999;

        public static int settings_fragment_grid_coupon_layout = 2131297000;

        public static int settings_fragment_grid_coupon_layout_switch = 2131297001;

        public static int settings_fragment_impressum = 2131297002;

        public static int settings_fragment_legal = 2131297003;

        public static int settings_fragment_logout = 2131297004;

        public static int settings_fragment_privacy_policy = 2131297005;

        public static int settings_fragment_profile_pair_iqos = 2131297006;

        public static int settings_fragment_profile_pair_iqos_switch = 2131297007;

        public static int settings_fragment_profile_push_notification = 2131297008;

        public static int settings_fragment_profile_push_notification_switch = 2131297009;

        public static int settings_fragment_settings_wrapper = 2131297010;

        public static int settings_fragment_show_over_18_coupons = 2131297011;

        public static int settings_fragment_show_over_18_coupons_switch = 2131297012;

        public static int settings_fragment_subtitle = 2131297013;

        public static int settings_fragment_terms_of_use = 2131297014;

        public static int settings_fragment_title = 2131297015;

        public static int settings_fragment_version = 2131297016;

        public static int shop_discount_date_range = 2131297019;

        public static int shop_discount_empty_image = 2131297020;

        public static int shop_discount_empty_layout = 2131297021;

        public static int shop_discount_empty_nested_scrollview = 2131297022;

        public static int shop_discount_empty_title = 2131297023;

        public static int shop_discount_fragment_description = 2131297024;

        public static int shop_discount_fragment_list = 2131297025;

        public static int shop_discount_fragment_subtitle = 2131297026;

        public static int shop_discount_fragment_title = 2131297027;

        public static int shop_discount_info = 2131297028;

        public static int shop_discount_nested_scrollview = 2131297029;

        public static int shop_discount_phrase = 2131297030;

        public static int shop_discount_product_image = 2131297031;

        public static int shop_discount_striked_text = 2131297032;

        public static int shop_discount_title = 2131297033;

        public static int shop_finder_title = 2131297034;

        public static int shop_fragment_map = 2131297035;

        public static int shop_fragment_subtitle = 2131297036;

        public static int shop_fragment_title = 2131297037;

        public static int shop_map_overlay = 2131297038;

        public static int shop_tobacco_card = 2131297039;

        public static int shop_tobacco_card_subtitle = 2131297040;

        public static int shop_tobacco_card_subtitle_verification = 2131297041;

        public static int shop_tobacco_card_title = 2131297042;

        public static int shop_tobacco_card_title_verification = 2131297043;

        public static int shop_tobacco_group = 2131297044;

        public static int shop_tobacco_image = 2131297045;

        public static int shop_tobacco_image_verification = 2131297046;

        public static int shop_tobacco_promotions = 2131297047;

        public static int shop_tobacco_title = 2131297048;

        public static int shop_tobacco_verification_group = 2131297049;

        public static int shops_obnovia_card = 2131297050;

        public static int shops_obnovia_promotion_title = 2131297051;

        public static int shops_obnovia_promotion_view = 2131297052;

        public static int shops_mio_card = 2131297053;

        public static int shops_mio_promotion_title = 2131297054;

        public static int shops_mio_promotion_view = 2131297055;

        public static int skip = 2131297061;

        public static int styled_dialog_close_button = 2131297094;

        public static int styled_dialog_gradient_bottom = 2131297095;

        public static int styled_dialog_gradient_top = 2131297096;

        public static int styled_dialog_image = 2131297097;

        public static int styled_dialog_message = 2131297098;

        public static int styled_dialog_negative_button = 2131297099;

        public static int styled_dialog_neutral_button = 2131297100;

        public static int styled_dialog_positive_button = 2131297101;

        public static int styled_dialog_scrollable_text = 2131297102;

        public static int styled_dialog_title = 2131297103;

        public static int text_input_edit_text_password = 2131297132;

        public static int tobacco_warning = 2131297146;

        public static int verification_explanation_image = 2131297169;

        public static int verification_fail_confirm_button = 2131297170;

        public static int verification_fail_date_of_birth = 2131297171;

        public static int verification_fail_gradient = 2131297172;

        public static int verification_fail_image = 2131297173;

        public static int verification_fail_subtitle = 2131297174;

        public static int verification_fail_text = 2131297175;

        public static int verification_fail_text_subtitle = 2131297176;

        public static int verification_fail_title = 2131297177;

        public static int verification_onboarding_checkbox_disclaimer = 2131297178;

        public static int verification_onboarding_cta_button = 2131297179;

        public static int verification_onboarding_cta_gradient = 2131297180;

        public static int verification_onboarding_scrollView = 2131297181;

        public static int verification_onboarding_subtitle = 2131297182;

        public static int verification_onboarding_text = 2131297183;

        public static int verification_onboarding_text2 = 2131297184;

        public static int verification_onboarding_text_disclaimer = 2131297185;

        public static int verification_onboarding_title = 2131297186;

        public static int verification_scan_id_overlay = 2131297187;

        public static int verification_scan_preview = 2131297188;

        public static int verification_scan_subtitle = 2131297189;

        public static int verification_scan_title = 2131297190;

        public static int verification_success_confirm_button = 2131297191;

        public static int verification_success_date_of_birth = 2131297192;

        public static int verification_success_gradient = 2131297193;

        public static int verification_success_image = 2131297194;

        public static int verification_success_subtitle = 2131297195;

        public static int verification_success_text = 2131297196;

        public static int verification_success_text_subtitle = 2131297197;

        public static int verification_success_title = 2131297198;

        public static int view_pager = 2131297202;

        public static int visible = 2131297209;

        public static int wheel_game_fragment_background_container = 2131297212;

        public static int wheel_game_fragment_coupon_one_img = 2131297213;

        public static int wheel_game_fragment_coupon_three_img = 2131297214;

        public static int wheel_game_fragment_coupon_two_img = 2131297215;

        public static int wheel_game_fragment_coupons_container = 2131297216;

        public static int wheel_game_fragment_coupons_container_header = 2131297217;

        public static int wheel_game_fragment_info_button = 2131297218;

        public static int wheel_game_fragment_lottie = 2131297219;

        public static int wheel_game_fragment_lottie_container = 2131297220;

        public static int wheel_game_fragment_subtitle = 2131297221;

        public static int wheel_game_fragment_title = 2131297222;

        private id() {}
    }

    public static final class integer {

        public static int coupon_grid_columns = 2131361798;

        private integer() {}
    }

    public static final class layout {

        public static int activity__intro = 2131492892;

        public static int activity_nfc_reader = 2131492893;

        public static int authenticate_with_email_fragment = 2131492897;

        public static int close_button = 2131492900;

        public static int contest_detail_fragment = 2131492906;

        public static int contest_free_coupon_fragment = 2131492907;

        public static int contest_sign_up_fragment = 2131492908;

        public static int coupon_carousel_item = 2131492909;

        public static int coupon_detail_fragment = 2131492910;

        public static int coupon_grid_item = 2131492911;

        public static int coupon_usage_view = 2131492912;

        public static int coupons_fragment = 2131492913;

        public static int cumulus_barcode_view = 2131492914;

        public static int dice_game_fragment = 2131492931;

        public static int discount_card_detail_fragment = 2131492932;

        public static int discount_card_detail_scroll_view = 2131492933;

        public static int discount_card_list_item = 2131492934;

        public static int discount_cards_fragment = 2131492935;

        public static int external_game_fragment = 2131492937;

        public static int game_fragment = 2131492938;

        public static int game_list_item = 2131492939;

        public static int game_lost_fragment = 2131492940;

        public static int game_won_fragment = 2131492941;

        public static int home_activity = 2131492942;

        public static int intro_slide_fragment = 2131492946;

        public static int map_fragment = 2131492952;

        public static int process_fragment = 2131493036;

        public static int registration_activity = 2131493037;

        public static int registration_add_cumulus_card_manually_fragment = 2131493038;

        public static int registration_cumulus_card = 2131493039;

        public static int registration_fragment = 2131493040;

        public static int registration_with_sms_code_fragment = 2131493041;

        public static int registration_with_sms_fragment = 2131493042;

        public static int settings_fragment = 2131493046;

        public static int shop_discount_list_item = 2131493047;

        public static int shop_fragment = 2131493048;

        public static int splash_activity = 2131493049;

        public static int styled_dialog = 2131493050;

        public static int tobacco_shop_discount_fragment = 2131493052;

        public static int verification_fail = 2131493053;

        public static int verification_onboarding = 2131493054;

        public static int verification_scan = 2131493055;

        public static int verification_success = 2131493056;

        public static int wheel_game_fragment = 2131493057;

        private layout() {}
    }

    public static final class menu {

        public static int bottom_nav_items = 2131623936;

        private menu() {}
    }

    public static final class mipmap {

        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class raw {

        public static int sound_lose = 2131820546;

        public static int sound_second_chance = 2131820547;

        public static int sound_win = 2131820548;

        private raw() {}
    }

    public static final class string {

        public static int NFCReaderUsageDescription = 2131886080;

        public static int NSCameraUsageDescription = 2131886081;

        public static int NSLocationWhenInUseUsageDescription = 2131886082;

        public static int accept_marketing_via_push_negative = 2131886110;

        public static int accept_marketing_via_push_positive = 2131886111;

        public static int accept_marketing_via_push_text = 2131886112;

        public static int accept_marketing_via_push_title = 2131886113;

        public static int accept_new_terms_and_conditions_button_go_to_privacy_policy = 2131886114;

        public static int accept_new_terms_and_conditions_button_go_to_terms_and_conditions = 2131886115;

        public static int accept_new_terms_and_conditions_negative = 2131886116;

        public static int accept_new_terms_and_conditions_positive = 2131886117;

        public static int accept_new_terms_and_conditions_text = 2131886118;

        public static int accept_new_terms_and_conditions_text1 = 2131886119;

        public static int accept_new_terms_and_conditions_text2 = 2131886120;

        public static int accept_new_terms_and_conditions_text3 = 2131886121;

        public static int accept_new_terms_and_conditions_title = 2131886122;

        public static int add_cumulus_code = 2131886123;

        public static int age_verification_already_verified_age_button = 2131886124;

        public static int age_verification_already_verified_age_content = 2131886125;

        public static int age_verification_already_verified_age_title = 2131886126;

        public static int age_verification_confirm = 2131886127;

        public static int age_verification_fail_subtitle = 2131886128;

        public static int age_verification_fail_text = 2131886129;

        public static int age_verification_fail_text_2 = 2131886130;

        public static int age_verification_fail_title = 2131886131;

        public static int age_verification_onboarding_conditions_and_terms = 2131886132;

        public static int age_verification_onboarding_cta = 2131886133;

        public static int age_verification_onboarding_dataprotection = 2131886134;

        public static int age_verification_onboarding_dataprotection_highlighted_ios = 2131886135;

        public static int age_verification_onboarding_no_camera_permission_error_body = 2131886136;

        public static int age_verification_onboarding_no_camera_permission_error_cta = 2131886137;

        public static int age_verification_onboarding_no_camera_permission_error_title = 2131886138;

        public static int age_verification_onboarding_subtitle = 2131886139;

        public static int age_verification_onboarding_text = 2131886140;

        public static int age_verification_onboarding_text2 = 2131886141;

        public static int age_verification_onboarding_title = 2131886142;

        public static int age_verification_scan_error_button = 2131886143;

        public static int age_verification_scan_error_text = 2131886144;

        public static int age_verification_scan_error_title = 2131886145;

        public static int age_verification_scan_no_valid_camera_error_body = 2131886146;

        public static int age_verification_scan_no_valid_camera_error_cta = 2131886147;

        public static int age_verification_scan_no_valid_camera_error_title = 2131886148;

        public static int age_verification_scan_subtitle = 2131886149;

        public static int age_verification_scan_title = 2131886150;

        public static int age_verification_settings_tobacco_promotions = 2131886151;

        public static int age_verification_success_subtitle = 2131886152;

        public static int age_verification_success_text = 2131886153;

        public static int age_verification_success_text_2 = 2131886154;

        public static int age_verification_success_title = 2131886155;

        public static int alert_dialog_positive_button = 2131886156;

        public static int app_name = 2131886165;

        public static int app_version_too_low_btn = 2131886167;

        public static int app_version_too_low_content = 2131886168;

        public static int app_version_too_low_title = 2131886169;

        public static int appleSignInError = 2131886171;

        public static int bottom_bar_coupons = 2131886172;

        public static int bottom_bar_cumulus = 2131886173;

        public static int bottom_bar_discountcard = 2131886174;

        public static int bottom_bar_fun = 2131886175;

        public static int bottom_bar_misc = 2131886176;

        public static int bottom_bar_settings = 2131886177;

        public static int bottom_bar_shops = 2131886178;

        public static int camera_access_denied_alert_text = 2131886192;

        public static int camera_access_denied_alert_title = 2131886193;

        public static int carousel_coupon_new_flag = 2131886194;

        public static int carousel_coupon_reward_flag = 2131886195;

        public static int change_cumulus_code = 2131886196;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886201;

        public static int contest_not_available_alert__action_button_text = 2131886243;

        public static int contest_not_available_alert__body = 2131886244;

        public static int contest_registration_error = 2131886245;

        public static int contest_terms_and_conditions_url = 2131886246;

        public static int coupon_already_used_alert__action_button_text = 2131886249;

        public static int coupon_already_used_alert__body = 2131886250;

        public static int coupon_already_used_alert__title = 2131886251;

        public static int coupon_expired = 2131886252;

        public static int coupon_invalid_time_error_message = 2131886253;

        public static int coupon_invalid_time_error_title = 2131886254;

        public static int coupon_not_available_alert__action_button_text = 2131886255;

        public static int coupon_not_available_alert__body = 2131886256;

        public static int coupon_not_available_alert__title = 2131886257;

        public static int coupon_not_valid_yet = 2131886258;

        public static int coupon_screen_day_left = 2131886259;

        public static int coupon_screen_days_left_android = 2131886260;

        public static int coupon_screen_days_left_ios = 2131886261;

        public static int coupon_screen_redeem_now_button = 2131886262;

        public static int coupon_screen_redeem_now_button_activated = 2131886263;

        public static int coupon_screen_redeem_now_one_time_button = 2131886264;

        public static int coupon_screen_redeem_now_one_time_button_activate_popup = 2131886265;

        public static int coupon_screen_redeem_now_one_time_button_activate_popup_ios = 2131886266;

        public static int coupon_screen_redeem_now_one_time_button_activate_popup_no = 2131886267;

        public static int coupon_screen_redeem_now_one_time_button_activate_popup_yes = 2131886268;

        public static int coupon_screen_redeem_now_one_time_button_activate_popup_yes_never_show_again = 2131886269;

        public static int coupon_screen_redeem_text_not_reusable = 2131886270;

        public static int coupon_screen_redeem_text_not_reusable_android = 2131886271;

        public static int coupon_screen_redeem_text_not_reusable_ios = 2131886272;

        public static int coupon_screen_redeem_text_reusable = 2131886273;

        public static int coupon_sharing_dialog_description = 2131886274;

        public static int coupon_validity_unknown = 2131886275;

        public static int coupons_tiles_settings = 2131886276;

        public static int coupons_tiles_title_1 = 2131886277;

        public static int coupons_tiles_title_2 = 2131886278;

        public static int cumulus_card_code_not_present = 2131886279;

        public static int cumulus_card_code_scan_android = 2131886280;

        public static int cumulus_card_promo_message_no_card = 2131886281;

        public static int cumulus_card_promo_message_with_card = 2131886282;

        public static int cumulus_remove_confirmation_negative = 2131886283;

        public static int cumulus_remove_confirmation_positive = 2131886284;

        public static int cumulus_remove_confirmation_text = 2131886285;

        public static int cumulus_remove_confirmation_title = 2131886286;

        public static int default_cumulus_barcode = 2131886287;

        public static int default_web_client_id = 2131886288;

        public static int delete_account_alert_no_button = 2131886290;

        public static int delete_account_alert_text = 2131886291;

        public static int delete_account_alert_title = 2131886292;

        public static int delete_account_alert_yes_button = 2131886293;

        public static int delete_account_wrong_email_positive_button = 2131886294;

        public static int delete_account_wrong_email_text = 2131886295;

        public static int delete_account_wrong_email_title = 2131886296;

        public static int dice_cell_image = 2131886297;

        public static int discountCard_title_green = 2131886298;

        public static int discountCard_title_white = 2131886299;

        public static int discount_card_not_available_alert__action_button_text = 2131886300;

        public static int discount_card_not_available_alert__body = 2131886301;

        public static int discountcard_goto_coupon_button_text = 2131886302;

        public static int discountcard_scan_button_text = 2131886303;

        public static int error_contest_could_not_load_subtitle = 2131886307;

        public static int error_contest_could_not_load_title = 2131886308;

        public static int error_email_already_in_use = 2131886309;

        public static int error_invalid_birthdate = 2131886311;

        public static int error_invalid_date_for_wheel_participation_button = 2131886312;

        public static int error_invalid_date_for_wheel_participation_content = 2131886313;

        public static int error_invalid_date_for_wheel_participation_title = 2131886314;

        public static int error_invalid_email = 2131886315;

        public static int error_invalid_password_android = 2131886316;

        public static int error_iqos_unpaired_button = 2131886317;

        public static int error_iqos_unpaired_content = 2131886318;

        public static int error_iqos_unpaired_title = 2131886319;

        public static int error_network_error = 2131886320;

        public static int error_no_internet = 2131886321;

        public static int error_no_internet_for_contest_participation_button = 2131886322;

        public static int error_no_internet_for_contest_participation_content = 2131886323;

        public static int error_no_internet_for_contest_participation_title = 2131886324;

        public static int error_no_internet_for_discount_card_button = 2131886325;

        public static int error_no_internet_for_discount_card_content = 2131886326;

        public static int error_no_internet_for_discount_card_title = 2131886327;

        public static int error_no_internet_for_setting_tabacco_button = 2131886328;

        public static int error_no_internet_for_wheel_participation_button = 2131886329;

        public static int error_no_internet_for_wheel_participation_content = 2131886330;

        public static int error_no_internet_for_wheel_participation_title = 2131886331;

        public static int error_no_internet_games_button = 2131886332;

        public static int error_no_internet_games_content = 2131886333;

        public static int error_no_internet_games_title = 2131886334;

        public static int error_no_internet_unpair_button = 2131886335;

        public static int error_no_internet_unpair_content = 2131886336;

        public static int error_no_internet_unpair_title = 2131886337;

        public static int error_unknown_error = 2131886338;

        public static int error_user_disabled = 2131886339;

        public static int error_user_not_found = 2131886340;

        public static int error_user_under_age_for_contest_participation_button = 2131886341;

        public static int error_user_under_aget_for_contest_participation_content = 2131886342;

        public static int error_weak_internet_subtitle = 2131886343;

        public static int error_weak_internet_title = 2131886344;

        public static int error_weak_password = 2131886345;

        public static int error_wrong_password = 2131886346;

        public static int external_game_error_header = 2131886349;

        public static int external_game_error_message = 2131886350;

        public static int external_games_already_played_description = 2131886351;

        public static int firebase_database_url = 2131886358;

        public static int forgot_password_successful_message = 2131886359;

        public static int forgot_password_successful_title = 2131886360;

        public static int fun_contest_confirmation_button = 2131886361;

        public static int fun_contest_confirmation_congratulation = 2131886362;

        public static int fun_contest_confirmation_congratulation_subtext = 2131886363;

        public static int fun_contest_confirmation_subtitle = 2131886364;

        public static int fun_contest_confirmation_title = 2131886365;

        public static int fun_contest_detail_already_used = 2131886366;

        public static int fun_contest_signup_accept_terms = 2131886367;

        public static int fun_contest_signup_accept_terms_highlighted_ios = 2131886368;

        public static int fun_contest_signup_accept_terms_ios = 2131886369;

        public static int fun_contest_signup_birthdate_hint = 2131886370;

        public static int fun_contest_signup_button = 2131886371;

        public static int fun_contest_signup_check_email = 2131886372;

        public static int fun_contest_signup_email_hint = 2131886373;

        public static int fun_contest_signup_subtitle = 2131886374;

        public static int fun_contest_signup_title = 2131886375;

        public static int fun_dice_android_info_text = 2131886376;

        public static int fun_dice_android_info_title = 2131886377;

        public static int fun_dice_instruction = 2131886378;

        public static int fun_dice_ios_info_text = 2131886379;

        public static int fun_dice_ios_info_title = 2131886380;

        public static int fun_dice_overview_title = 2131886381;

        public static int fun_dice_prizes_header_bottom = 2131886382;

        public static int fun_dice_prizes_header_top = 2131886383;

        public static int fun_dice_title_green = 2131886384;

        public static int fun_dice_title_white = 2131886385;

        public static int fun_title_green = 2131886386;

        public static int fun_title_white = 2131886387;

        public static int fun_wheel_android_info_text = 2131886388;

        public static int fun_wheel_android_info_title = 2131886389;

        public static int fun_wheel_ios_info_text = 2131886390;

        public static int fun_wheel_ios_info_title = 2131886391;

        public static int fun_wheel_lose_button_text = 2131886392;

        public static int fun_wheel_lose_description = 2131886393;

        public static int fun_wheel_lose_title_green = 2131886394;

        public static int fun_wheel_lose_title_white = 2131886395;

        public static int fun_wheel_overview_title = 2131886396;

        public static int fun_wheel_prizes_header = 2131886397;

        public static int fun_wheel_second_chance_button_text = 2131886398;

        public static int fun_wheel_second_chance_description = 2131886399;

        public static int fun_wheel_second_chance_title_green = 2131886400;

        public static int fun_wheel_second_chance_title_white = 2131886401;

        public static int fun_wheel_title_green = 2131886402;

        public static int fun_wheel_title_white = 2131886403;

        public static int fun_wheel_win_button_text = 2131886404;

        public static int fun_wheel_win_description = 2131886405;

        public static int fun_wheel_win_title_green = 2131886406;

        public static int fun_wheel_win_title_white = 2131886407;

        public static int game_already_played_text = 2131886408;

        public static int game_already_played_title = 2131886409;

        public static int game_not_available_alert__action_button_text = 2131886410;

        public static int game_not_available_alert__body = 2131886411;

        public static int game_not_available_text = 2131886412;

        public static int game_not_available_title = 2131886413;

        public static int gcm_defaultSenderId = 2131886414;

        public static int general_abort_term = 2131886415;

        public static int general_continue_term = 2131886416;

        public static int general_settings_term = 2131886417;

        public static int google_api_key = 2131886418;

        public static int google_app_id = 2131886419;

        public static int google_crash_reporting_api_key = 2131886420;

        public static int google_storage_bucket = 2131886421;

        public static int intro_discount_card_1_content = 2131886424;

        public static int intro_discount_card_1_title = 2131886425;

        public static int intro_discount_card_2_content = 2131886426;

        public static int intro_discount_card_2_title = 2131886427;

        public static int intro_discount_card_3_content = 2131886428;

        public static int intro_discount_card_3_title = 2131886429;

        public static int intro_discount_card_done_button = 2131886430;

        public static int intro_done_button = 2131886431;

        public static int intro_screen_1_content = 2131886432;

        public static int intro_screen_1_title = 2131886433;

        public static int intro_screen_2_content = 2131886434;

        public static int intro_screen_2_title = 2131886435;

        public static int intro_screen_3_content = 2131886436;

        public static int intro_screen_3_title = 2131886437;

        public static int intro_screen_fun_content = 2131886438;

        public static int intro_screen_fun_title = 2131886439;

        public static int intro_skip_button = 2131886440;

        public static int invalid_cumulus_number_entered_error = 2131886441;

        public static int login_phone_button_text = 2131886452;

        public static int login_phone_code_back_text = 2131886453;

        public static int login_phone_code_button_text = 2131886454;

        public static int login_phone_code_error = 2131886455;

        public static int login_phone_code_error_too_many = 2131886456;

        public static int login_phone_code_error_wrong_code = 2131886457;

        public static int login_phone_code_hint = 2131886458;

        public static int login_phone_code_resend_text = 2131886459;

        public static int login_phone_code_step_description_android = 2131886460;

        public static int login_phone_code_step_description_iOS = 2131886461;

        public static int login_phone_code_step_title = 2131886462;

        public static int login_phone_number_button_text = 2131886463;

        public static int login_phone_number_error = 2131886464;

        public static int login_phone_number_hint = 2131886465;

        public static int login_phone_number_step_description = 2131886466;

        public static int login_phone_number_step_title = 2131886467;

        public static int login_phone_too_many_requests_error = 2131886468;

        public static int login_with_mail_forgot_password_button = 2131886469;

        public static int login_with_mail_submit_button = 2131886470;

        public static int login_with_mail_subtitle = 2131886471;

        public static int login_with_mail_title = 2131886472;

        public static int maintenance_content = 2131886489;

        public static int maintenance_title = 2131886490;

        public static int maps_selected_shop_directions = 2131886491;

        public static int maps_selected_shop_special_opening_times = 2131886492;

        public static int mio_shop_promotions_link = 2131886516;

        public static int mio_shop_promotions_text = 2131886517;

        public static int misc_impressum = 2131886518;

        public static int misc_impressum_link = 2131886519;

        public static int misc_legal = 2131886520;

        public static int misc_legal_link = 2131886521;

        public static int misc_shopfinder = 2131886522;

        public static int misc_title_green = 2131886523;

        public static int misc_title_white = 2131886524;

        public static int network_alert_error_android = 2131886587;

        public static int nfc_disabled_gotosettings = 2131886588;

        public static int nfc_disabled_text = 2131886589;

        public static int nfc_disabled_title = 2131886590;

        public static int nfc_notfound_exit = 2131886591;

        public static int nfc_notfound_text = 2131886592;

        public static int nfc_notfound_title = 2131886593;

        public static int nfc_scan_error = 2131886594;

        public static int nfc_scan_message = 2131886595;

        public static int nfc_scan_subtitle = 2131886596;

        public static int nfc_scan_title = 2131886597;

        public static int no_coupons_left_carousel_green_title = 2131886598;

        public static int no_coupons_left_carousel_white_title = 2131886599;

        public static int no_coupons_left_message = 2131886600;

        public static int no_coupons_left_title = 2131886601;

        public static int no_discountcards_left_message = 2131886602;

        public static int no_discountcards_left_title = 2131886603;

        public static int os_version_too_low_btn = 2131886605;

        public static int os_version_too_low_content = 2131886606;

        public static int os_version_too_low_title = 2131886607;

        public static int pair_iqos_fail_button = 2131886608;

        public static int pair_iqos_fail_content = 2131886609;

        public static int pair_iqos_fail_title = 2131886610;

        public static int pair_iqos_success_button = 2131886611;

        public static int pair_iqos_success_content = 2131886612;

        public static int pair_iqos_success_title = 2131886613;

        public static int pair_iqos_warning_content = 2131886614;

        public static int pair_iqos_warning_link_button = 2131886615;

        public static int pair_iqos_warning_negative_button = 2131886616;

        public static int pair_iqos_warning_positive_button = 2131886617;

        public static int pair_iqos_warning_text_url = 2131886618;

        public static int pair_iqos_warning_title = 2131886619;

        public static int pair_iqos_warning_url = 2131886620;

        public static int preference_animation = 2131886626;

        public static int preference_contact_support = 2131886627;

        public static int preference_delete_account = 2131886629;

        public static int preference_logout = 2131886630;

        public static int preference_logout_android = 2131886631;

        public static int preference_pair_iqos = 2131886632;

        public static int preference_privacy_policy = 2131886633;

        public static int preference_push_notification = 2131886634;

        public static int preference_summary_contact_support = 2131886635;

        public static int preference_terms_and_conditions = 2131886636;

        public static int preference_terms_of_use = 2131886637;

        public static int privacy_policy_url = 2131886638;

        public static int profile_title_green = 2131886639;

        public static int profile_title_white = 2131886640;

        public static int profile_version_string = 2131886641;

        public static int profile_version_string_ios = 2131886642;

        public static int project_id = 2131886643;

        public static int qr_code_scan_text = 2131886644;

        public static int redeem_coupon_invalid_time_error_message = 2131886645;

        public static int redeem_coupon_invalid_time_error_title = 2131886646;

        public static int registration_account_deleted_alert_button = 2131886647;

        public static int registration_account_deleted_alert_text = 2131886648;

        public static int registration_account_deleted_alert_title = 2131886649;

        public static int registration_already_registered = 2131886650;

        public static int registration_already_registered_green_link = 2131886651;

        public static int registration_cumulus_card_go_to_coupons = 2131886652;

        public static int registration_cumulus_card_info_content = 2131886653;

        public static int registration_cumulus_card_info_title = 2131886654;

        public static int registration_cumulus_card_manual_input_button = 2131886655;

        public static int registration_cumulus_card_number_hint = 2131886656;

        public static int registration_cumulus_card_number_submit_button = 2131886657;

        public static int registration_cumulus_card_or_label = 2131886658;

        public static int registration_cumulus_card_scan_button = 2131886659;

        public static int registration_cumulus_card_skip_button = 2131886660;

        public static int registration_cumulus_card_subtitle = 2131886661;

        public static int registration_cumulus_card_title = 2131886662;

        public static int registration_information = 2131886663;

        public static int registration_information1 = 2131886664;

        public static int registration_information2 = 2131886665;

        public static int registration_information3 = 2131886666;

        public static int registration_information_green_link = 2131886667;

        public static int registration_privacy_policy = 2131886668;

        public static int registration_terms_of_use = 2131886669;

        public static int registration_with_mail = 2131886670;

        public static int registration_with_mail_mail_hint = 2131886671;

        public static int registration_with_mail_password_hint = 2131886672;

        public static int registration_with_mail_submit_button = 2131886673;

        public static int registration_with_mail_subtitle = 2131886674;

        public static int registration_with_mail_title = 2131886675;

        public static int settings_logout_dialog_btn_cancel = 2131886680;

        public static int settings_logout_dialog_btn_logout = 2131886681;

        public static int settings_logout_dialog_content = 2131886682;

        public static int settings_logout_dialog_title = 2131886683;

        public static int settings_not_available_alert_action_button_text = 2131886684;

        public static int settings_not_available_alert_body = 2131886685;

        public static int shop_promotions_link = 2131886686;

        public static int shop_promotions_text = 2131886687;

        public static int shops_age_verification_text_1 = 2131886688;

        public static int shops_age_verification_text_2 = 2131886689;

        public static int shops_age_verification_title = 2131886690;

        public static int shops_obnovia_promotions_title = 2131886691;

        public static int shops_mio_promotions_title = 2131886692;

        public static int shops_navigation_title = 2131886693;

        public static int shops_title_1 = 2131886694;

        public static int shops_title_2 = 2131886695;

        public static int shops_tobacco_text_1 = 2131886696;

        public static int shops_tobacco_text_2 = 2131886697;

        public static int shops_tobacco_title = 2131886698;

        public static int sms_verification_code_timeout_error = 2131886701;

        public static int stamp_added_alert_text = 2131886702;

        public static int stamp_added_alert_title = 2131886703;

        public static int stamp_card_filled_today_already_alert_text = 2131886704;

        public static int stamp_discount_card_not_found_alert_text = 2131886705;

        public static int stamp_full_card_alert_text = 2131886706;

        public static int stamp_full_card_alert_textandroid = 2131886707;

        public static int stamp_full_card_alert_title = 2131886708;

        public static int stamp_invalid_code_alert_text = 2131886709;

        public static int stamp_unknown_error_alert_text = 2131886710;

        public static int stamp_user_not_found_alert_text = 2131886711;

        public static int stamp_waiting_alert_text = 2131886712;

        public static int terms_and_conditions_url = 2131886715;

        public static int terms_of_use_url = 2131886716;

        public static int tobacco_promotions_empty_text = 2131886717;

        public static int tobacco_promotions_empty_title = 2131886718;

        public static int tobacco_promotions_text = 2131886719;

        public static int tobacco_promotions_title_1 = 2131886720;

        public static int tobacco_promotions_title_2 = 2131886721;

        public static int translationLocale = 2131886722;

        public static int unpair_iqos_confirmation_content = 2131886723;

        public static int unpair_iqos_confirmation_negative_button = 2131886724;

        public static int unpair_iqos_confirmation_positive_button = 2131886725;

        public static int unpair_iqos_confirmation_title = 2131886726;

        public static int unpair_iqos_fail_button = 2131886727;

        public static int unpair_iqos_fail_content = 2131886728;

        public static int unpair_iqos_fail_title = 2131886729;

        public static int warning_unpaired_iqos_button = 2131886732;

        public static int warning_unpaired_iqos_content = 2131886733;

        public static int warning_unpaired_iqos_title = 2131886734;

        public static int wheel_cell_image = 2131886735;

        private string() {}
    }

    public static final class style {

        public static int AppTheme = 2131951634;

        public static int AppTheme_TextInputLayout = 2131951635;

        public static int ButtonPrimaryMaterial = 2131951913;

        public static int MaterialTypography = 2131951937;

        public static int Obnovia_Alert_Dialog_Theme = 2131951952;

        public static int Obnovia_Green_Button_Large = 2131951953;

        public static int Obnovia_ProgressBar_Horizontal = 2131951954;

        public static int Obnovia_ProgressBar_Horizontal_FullLength = 2131951955;

        public static int Obnovia_Typo_Big_Body = 2131951956;

        public static int Obnovia_Typo_Big_Title = 2131951957;

        public static int Obnovia_Typo_Big_Title30sp = 2131951958;

        public static int Obnovia_Typo_Body1 = 2131951959;

        public static int Obnovia_Typo_Body2 = 2131951960;

        public static int Obnovia_Typo_CardTitle = 2131951961;

        public static int Obnovia_Typo_DiscountCard_Stamps_Text_Green = 2131951962;

        public static int Obnovia_Typo_DiscountCard_Stamps_Text_Orange = 2131951963;

        public static int Obnovia_Typo_DiscountCard_Stamps_Text_White = 2131951964;

        public static int Obnovia_Typo_DiscountCard_TopLeft_Bold = 2131951965;

        public static int Obnovia_Typo_DiscountCard_TopRight = 2131951966;

        public static int Obnovia_Typo_Display1 = 2131951967;

        public static int Obnovia_Typo_Promotion_Product_Description = 2131951968;

        public static int Obnovia_Typo_Promotion_Product_Promotion = 2131951969;

        public static int Obnovia_Typo_Promotion_Product_Title = 2131951970;

        public static int Obnovia_Typo_Settings_Subheader = 2131951971;

        public static int Obnovia_Typo_Small_Title = 2131951972;

        public static int Obnovia_Typo_Subheader = 2131951973;

        public static int Obnovia_Typo_Teaser = 2131951974;

        public static int Obnovia_Typo_Title = 2131951975;

        public static int Obnovia_Typo_TitleCoupons = 2131951976;

        public static int ThemeOverlay_AppBar = 2131952333;

        public static int ThemeOverlay_Button_Primary = 2131952343;

        public static int ThemeOverlay_Button_PrimaryMaterial = 2131952344;

        public static int ThemeOverlay_Button_Reject = 2131952345;

        public static int ThemeOverlay_Button_Secondary = 2131952346;

        public static int ThemeOverlay_Button_White = 2131952347;

        public static int Widget_Button_Colored_Primary = 2131952526;

        public static int Widget_Button_Colored_PrimaryMaterial = 2131952529;

        public static int Widget_Button_Colored_Primary_Large = 2131952527;

        public static int Widget_Button_Colored_Primary_Shadowless = 2131952528;

        public static int Widget_Button_Colored_White = 2131952530;

        public static int noDisplayTheme = 2131952858;

        private style() {}
    }

    public static final class styleable {

        public static int[] StrikedTextView = { 2130903708, 2130904223, 2130904224 };

        public static int StrikedTextView_isStriked = 0;

        public static int StrikedTextView_strokeColor = 1;

        public static int StrikedTextView_strokeThickness = 2;

        public static int[] TobaccoWarningView = { 2130903164, 2130903167, 2130904457 };

        public static int TobaccoWarningView_borderColor = 0;

        public static int TobaccoWarningView_borderWidth = 1;

        public static int TobaccoWarningView_warningColor = 2;

        private styleable() {}
    }

    public static final class xml {

        public static int detail_transition = 2132082688;

        public static int do_nothing_transition = 2132082689;

        public static int provider_paths = 2132082692;

        private xml() {}
    }
}
