/*
 * Holds hard-coded Android resource ids for the SDK's animations, attributes, colors, drawables,
 * view ids, layouts, a string, styles and one styleable, with one nested class per resource type.
 * Each int field is a compile-time constant, so Java copies its value into any class that reads
 * it, and a changed value reaches a caller only after that caller is recompiled. The numbers work
 * only when they equal the ids that the packaged resources actually have.
 */
package com.ht.adsdk.core;

/**
 * Every member is static, so code reads the values through the class name, for example
 * FixedResourceIds.LayoutRes.com_ht_adsdk_activity_main.
 */
public final class FixedResourceIds {

    /**
     * Enter and exit animation ids that differ by one; they resolve through the packaged resources
     * wherever an anim id is expected.
     */
    public static final class AnimRes {
        public static final int com_ht_adsdk_anim_privacy_in = 2130772004;
        public static final int com_ht_adsdk_anim_privacy_out = 2130772005;
    }

    /**
     * These are four consecutive attribute ids, and they are the same numbers, in the same order,
     * as StyleableRes.com_ht_adsdk_circle_image_view; changing one here without changing the array
     * puts the two out of step.
     */
    public static final class AttrRes {
        public static final int civ_border_color = 2130968969;
        public static final int civ_border_overlay = 2130968970;
        public static final int civ_border_width = 2130968971;
        public static final int civ_fill_color = 2130968972;
    }

    /**
     * These are color resource ids, not ARGB values, so they must be resolved through Resources or
     * ContextCompat before they are drawn.
     */
    public static final class ColorRes {
        public static final int com_ht_adsdk_black = 2131099908;
        public static final int com_ht_adsdk_blue = 2131099909;
        public static final int com_ht_adsdk_line = 2131099910;
        public static final int com_ht_adsdk_transparent = 2131099911;
        public static final int com_ht_adsdk_white = 2131099912;
    }

    /**
     * Values rise in declaration order but jump after com_ht_adsdk_icon_uncheck and after
     * com_ht_adsdk_shadow, so no id can be derived from its position and each must be copied
     * exactly.
     */
    public static final class DrawableRes {
        public static final int com_ht_adsdk_bg_border_gradient = 2131231322;
        public static final int com_ht_adsdk_bg_rounded_dialog = 2131231323;
        public static final int com_ht_adsdk_bg_splash = 2131231324;
        public static final int com_ht_adsdk_btn_aggreement = 2131231325;
        public static final int com_ht_adsdk_btn_close = 2131231326;
        public static final int com_ht_adsdk_btn_privacy = 2131231327;
        public static final int com_ht_adsdk_btn_rounded = 2131231328;
        public static final int com_ht_adsdk_btn_rounded_frame = 2131231329;
        public static final int com_ht_adsdk_dialog_game_rewar_claim = 2131231330;
        public static final int com_ht_adsdk_dialog_game_reward_bg = 2131231331;
        public static final int com_ht_adsdk_icon_check = 2131231332;
        public static final int com_ht_adsdk_icon_moregame = 2131231333;
        public static final int com_ht_adsdk_icon_privacy = 2131231334;
        public static final int com_ht_adsdk_icon_privacy_choice = 2131231335;
        public static final int com_ht_adsdk_icon_privacy_logo = 2131231336;
        public static final int com_ht_adsdk_icon_service = 2131231337;
        public static final int com_ht_adsdk_icon_shiling = 2131231338;
        public static final int com_ht_adsdk_icon_uncheck = 2131231339;
        public static final int com_ht_adsdk_shadow = 2131231345;
        public static final int com_ht_adsdk_toast_bg = 2131231347;
    }

    /**
     * View ids that can be used with findViewById. Values rise strictly in declaration order and
     * none repeats, so each name maps to one id. Gaps, such as 2131362404 to 2131362418 between
     * boban and btn_agree, mean that neighbouring names do not imply neighbouring numbers. The
     * privacy_* and com_ht_adsdk_privacy_* ids differ, for example 2131362654 against 2131362458
     * for the content views, so they are not interchangeable.
     */
    public static final class IdRes {
        public static final int boban = 2131362404;
        public static final int btn_agree = 2131362418;
        public static final int btn_back = 2131362419;
        public static final int btn_cancel = 2131362420;
        public static final int btn_claim = 2131362421;
        public static final int btn_decline = 2131362422;
        public static final int btn_retry = 2131362423;
        public static final int but1 = 2131362424;
        public static final int chapin = 2131362430;
        public static final int cjgg = 2131362432;
        public static final int cjgg_et = 2131362433;
        public static final int com_ht_adsdk_aggree_choice_text = 2131362434;
        public static final int com_ht_adsdk_btn_introduce = 2131362439;
        public static final int com_ht_adsdk_main_advice = 2131362440;
        public static final int com_ht_adsdk_main_permission_intro = 2131362441;
        public static final int com_ht_adsdk_main_progressbar = 2131362442;
        public static final int com_ht_adsdk_main_progressbar_container = 2131362443;
        public static final int com_ht_adsdk_main_splash_container = 2131362444;
        public static final int com_ht_adsdk_main_splash_logo = 2131362445;
        public static final int com_ht_adsdk_main_splash_logo_img = 2131362446;
        public static final int com_ht_adsdk_main_splash_logo_wrapper = 2131362447;
        public static final int com_ht_adsdk_network_btn_retry = 2131362450;
        public static final int com_ht_adsdk_network_content = 2131362451;
        public static final int com_ht_adsdk_network_line1 = 2131362452;
        public static final int com_ht_adsdk_network_line2 = 2131362453;
        public static final int com_ht_adsdk_privacy_btn_agree = 2131362454;
        public static final int com_ht_adsdk_privacy_btn_cancel = 2131362455;
        public static final int com_ht_adsdk_privacy_btn_close = 2131362456;
        public static final int com_ht_adsdk_privacy_choice = 2131362457;
        public static final int com_ht_adsdk_privacy_content = 2131362458;
        public static final int com_ht_adsdk_privacy_line1 = 2131362459;
        public static final int com_ht_adsdk_privacy_line2 = 2131362460;
        public static final int com_ht_adsdk_privacy_root = 2131362461;
        public static final int com_ht_adsdk_service_copy = 2131362462;
        public static final int com_ht_adsdk_service_email = 2131362463;
        public static final int com_ht_adsdk_splash_LinearLayout = 2131362464;
        public static final int com_ht_adsdk_splash_progressbar_container = 2131362465;
        public static final int com_ht_adsdk_web_container = 2131362466;
        public static final int icon_lin = 2131362617;
        public static final int icon_re = 2131362621;
        public static final int jzmb = 2131362633;
        public static final int privacy_close = 2131362653;
        public static final int privacy_content = 2131362654;
        public static final int privacy_logo = 2131362655;
        public static final int privacy_sltx = 2131362656;
        public static final int privacy_title = 2131362657;
        public static final int quanping = 2131362658;
        public static final int refuse_agreement = 2131362660;
        public static final int remind_agree = 2131362661;
        public static final int remind_title = 2131362662;
        public static final int splash_rz = 2131362689;
        public static final int tp = 2131362711;
        public static final int tv_agreement = 2131362713;
        public static final int tv_message = 2131362715;
        public static final int tv_title = 2131362716;
        public static final int webView_close = 2131362721;
        public static final int webView_title = 2131362722;
        public static final int zxr1 = 2131362729;
        public static final int zxr2 = 2131362730;
    }

    /**
     * Layout ids for places that expect a layout resource, such as setContentView or
     * LayoutInflater.inflate; gaps like 2131558559 followed by 2131558568 leave numbers unused
     * between the groups.
     */
    public static final class LayoutRes {
        public static final int com_ht_adsdk_activity_main = 2131558557;
        public static final int com_ht_adsdk_activity_splash = 2131558558;
        public static final int com_ht_adsdk_activity_web = 2131558559;
        public static final int com_ht_adsdk_dialog_game_reward = 2131558568;
        public static final int com_ht_adsdk_dialog_gdpr = 2131558569;
        public static final int com_ht_adsdk_dialog_network = 2131558570;
        public static final int com_ht_adsdk_dialog_network_refuse = 2131558571;
        public static final int com_ht_adsdk_dialog_privacy = 2131558572;
        public static final int com_ht_adsdk_dialog_privacy_refuse = 2131558573;
        public static final int com_ht_adsdk_dialog_service = 2131558574;
        public static final int com_ht_adsdk_dialog_sltx = 2131558575;
        public static final int com_ht_adsdk_layout_more_game = 2131558584;
        public static final int com_ht_adsdk_layout_privacy = 2131558587;
        public static final int com_ht_adsdk_layout_service = 2131558588;
        public static final int com_ht_adsdk_layout_test = 2131558589;
        public static final int com_ht_adsdk_toast_countdown = 2131558591;
    }

    /**
     * A lookup with this id returns whatever text the packaged resources hold under app_name.
     */
    public static final class StringRes {
        public static final int app_name = 2131886168;
    }

    /**
     * Five consecutive style and theme ids; com_ht_adsdk_anim_privacy here is a style id, not one
     * of the AnimRes ids, and belongs only where a style is expected.
     */
    public static final class StyleRes {
        public static final int com_ht_adsdk_anim_privacy = 2131952111;
        public static final int com_ht_adsdk_base_theme = 2131952112;
        public static final int com_ht_adsdk_dialog_common_theme = 2131952113;
        public static final int com_ht_adsdk_privacy_theme = 2131952114;
        public static final int com_ht_adsdk_splash_theme = 2131952115;
    }

    public static final class StyleableRes {
        /**
         * When this array is passed to obtainStyledAttributes, the TypedArray it returns is
         * indexed in this same order; the elements equal AttrRes civ_border_color,
         * civ_border_overlay, civ_border_width and civ_fill_color, in that order.
         */
        public static final int[] com_ht_adsdk_circle_image_view = {2130968969, 2130968970, 2130968971, 2130968972};

        /**
         * Each index names a position in the array above. For example, index 2 reads element
         * 2130968971, which is AttrRes.civ_border_width, so reordering the array without
         * renumbering these constants would read the wrong attribute.
         */
        public static final int com_ht_adsdk_circle_image_view_civ_border_color = 0;
        public static final int com_ht_adsdk_circle_image_view_civ_border_overlay = 1;
        public static final int com_ht_adsdk_circle_image_view_civ_border_width = 2;
        public static final int com_ht_adsdk_circle_image_view_civ_fill_color = 3;
    }
}
