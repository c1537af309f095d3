/*
 * Collects the SDK's resource identifiers as int constants grouped by kind: view ids, drawables,
 * strings, colors, dimensions, layouts and XML files. SDK code such as AbstractSplashActivity then
 * reads them through qualified names like AdResources.Ids.splash_ad_view. Each nested class is
 * static final and holds only public static final int fields, so no instance is needed and callers
 * cannot reassign any value. Most fields are assigned from generated resource references; some in
 * Drawables, Colors, Dimens, Layouts and Xml are integer literals instead.
 */
package com.ht.adsdk;

/**
 * SDK 使用的资源 ID。
 */

public final class AdResources {
    /**
     * View ids for findViewById; the splash activity uses game_logo, game_name,
     * oppo_splash_LinearLayout, logo_area, splash_ad_view and splash_ad_area.
     */
    public static final class Ids {
       /**
        * Cast by initViews to an ImageView and filled by showAppInfo with the app icon, so the
        * layout must give this id to an ImageView.
        */
       public static final int game_logo =  R.id.game_logo;
       /**
        * Cast by initViews to a TextView for the app label, or the placeholder name when the
        * package lookup fails.
        */
       public static final int game_name =  R.id.game_name;
       public static final int background = R.id.background;
       public static final int bottom_layout = R.id.bottom_layout;
       public static final int cjgg = R.id.cjgg;
       public static final int chapin = R.id.chapin;
       public static final int dktc = R.id.dktc;
       public static final int privacy_sltx = R.id.privacy_sltx;
       public static final int quanping = R.id.quanping;
       public static final int splash_rz = R.id.splash_rz;
       public static final int icon_lin = R.id.icon_lin;
       public static final int zxr1 = R.id.zxr1;
       public static final int zxr2 = R.id.zxr2;
       public static final int boban = R.id.boban;
       public static final int left_bottom_layout = R.id.left_bottom_layout;
       public static final int right_bottom_layout = R.id.right_bottom_layout;
        public static final int center_view = R.id.center_view;
        public static final int left_bottom_view = R.id.left_bottom_view;
        public static final int right_bottom_view = R.id.right_bottom_view;
        public static final int remind_title = R.id.remind_title;
        public static final int but1 = R.id.but1;
        public static final int cjgg_et = R.id.cjgg_et;
        /**
         * initViews keeps this view and uses it only to post the delayed jump in finishSplash.
         */
        public static final int oppo_splash_LinearLayout = R.id.oppo_splash_LinearLayout;
        //广告
        public static final int com_ht_adsdk_native_ad_close = R.id.com_ht_adsdk_native_ad_close;
        /**
         * This and ht_adsdk_native_ad_container further down are two separate fields with their
         * own values, so the prefixed and unprefixed names are not interchangeable.
         */
        public static final int com_ht_adsdk_native_ad_container = R.id.com_ht_adsdk_native_ad_container;
        public static final int com_ht_adsdk_splash_progressbar_container = R.id.com_ht_adsdk_splash_progressbar_container;
        public static final int com_ht_adsdk_service_copy = R.id.com_ht_adsdk_service_copy;
        public static final int com_ht_adsdk_service_email = R.id.com_ht_adsdk_service_email;
        public static final int com_ht_adsdk_main_progressbar = R.id.com_ht_adsdk_main_progressbar;
        public static final int com_ht_adsdk_alert_title = R.id.com_ht_adsdk_alert_title;
        public static final int com_ht_adsdk_alert_content = R.id.com_ht_adsdk_alert_content;
        public static final int com_ht_adsdk_alert_but1 = R.id.com_ht_adsdk_alert_but1;
        public static final int com_ht_adsdk_alert_but2 = R.id.com_ht_adsdk_alert_but2;
        public static final int ht_adsdk_native_ad_container = R.id.ht_adsdk_native_ad_container;
        public static final int ad_source = R.id.ad_source;
        public static final int ad_title = R.id.ad_title;
        public static final int ad_source_layout = R.id.ad_source_layout;
        public static final int ad_app_version = R.id.ad_app_version;
        public static final int ad_app_developer = R.id.ad_app_developer;
        public static final int ad_app_detail_layout = R.id.ad_app_detail_layout;
        public static final int ad_detail = R.id.ad_detail;
        public static final int ad_privacy = R.id.ad_privacy;
        public static final int ad_permission = R.id.ad_permission;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_media = R.id.ad_media;
        public static final int app_download_btn = R.id.app_download_btn;
        public static final int native_app_download_button_view = R.id.native_app_download_button_view;
        public static final int native_image_only_view = R.id.native_image_only_view;
        public static final int native_medium_view = R.id.native_medium_view;
        public static final int native_small_view = R.id.native_small_view;
        public static final int native_three_images = R.id.native_three_images;
        public static final int native_video_view = R.id.native_video_view;
        public static final int image_view_1 = R.id.image_view_1;
        public static final int image_view_2 = R.id.image_view_2;
        public static final int image_view_3 = R.id.image_view_3;
		/**
		 * Passed to SplashView.setLogo in loadSplashAd.
		 */
		public static final int logo_area = R.id.logo_area;
		/**
		 * Looked up by initViews as the SplashView that loads the ad, so it must name a SplashView
		 * in the layout.
		 */
		public static final int splash_ad_view = R.id.splash_ad_view;
        /**
         * Made visible by loadSplashAd just before the load request.
         */
        public static final int splash_ad_area = R.id.splash_ad_area;
        /**
         * Shares its name with Strings.ad_flag, so code must qualify which nested class it means.
         */
        public static final int ad_flag = R.id.ad_flag;
    }
    /**
     * Drawable ids. native_flag_rounded_corners_shape and
     * com_ht_adsdk_native_flag_rounded_corners_shape are distinct fields, and only the second is
     * assigned from a resource reference.
     */
    public static final class Drawables {
        public static final int button_rounded = R.drawable.button_rounded;
        public static final int button_rounded_frame = R.drawable.button_rounded_frame;
        public static final int native_flag_rounded_corners_shape = 2131231417;
        public static final int border_gradient = R.drawable.border_gradient;
        public static final int rounded_dialog_background=R.drawable.rounded_dialog_background;
        public static final int emui_button_select=R.drawable.emui_button_select;
        public static final int btn_default_normal_emui=R.drawable.btn_default_normal_emui;
        public static final int btn_default_disabled_emui=R.drawable.btn_default_disabled_emui;
        public static final int btn_default_pressed_emui=R.drawable.btn_default_pressed_emui;
        //广告
        public static final int close = 2131231317;
        public static final int com_ad_adsdk_ads_close_img = R.drawable.com_ad_adsdk_ads_close_img;
        public static final int com_ht_adsdk_ad_border = 2131231319;
        public static final int com_ht_adsdk_ad_button_rounded = R.drawable.com_ht_adsdk_ad_button_rounded;
        public static final int com_ht_adsdk_app_icon_foreground = R.drawable.com_ht_adsdk_app_icon_foreground;
        public static final int com_ht_adsdk_moregame=R.drawable.com_ht_adsdk_moregame;
        public static final int com_ht_adsdk_native_flag_rounded_corners_shape=R.drawable.com_ht_adsdk_native_flag_rounded_corners_shape;
        public static final int com_ht_adsdk_privacy=R.drawable.com_ht_adsdk_privacy;
        public static final int com_ht_adsdk_privacy_logo=R.drawable.com_ht_adsdk_privacy_logo;
        public static final int com_ht_adsdk_service=R.drawable.com_ht_adsdk_service;
        /**
         * Chosen by loadSplashAd when the captured orientation is portrait.
         */
        public static final int default_slogan = R.drawable.default_slogan;
        /**
         * Used for every orientation value other than portrait, landscape included.
         */
        public static final int default_slogan_landscape = R.drawable.default_slogan_landscape;
        public static final int com_ht_adsdk_shiling_huawei = R.drawable.com_ht_adsdk_shiling_huawei;
        public static final int splash_background = R.drawable.splash_background;
        public static final int native_button_rounded_corners_shape = R.drawable.native_button_rounded_corners_shape;
    }

    /**
     * String resource ids; ad_flag here is unrelated to Ids.ad_flag despite the shared name.
     */
    public static final class Strings {
        // 广告
        public static final int ad_flag = R.string.ad_flag;
        public static final int app_detail = R.string.app_detail;
        public static final int app_permission = R.string.app_permission;
        public static final int app_privacy = R.string.app_privacy;
        public static final int app_version = R.string.app_version;

    }

    /**
     * Color ids; the first three come from resource references, and the remaining nine are integer
     * literals.
     */
    public static final class Colors {
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
        public static final int colorAccent = R.color.colorAccent;
        public static final int black = 2131099903;
        public static final int white = 2131100038;
        public static final int title_color = 2131100032;
        public static final int desc_color = 2131099913;
        public static final int tag_font = 2131100031;
        public static final int reply_font = 2131100029;
        public static final int blue = 2131099904;
        public static final int action_bn_text_color = 2131099902;
        public static final int splash_bg_color = 2131100030;

    }

    /**
     * Dimension ids; all four are integer literals.
     */
    public static final class Dimens {
        public static final int title_size = 2131165601;
        public static final int desc_size = 2131165435;
        public static final int action_bn_size = 2131165433;
        public static final int content_item_padding = 2131165434;
    }

    /**
     * Layout ids. The banner_native and express_native template groups mirror each other, but the
     * banner group has seven entries and the express group six, with no video template in the
     * express group.
     */
    public static final class Layouts {
        public static final int com_ht_adsdk_layout_banner =R.layout.com_ht_adsdk_layout_banner;
        public static final int com_ht_adsdk_layout_native_banner=R.layout.com_ht_adsdk_layout_native_banner;
        public static final int com_ht_adsdk_layout_native_express=R.layout.com_ht_adsdk_layout_native_express;
        public static final int com_ht_adsdk_layout_test=R.layout.com_ht_adsdk_layout_test;
        public static final int com_ht_adsdk_default_alert_dialog=R.layout.com_ht_adsdk_default_alert_dialog;
        public static final int com_ht_adsdk_huawei_splash=R.layout.com_ht_adsdk_huawei_splash;


        /**
         * Banner-group templates, one per native layout variant named in each field.
         */
        public static final int com_ht_adsdk_banner_native_ad_with_app_download_btn_template = R.layout.com_ht_adsdk_banner_native_ad_with_app_download_btn_template;
        public static final int com_ht_adsdk_banner_native_common_medium_template            = R.layout.com_ht_adsdk_banner_native_common_medium_template;
        public static final int com_ht_adsdk_banner_native_image_only_template               = R.layout.com_ht_adsdk_banner_native_image_only_template;
        public static final int com_ht_adsdk_banner_native_small_image_template              = R.layout.com_ht_adsdk_banner_native_small_image_template;
        public static final int com_ht_adsdk_banner_native_small_template                    = R.layout.com_ht_adsdk_banner_native_small_template;
        public static final int com_ht_adsdk_banner_native_three_images_template             = R.layout.com_ht_adsdk_banner_native_three_images_template;
        public static final int com_ht_adsdk_banner_native_video_template                    = R.layout.com_ht_adsdk_banner_native_video_template;


        /**
         * Express-group templates; a caller that picks a template by variant has no video entry in
         * this group.
         */
        public static final int com_ht_adsdk_express_native_ad_with_app_download_btn_template = R.layout.com_ht_adsdk_express_native_ad_with_app_download_btn_template;
        public static final int com_ht_adsdk_express_native_common_medium_template            = R.layout.com_ht_adsdk_express_native_common_medium_template;
        public static final int com_ht_adsdk_express_native_image_only_template               = R.layout.com_ht_adsdk_express_native_image_only_template;
        public static final int com_ht_adsdk_express_native_small_image_template              = R.layout.com_ht_adsdk_express_native_small_image_template;
        public static final int com_ht_adsdk_express_native_small_template                    = R.layout.com_ht_adsdk_express_native_small_template;
        public static final int com_ht_adsdk_express_native_three_images_template             = R.layout.com_ht_adsdk_express_native_three_images_template;

        public static final int com_ht_adsdk_service_dialog = R.layout.com_ht_adsdk_service_dialog;
        /**
         * The only video layout outside the banner group, given as an integer literal.
         */
        public static final int native_video_template = 2131558654;


    }

    /**
     * XML resource ids; all four are integer literals.
     */
    public static final class Xml {
        public static final int file_paths = 2132082693;
        public static final int gdt_file_path = 2132082694;
        public static final int mimo_file_paths = 2132082695;
        public static final int network_security_config = 2132082696;
    }
}
