/*
 * Builds a displayable view for an HMS Ads NativeAd, with createView choosing a layout template by
 * the ad's creative type. Each builder inflates its template and looks up the NativeView inside
 * it. It then assigns the child views that play the title, media, source and call-to-action roles,
 * and fills them from the ad. Last, it binds the ad with setNativeAd before returning the
 * NativeView. In the small-image, three-image and app-download templates, ads with interaction
 * type 2 also get an app detail strip filled by bindAppInfo.
 */
package app.ads.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.adsdk.AdResources;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import app.ads.util.AdLog;

/**
 * Native广告view生成的工厂类
 */

public class NativeAdViewFactory {

    /**
     * Log tag used by createView's debug line and by the video lifecycle logs in createMediumView;
     * getTag returns the same value.
     */
    public static final String TAG = "HT_AD_" + NativeAdViewFactory.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the app-download layout. It is the only builder that also registers an
     * AppDownloadButton, and the result of that registration decides which action control is
     * shown.
     */
    public static View createAppDownloadView(NativeAd nativeAd, ViewGroup parent,
                                              int windowWidthOrHeight) {
        Context context = parent.getContext();
        // Inflating with a null root drops the template root's layout_ attributes; the NativeView
        // then gets plain WRAP_CONTENT params set in code, which replace any it had.
        View adView = LayoutInflater.from(context)
                .inflate(AdResources.Layouts.com_ht_adsdk_express_native_ad_with_app_download_btn_template, null);
        NativeView nativeView = adView
                .findViewById(AdResources.Ids.native_app_download_button_view);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(layoutParams);
        MediaView mediaView = adView.findViewById(AdResources.Ids.ad_media);
        // 指定媒体消息视图。
        nativeView.setTitleView(adView.findViewById(AdResources.Ids.ad_title));
        nativeView.setMediaView(mediaView);
        nativeView.setAdSourceView(adView.findViewById(AdResources.Ids.ad_source));
        // The template must give these ids the expected types: the title is later cast to TextView
        // and the call-to-action to Button, and a mismatch throws ClassCastException.
        nativeView.setCallToActionView(adView.findViewById(AdResources.Ids.ad_call_to_action));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // 加载媒体信息。
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null) {
            // 展示广告来源。
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the source label's space reserved when the ad has no
        // source.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null
                ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            // 展示行动号召按钮。
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // 交互类型 2 为应用下载时显示应用详情。
        ((LinearLayout) adView.findViewById(AdResources.Ids.ad_app_detail_layout))
                .setVisibility(nativeAd.getInteractionType() == 2
                ? View.VISIBLE : View.GONE);
        // bindAppInfo reads getAppInfo, so it runs only for interaction type 2, the same test that
        // makes the detail strip visible above.
        if (nativeAd.getInteractionType() == 2) {
            bindAppInfo(parent.getContext(), adView, nativeAd);
        }
        // 将 NativeAdView 注册到 nativeAd 进行展示。
        nativeView.setNativeAd(nativeAd);
        final AppDownloadButton button =
                nativeView.findViewById(AdResources.Ids.app_download_btn);
        button.setAppDownloadButtonStyle(new AppDownloadButtonStyle(parent.getContext()));
        // If the button registers, it is shown and refreshed to the app's current status, and the
        // plain call-to-action is hidden. Otherwise the button is hidden and the call-to-action is
        // shown, so exactly one of the two is visible.
        if (nativeView.register(button)) {
            button.setVisibility(View.VISIBLE);
            button.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        // Returns the NativeView found inside the inflated template, not the template root adView.
        return nativeView;
    }

    /**
     * Image-only layout: sets just the media and call-to-action views, with no title, source, app
     * detail strip or layout params override.
     */
    public static View createImageOnlyView(NativeAd nativeAd, ViewGroup parent) {
        Context context = parent.getContext();
        View adView = LayoutInflater.from(context)
                .inflate(AdResources.Layouts.com_ht_adsdk_express_native_image_only_template, null);
        NativeView nativeView = adView.findViewById(AdResources.Ids.native_image_only_view);
        MediaView mediaView = adView.findViewById(AdResources.Ids.ad_media);
        nativeView.setMediaView(mediaView);
        nativeView.setCallToActionView(adView.findViewById(AdResources.Ids.ad_call_to_action));
        // 加载媒体信息。
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getCallToAction() != null) {
            // 展示行动号召按钮。
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Hidden with INVISIBLE when the ad has no call-to-action text, which keeps its space
        // reserved.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null
                ? View.VISIBLE : View.INVISIBLE);
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Medium layout: the same field binding as the small-image builder, but without the app detail
     * strip and with a video lifecycle listener added.
     */
    public static View createMediumView(NativeAd nativeAd, ViewGroup parent) {
        Context context = parent.getContext();
        View adView = LayoutInflater.from(context)
                .inflate(AdResources.Layouts.com_ht_adsdk_express_native_common_medium_template, null);
        NativeView nativeView = adView.findViewById(AdResources.Ids.native_medium_view);
        // 指定媒体消息视图。
        nativeView.setTitleView(adView.findViewById(AdResources.Ids.ad_title));
        nativeView.setMediaView((MediaView) adView.findViewById(AdResources.Ids.ad_media));
        nativeView.setAdSourceView(adView.findViewById(AdResources.Ids.ad_source));
        nativeView.setCallToActionView(adView.findViewById(AdResources.Ids.ad_call_to_action));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(layoutParams);
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // 加载媒体信息。
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null) {
            // 展示广告来源。
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null
                ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            // 展示行动号召按钮。
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null
                ? View.VISIBLE : View.INVISIBLE);
        // 监听视频生命周期。
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The listener is attached only when the ad has video; its callbacks only write info logs
        // under TAG and change no state.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }

                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");
                }
            });
        }
        // 将 NativeAdView 注册到 nativeAd 以进行展示。
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Small-image layout with title, media, source and call-to-action, plus the app detail strip
     * for interaction type 2.
     */
    public static View createSmallImageView(NativeAd nativeAd, ViewGroup parent) {
        Context context = parent.getContext();
        View adView = LayoutInflater.from(context)
                .inflate(AdResources.Layouts.com_ht_adsdk_express_native_small_image_template, null);
        NativeView nativeView = (NativeView) adView.findViewById(AdResources.Ids.native_small_view);
        // 指定媒体消息视图。
        nativeView.setTitleView(adView.findViewById(AdResources.Ids.ad_title));
        MediaView mediaView = adView.findViewById(AdResources.Ids.ad_media);
        nativeView.setMediaView(mediaView);
        nativeView.setAdSourceView(adView.findViewById(AdResources.Ids.ad_source));
        nativeView.setCallToActionView(adView.findViewById(AdResources.Ids.ad_call_to_action));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(layoutParams);
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        // 加载媒体信息。
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getAdSource() != null) {
            // 展示广告来源。
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null
                ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            // 展示行动号召按钮。
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null
                ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) adView.findViewById(AdResources.Ids.ad_app_detail_layout))
                .setVisibility(nativeAd.getInteractionType() == 2
                ? View.VISIBLE : View.GONE);
        if (nativeAd.getInteractionType() == 2) {
            bindAppInfo(parent.getContext(), adView, nativeAd);
        }
        // 将 NativeAdView 注册到 nativeAd 以进行展示。
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Picks a builder by creative type: 7 and 107 give small image, 2 and 102 give image only, 8
     * and 108 give three images, 103 and 106 give app download, and 3 and 6 give medium. For
     * example, a creative type of 106 builds the app-download view and passes windowWidthOrHeight
     * along. Any other value, such as 4, leaves out as null, so callers must handle a null view.
     */
    public static View createView(NativeAd nativeAd, ViewGroup parent, int windowWidthOrHeight) {
        int createType = nativeAd.getCreativeType();
        AdLog.debug(TAG, "HTExpressNativeViewFactory Native ad createType is " + createType);
        View out = null;
        switch (createType) {
            case 7: // 小图
            case 107:
                out = createSmallImageView(nativeAd, parent);
                break;
            case 2: // 大图
            case 102:
                out = createImageOnlyView(nativeAd, parent);
                break;
            case 8: //  三小图
            case 108:
                out = createThreeImagesView(nativeAd, parent);
                break;
            case 103: // 应用下载
            case 106:
                out = createAppDownloadView(nativeAd, parent, windowWidthOrHeight);
                break;
            case 3: // 中图
            case 6:
                out = createMediumView(nativeAd, parent);
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * Three-image layout: no MediaView is assigned; instead, the three ImageViews take the ad's
     * first three image drawables.
     */
    public static View createThreeImagesView(NativeAd nativeAd, ViewGroup parent) {
        Context context = parent.getContext();
        View adView = LayoutInflater.from(context)
                .inflate(AdResources.Layouts.com_ht_adsdk_express_native_three_images_template, null);
        NativeView nativeView = adView.findViewById(AdResources.Ids.native_three_images);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(layoutParams);
        // 指定媒体消息视图。
        nativeView.setTitleView(adView.findViewById(AdResources.Ids.ad_title));
        nativeView.setAdSourceView(adView.findViewById(AdResources.Ids.ad_source));
        nativeView.setCallToActionView(adView.findViewById(AdResources.Ids.ad_call_to_action));
        ImageView image1 = adView.findViewById(AdResources.Ids.image_view_1);
        ImageView image2 = adView.findViewById(AdResources.Ids.image_view_2);
        ImageView image3 = adView.findViewById(AdResources.Ids.image_view_3);
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        if (nativeAd.getAdSource() != null) {
            // 展示广告来源。
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null
                ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) {
            // 展示行动号召按钮。
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null
                ? View.VISIBLE : View.INVISIBLE);
        // Images are set only when the list exists and holds at least three. With two or fewer,
        // none of the ImageViews is touched and they keep whatever the template gives them. Any
        // images past the third are ignored.
        if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
            image1.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            image2.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
            image3.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
        }
        ((LinearLayout) adView.findViewById(AdResources.Ids.ad_app_detail_layout))
                .setVisibility(nativeAd.getInteractionType() == 2
                        ? View.VISIBLE : View.GONE);
        if (nativeAd.getInteractionType() == 2) {
            bindAppInfo(parent.getContext(), adView, nativeAd);
        }
        // 将 NativeAdView 注册到 nativeAd 以显示。
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * Fills the app detail strip from ad.getAppInfo() and wires its three links; the builders here
     * call it only when the interaction type is 2. The click listeners capture context and ad, so
     * these stay reachable for as long as the listeners remain attached.
     */
    public static void bindAppInfo(Context context, View adView, final NativeAd ad) {
        TextView appDeveloper = adView.findViewById(AdResources.Ids.ad_app_developer);
        TextView appVersion = adView.findViewById(AdResources.Ids.ad_app_version);
        appDeveloper.setText(ad.getAppInfo().getDeveloperName());
        // The version text is the localized app_version label, a colon, then the version name,
        // with no space in between.
        appVersion.setText(context.getResources()
                .getString(AdResources.Strings.app_version) + ":" + ad.getAppInfo().getVersionName());

        TextView privacy = adView.findViewById(AdResources.Ids.ad_privacy);
        TextView permission = adView.findViewById(AdResources.Ids.ad_permission);
        TextView detail = adView.findViewById(AdResources.Ids.ad_detail);
        // Each link passes to the ad library using the context given here: permission and privacy
        // open pages from the app info, and detail opens the ad's app detail page.
        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.getAppInfo().showPermissionPage(context);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.getAppInfo().showPrivacyPolicy(context);
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.showAppDetailPage(context);
            }
        });
    }
}
