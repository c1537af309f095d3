package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * The ad settings that AdConfig reads from the bundled and the remote config. Positions and
 * alignments are stored as the names of the enums below.
 */
public class AdConfigModel {

    public enum Align {
        LEFT, CENTER, RIGHT
    }

    public enum Position {
        TOP, CENTER, BOTTOM
    }

    private Integer afterRewardAdType;
    private String appId;
    private String appName;
    private String appSecret;
    private String banner2Align;
    private Boolean banner2FullScreen;
    private Double banner2Height;
    private Integer banner2Margin;
    private String banner2Pos;
    private Integer banner2RefreshSecond;
    private String banner2UnitId;
    private Double banner2Width;
    private String banner3Align;
    private Boolean banner3FullScreen;
    private Double banner3Height;
    private Integer banner3Margin;
    private String banner3Pos;
    private Integer banner3RefreshSecond;
    private Double banner3Width;
    private String bannerAlign;
    private Integer bannerDelay;
    private Boolean bannerFullScreen;
    private Double bannerHeight;
    private Integer bannerMargin;
    private String bannerPos;
    private Integer bannerRefreshSecond;
    private String bannerUnitId;
    private Double bannerWidth;
    private Integer enterAdType;
    private Double feedAutoCloseSecond;
    private Integer feedMargin;
    private String feedPos;
    private String feedUnitId;
    private Integer fullVideoAdType;
    private Integer fullVideoCloseAdRatio;
    private Integer fullVideoCloseInsertRatio;
    private Integer fullVideoTimesInsert;
    private Integer fullVideoTimesInsertAdType;
    private Integer insertAdType;
    private Integer insertCoolDownSecond;
    private String insertUnitId;
    private String interFullUnitId;
    private String nativeBanner2UnitId;
    private String nativeBannerAlign;
    private Double nativeBannerAlpha;
    private Boolean nativeBannerFullScreen;
    private Double nativeBannerHeight;
    private Integer nativeBannerMargin;
    private String nativeBannerPos;
    private Integer nativeBannerRefreshSecond;
    private String nativeBannerUnitId;
    private Double nativeBannerWidth;
    private Integer orientation;
    private Boolean rewardFirstFullVideo;
    private Boolean rewardFirstInsert;
    private Integer rewardTimingInsert;
    private Integer rewardTimingInsertAdType;
    private String rewardUnitId;
    private Boolean rotatable;
    private JSONObject sceneConfig;
    private Integer sceneCoolDownSecond;
    private Integer sceneRandomRatio;
    private String selfRender2Align;
    private Integer selfRender2MarginX;
    private Integer selfRender2MarginY;
    private String selfRender2Pos;
    private Integer selfRender2RefreshSecond;
    private String selfRender2UnitId;
    private String selfRenderAlign;
    private Double selfRenderAlpha;
    private Integer selfRenderMarginX;
    private Integer selfRenderMarginY;
    private String selfRenderPos;
    private Integer selfRenderRefreshSecond;
    private Integer selfRenderSize;
    private String selfRenderUnitId;
    private Boolean showBanner2;
    private Boolean showSelfRender;
    private Integer skipRewardCount;
    private String splashUnitId;
    private Integer timingAdModel;
    private Integer timingAdType;
    private Integer timingInterPeriod;

    public void setAfterRewardAdType(Integer afterRewardAdType) { this.afterRewardAdType = afterRewardAdType; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
    public void setBanner2Align(String banner2Align) { this.banner2Align = banner2Align; }
    public void setBanner2FullScreen(Boolean banner2FullScreen) { this.banner2FullScreen = banner2FullScreen; }
    public void setBanner2Height(Double banner2Height) { this.banner2Height = banner2Height; }
    public void setBanner2Margin(Integer banner2Margin) { this.banner2Margin = banner2Margin; }
    public void setBanner2Pos(String banner2Pos) { this.banner2Pos = banner2Pos; }
    public void setBanner2RefreshSecond(Integer banner2RefreshSecond) { this.banner2RefreshSecond = banner2RefreshSecond; }
    public void setBanner2UnitId(String banner2UnitId) { this.banner2UnitId = banner2UnitId; }
    public void setBanner2Width(Double banner2Width) { this.banner2Width = banner2Width; }
    public void setBanner3Align(String banner3Align) { this.banner3Align = banner3Align; }
    public void setBanner3FullScreen(Boolean banner3FullScreen) { this.banner3FullScreen = banner3FullScreen; }
    public void setBanner3Height(Double banner3Height) { this.banner3Height = banner3Height; }
    public void setBanner3Margin(Integer banner3Margin) { this.banner3Margin = banner3Margin; }
    public void setBanner3Pos(String banner3Pos) { this.banner3Pos = banner3Pos; }
    public void setBanner3RefreshSecond(Integer banner3RefreshSecond) { this.banner3RefreshSecond = banner3RefreshSecond; }
    public void setBanner3Width(Double banner3Width) { this.banner3Width = banner3Width; }
    public void setBannerAlign(String bannerAlign) { this.bannerAlign = bannerAlign; }
    public void setBannerDelay(Integer bannerDelay) { this.bannerDelay = bannerDelay; }
    public void setBannerFullScreen(Boolean bannerFullScreen) { this.bannerFullScreen = bannerFullScreen; }
    public void setBannerHeight(Double bannerHeight) { this.bannerHeight = bannerHeight; }
    public void setBannerMargin(Integer bannerMargin) { this.bannerMargin = bannerMargin; }
    public void setBannerPos(String bannerPos) { this.bannerPos = bannerPos; }
    public void setBannerRefreshSecond(Integer bannerRefreshSecond) { this.bannerRefreshSecond = bannerRefreshSecond; }
    public void setBannerUnitId(String bannerUnitId) { this.bannerUnitId = bannerUnitId; }
    public void setBannerWidth(Double bannerWidth) { this.bannerWidth = bannerWidth; }
    public void setEnterAdType(Integer enterAdType) { this.enterAdType = enterAdType; }
    public void setFeedAutoCloseSecond(Double feedAutoCloseSecond) { this.feedAutoCloseSecond = feedAutoCloseSecond; }
    public void setFeedMargin(Integer feedMargin) { this.feedMargin = feedMargin; }
    public void setFeedPos(String feedPos) { this.feedPos = feedPos; }
    public void setFeedUnitId(String feedUnitId) { this.feedUnitId = feedUnitId; }
    public void setFullVideoAdType(Integer fullVideoAdType) { this.fullVideoAdType = fullVideoAdType; }
    public void setFullVideoCloseAdRatio(Integer fullVideoCloseAdRatio) { this.fullVideoCloseAdRatio = fullVideoCloseAdRatio; }
    public void setFullVideoCloseInsertRatio(Integer fullVideoCloseInsertRatio) { this.fullVideoCloseInsertRatio = fullVideoCloseInsertRatio; }
    public void setFullVideoTimesInsert(Integer fullVideoTimesInsert) { this.fullVideoTimesInsert = fullVideoTimesInsert; }
    public void setFullVideoTimesInsertAdType(Integer fullVideoTimesInsertAdType) { this.fullVideoTimesInsertAdType = fullVideoTimesInsertAdType; }
    public void setInsertAdType(Integer insertAdType) { this.insertAdType = insertAdType; }
    public void setInsertCoolDownSecond(Integer insertCoolDownSecond) { this.insertCoolDownSecond = insertCoolDownSecond; }
    public void setInsertUnitId(String insertUnitId) { this.insertUnitId = insertUnitId; }
    public void setInterFullUnitId(String interFullUnitId) { this.interFullUnitId = interFullUnitId; }
    public void setNativeBanner2UnitId(String nativeBanner2UnitId) { this.nativeBanner2UnitId = nativeBanner2UnitId; }
    public void setNativeBannerAlign(String nativeBannerAlign) { this.nativeBannerAlign = nativeBannerAlign; }
    public void setNativeBannerAlpha(Double nativeBannerAlpha) { this.nativeBannerAlpha = nativeBannerAlpha; }
    public void setNativeBannerFullScreen(Boolean nativeBannerFullScreen) { this.nativeBannerFullScreen = nativeBannerFullScreen; }
    public void setNativeBannerHeight(Double nativeBannerHeight) { this.nativeBannerHeight = nativeBannerHeight; }
    public void setNativeBannerMargin(Integer nativeBannerMargin) { this.nativeBannerMargin = nativeBannerMargin; }
    public void setNativeBannerPos(String nativeBannerPos) { this.nativeBannerPos = nativeBannerPos; }
    public void setNativeBannerRefreshSecond(Integer nativeBannerRefreshSecond) { this.nativeBannerRefreshSecond = nativeBannerRefreshSecond; }
    public void setNativeBannerUnitId(String nativeBannerUnitId) { this.nativeBannerUnitId = nativeBannerUnitId; }
    public void setNativeBannerWidth(Double nativeBannerWidth) { this.nativeBannerWidth = nativeBannerWidth; }
    public void setOrientation(Integer orientation) { this.orientation = orientation; }
    public void setRewardFirstFullVideo(Boolean rewardFirstFullVideo) { this.rewardFirstFullVideo = rewardFirstFullVideo; }
    public void setRewardFirstInsert(Boolean rewardFirstInsert) { this.rewardFirstInsert = rewardFirstInsert; }
    public void setRewardTimingInsert(Integer rewardTimingInsert) { this.rewardTimingInsert = rewardTimingInsert; }
    public void setRewardTimingInsertAdType(Integer rewardTimingInsertAdType) { this.rewardTimingInsertAdType = rewardTimingInsertAdType; }
    public void setRewardUnitId(String rewardUnitId) { this.rewardUnitId = rewardUnitId; }
    public void setRotatable(Boolean rotatable) { this.rotatable = rotatable; }
    public void setSceneConfig(JSONObject sceneConfig) { this.sceneConfig = sceneConfig; }
    public void setSceneCoolDownSecond(Integer sceneCoolDownSecond) { this.sceneCoolDownSecond = sceneCoolDownSecond; }
    public void setSceneRandomRatio(Integer sceneRandomRatio) { this.sceneRandomRatio = sceneRandomRatio; }
    public void setSelfRender2Align(String selfRender2Align) { this.selfRender2Align = selfRender2Align; }
    public void setSelfRender2MarginX(Integer selfRender2MarginX) { this.selfRender2MarginX = selfRender2MarginX; }
    public void setSelfRender2MarginY(Integer selfRender2MarginY) { this.selfRender2MarginY = selfRender2MarginY; }
    public void setSelfRender2Pos(String selfRender2Pos) { this.selfRender2Pos = selfRender2Pos; }
    public void setSelfRender2RefreshSecond(Integer selfRender2RefreshSecond) { this.selfRender2RefreshSecond = selfRender2RefreshSecond; }
    public void setSelfRender2UnitId(String selfRender2UnitId) { this.selfRender2UnitId = selfRender2UnitId; }
    public void setSelfRenderAlign(String selfRenderAlign) { this.selfRenderAlign = selfRenderAlign; }
    public void setSelfRenderAlpha(Double selfRenderAlpha) { this.selfRenderAlpha = selfRenderAlpha; }
    public void setSelfRenderMarginX(Integer selfRenderMarginX) { this.selfRenderMarginX = selfRenderMarginX; }
    public void setSelfRenderMarginY(Integer selfRenderMarginY) { this.selfRenderMarginY = selfRenderMarginY; }
    public void setSelfRenderPos(String selfRenderPos) { this.selfRenderPos = selfRenderPos; }
    public void setSelfRenderRefreshSecond(Integer selfRenderRefreshSecond) { this.selfRenderRefreshSecond = selfRenderRefreshSecond; }
    public void setSelfRenderSize(Integer selfRenderSize) { this.selfRenderSize = selfRenderSize; }
    public void setSelfRenderUnitId(String selfRenderUnitId) { this.selfRenderUnitId = selfRenderUnitId; }
    public void setShowBanner2(Boolean showBanner2) { this.showBanner2 = showBanner2; }
    public void setShowSelfRender(Boolean showSelfRender) { this.showSelfRender = showSelfRender; }
    public void setSkipRewardCount(Integer skipRewardCount) { this.skipRewardCount = skipRewardCount; }
    public void setSplashUnitId(String splashUnitId) { this.splashUnitId = splashUnitId; }
    public void setTimingAdModel(Integer timingAdModel) { this.timingAdModel = timingAdModel; }
    public void setTimingAdType(Integer timingAdType) { this.timingAdType = timingAdType; }
    public void setTimingInterPeriod(Integer timingInterPeriod) { this.timingInterPeriod = timingInterPeriod; }

    public Integer getAfterRewardAdType() { return afterRewardAdType; }
    public String getAppSecret() { return appSecret; }
    public String getBanner2UnitId() { return banner2UnitId; }
    public String getBannerAlign() { return bannerAlign; }
    public Boolean getBannerFullScreen() { return bannerFullScreen; }
    public Double getBannerHeight() { return bannerHeight; }
    public Integer getBannerMargin() { return bannerMargin; }
    public String getBannerPos() { return bannerPos; }
    public Integer getBannerRefreshSecond() { return bannerRefreshSecond; }
    public String getBannerUnitId() { return bannerUnitId; }
    public Double getBannerWidth() { return bannerWidth; }
    public Integer getEnterAdType() { return enterAdType; }
    public Double getFeedAutoCloseSecond() { return feedAutoCloseSecond; }
    public Integer getFeedMargin() { return feedMargin; }
    public String getFeedPos() { return feedPos; }
    public String getFeedUnitId() { return feedUnitId; }
    public Integer getFullVideoCloseAdRatio() { return fullVideoCloseAdRatio; }
    public Integer getFullVideoCloseInsertRatio() { return fullVideoCloseInsertRatio; }
    public Integer getInsertCoolDownSecond() { return insertCoolDownSecond; }
    public String getInsertUnitId() { return insertUnitId; }
    public String getInterFullUnitId() { return interFullUnitId; }
    public String getNativeBannerAlign() { return nativeBannerAlign; }
    public Boolean getNativeBannerFullScreen() { return nativeBannerFullScreen; }
    public Double getNativeBannerHeight() { return nativeBannerHeight; }
    public Integer getNativeBannerMargin() { return nativeBannerMargin; }
    public String getNativeBannerPos() { return nativeBannerPos; }
    public Integer getNativeBannerRefreshSecond() { return nativeBannerRefreshSecond; }
    public String getNativeBannerUnitId() { return nativeBannerUnitId; }
    public Double getNativeBannerWidth() { return nativeBannerWidth; }
    public Integer getOrientation() { return orientation; }
    public Integer getRewardTimingInsert() { return rewardTimingInsert; }
    public Integer getRewardTimingInsertAdType() { return rewardTimingInsertAdType; }
    public String getRewardUnitId() { return rewardUnitId; }
    public JSONObject getSceneConfig() { return sceneConfig; }
    public Integer getSceneRandomRatio() { return sceneRandomRatio; }
    public Boolean getShowBanner2() { return showBanner2; }
    public String getSplashUnitId() { return splashUnitId; }
    public Integer getTimingAdType() { return timingAdType; }
    public Integer getTimingInterPeriod() { return timingInterPeriod; }

    /**
     * The five main unit ids, the ones FeatureSwitch guards in AdConfig.applyExtraConfig.
     */
    public String[] getAdIds() {
        return new String[]{bannerUnitId, insertUnitId, interFullUnitId, rewardUnitId, splashUnitId};
    }

    /**
     * The other unit ids: the native, self-render and second banner slots.
     */
    public String[] getUnitIds() {
        return new String[]{feedUnitId, selfRenderUnitId, selfRender2UnitId, banner2UnitId, nativeBannerUnitId, nativeBanner2UnitId};
    }

    public String[] getSplashAdIds() {
        return new String[]{splashUnitId};
    }

    /**
     * No slot besides the main splash unit shows a splash.
     */
    public String[] getSplashUnitIds() {
        return new String[0];
    }

    /**
     * The main unit ids that scene triggers show: insert, full video and reward.
     */
    public String[] getSceneAdIds() {
        return new String[]{insertUnitId, interFullUnitId, rewardUnitId};
    }

    /**
     * The native express unit, the other ad that scene triggers show.
     */
    public String[] getSceneUnitIds() {
        return new String[]{feedUnitId};
    }
}
