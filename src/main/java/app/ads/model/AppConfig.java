/*
 * Holds shared constants: a log tag prefix, string keys, data archive file names, a disabled-id
 * marker, and timing, margin and size values.
 */
package app.ads.model;

/**
 * 常量
 */
public class AppConfig {
    /**
     * Prepended to a class's simple name to form its log tag, as BannerAd and the listeners do.
     */
    public static final String LOG_TAG_PREFIX = "HT_AD_";
    //umeng，友盟统计的key
    public static final String UMENG_APPKEY = "UMENG_APPKEY";
    /**
     * Each of these key constants holds its own name as its value.
     */
    public static final String MAIN_ACTIVITY = "MAIN_ACTIVITY";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String TT_APP_ID = "TT_APP_ID";
    public static final String HT_APP_ID = "HT_APP_ID";
    public static final String AT_APPKEY = "AT_APPKEY";
    public static final String UNZIP_DATA_TYPE = "UNZIP_DATA_TYPE";
    public static final String PRIVACY_POS = "PRIVACY_POS";
    public static final String PAUSE_BY_SCHEDULE = "PAUSE_BY_SCHEDULE";
    public static final String FORCE_AGREE_PRIVACY = "FORCE_AGREE_PRIVACY";
    public static final String ADD_OVERLAY_BY_WM = "ADD_OVERLAY_BY_WM";
    //是否验证网络
    public static final String CHECK_NETWORK = "CHECK_NETWORK";
    public static final String DATA_7Z_FILE = "data.7z";
    public static final String DATA_ZIP_FILE = "data.zip";
    //版权码
    public static final String COPYRIGHT_CODE = "COPYRIGHT_CODE";
    //公司码
    public static final String COMPANY_CODE = "COMPANY_CODE";
    //公司名称
    public static final String COPYRIGHT_COMPANY = "COPYRIGHT_COMPANY";
    public static final String PRIVACY_ALIGN = "PRIVACY_ALIGN";
    public static final String PLAY_MUSIC = "PLAY_MUSIC";
    public static final String PRIVACY_MARGIN = "PRIVACY_MARGIN";
    public static final float BANNER_MARGIN_DP = 59;
    public static final float MARGIN_SMALL_DP = 28;
    public static final float MARGIN_LARGE_DP = 40;
    /**
     * BannerAd.recordStatus treats a status equal to this as no status and schedules nothing for
     * it.
     */
    public static final String DISABLED_ID = "0";
    /**
     * 1000 * 90 gives 90000 ms, which is 90 seconds.
     */
    public static final long LONG_INTERVAL_MS = 1000 * 90;
    public static final long CACHE_TIMEOUT_MS = 1000 * 10;
    public static final long LOAD_TIMEOUT_MS = 10 * 1000; // 10秒
    public static final int REQUEST_TIMEOUT_MS = 30000;
    public static final int MAX_RETRY_COUNT = 2;
    public static final int MAX_PERCENT = 100;
    /**
     * 20 * 60 * 1000 gives 1200000 ms, which fits in an int.
     */
    public static final int TWENTY_MINUTES_MS = 20 * 60 * 1000; // 20分钟
    /**
     * Counted in seconds, unlike the values ending in _MS.
     */
    public static final long AD_DELAY_SECONDS = 18;
    public static final int SPLASH_TIMEOUT_MS = 5000;
    /**
     * The 4f operand makes this float division, about 1.333, not integer division.
     */
    public static final float ASPECT_RATIO = 4f / 3f;
    public static final long ONE_COUNT = 1;
    public static final long FAST_ANIM_MS = 700;
    public static final long MEDIUM_DELAY_MS = 5000;
    public static final long TINY_DELAY_MS = 300;
    /**
     * 180000 ms is three minutes.
     */
    public static final long THREE_MINUTES_MS = 180000;
    public static final long ONE_SECOND_MS = 1000;
    public static final long FIFTEEN_SECONDS_MS = 15000;
    public static final long SHORT_DELAY_MS = 2000;
    /**
     * The product is computed as an int and then widened to long: 1800000 ms, well within int
     * range.
     */
    public static final long HALF_HOUR_MS = 30 * 60 * 1000;
}
