/*
 * Keeps one ad session's state on the native side and forwards each session signal to the
 * JavaScript running in a WebView through the shared OmidJsBridge singleton. The WebView is held
 * in a WebViewHolder, which stays empty until setWebView supplies one and is emptied again by
 * clearWebViewRef; each bridge call receives whatever getWebView returns at that moment. A session
 * is registered with a JSON config built from its context and configuration, after which load,
 * impression, visibility, volume, event and error calls follow. Visibility calls compare their
 * timestamp with startTime, which resetState sets.
 */
package omid.sessions;

import android.webkit.WebView;

import omidcore.OmidAppContext;
import omidcore.OmidJsBridge;

import adevents.AdEvents;

import adsession.AdSessionConfiguration;
import adsession.AdSessionContext;
import adsession.AdSessionEvent;
import adsession.AdSessionListener;
import adsession.ErrorType;
import adsession.VerificationScriptResource;

import omidutils.Clock;
import omidutils.DeviceInfo;
import omidutils.JsonUtil;

import weakref.WebViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Base class for an ad session that reports its state through the WebView it holds.
 */
public abstract class AdSessionBase {


    /**
     * Replaced wholesale by setWebView and emptied by clearWebViewRef; the field itself is never
     * null, since the constructor creates an empty holder.
     */
    public WebViewHolder webViewHolder;

    /**
     * Starts at AD_STATE_IDLE through resetState and changes only in notifyVisible and
     * notifyNotVisible.
     */
    public AdState adState;

    public AdEvents adEvents;
    public AdSessionListener sessionOwner;

    /**
     * Clock.now() value from the last resetState; visibility notifications stamped earlier than
     * this are dropped.
     */
    public long startTime;


    public enum AdState {
        AD_STATE_IDLE,
        AD_STATE_VISIBLE,
        AD_STATE_NOTVISIBLE
    }


    public AdSessionBase() {
        // Runs first so startTime and adState are set before any visibility notification can be
        // compared against them.
        resetState();

        // An empty holder makes isWebViewAttached false and getWebView null until setWebView is
        // called.
        this.webViewHolder = new WebViewHolder(null);
    }

    public void resetState() {
        this.startTime = Clock.now();
        this.adState = AdState.AD_STATE_IDLE;
    }

    /**
     * Swaps in a new holder, so calling it again simply discards the previous reference.
     */
    public void setWebView(WebView webView) {
        webViewHolder = new WebViewHolder(webView);
    }


    /**
     * Hook for subclasses to do work when the session starts; HtmlAdSession creates its WebView
     * here.
     */
    public void onSessionStart() {
        // No-op by default
    }


    public void sendAppStateChange(boolean foreground) {
        // This is the only sender that checks for an attached WebView; with none, the foreground
        // or background change is dropped rather than sent.
        if(isWebViewAttached()) {

            String value = foreground ? "foregrounded" :"backgrounded";

            OmidJsBridge.getInstance().sendAppState(getWebView(),value);
        }
    }

    public void setVolume(float volume) {
        OmidJsBridge.getInstance().setVolume(getWebView(),volume);
    }

    public void sendLoaded() {
        OmidJsBridge.getInstance().sendLoaded(getWebView());
    }

    public void sendImpression() {
        OmidJsBridge.getInstance().sendImpression(getWebView());
    }

    public void sendFinish() {
        OmidJsBridge.getInstance().sendFinish(getWebView());
    }

    public void onSessionEvent(AdSessionEvent controlEvent) {
        OmidJsBridge.getInstance().fireEvent(getWebView(),controlEvent.getEventName());
    }


    /**
     * @param eventName Event you want to fire NOTVISIBLE/VISIBLE only
     * @param time      Checks if the event occurred before startTime.
     *                  If it was before, do not fire event.
     */
    public void notifyNotVisible(String eventName, long time) {
        if (time >= startTime) {
            // Unlike notifyVisible, repeated not-visible reports are collapsed: the bridge is told
            // only on the transition into AD_STATE_NOTVISIBLE.
            if (this.adState != AdState.AD_STATE_NOTVISIBLE) {
                this.adState = AdState.AD_STATE_NOTVISIBLE;
                OmidJsBridge.getInstance().notifyStateChange(getWebView(),eventName);
            }

        }
    }


    /**
     * @param eventName Event you want to fire NOTVISIBLE/VISIBLE only
     * @param time      Checks if the event occurred before startTime.
     *                  If it was before, do not fire event.
     */
    public void notifyVisible(String eventName, long time) {
        if (time >= startTime) {
            // Sent every time, even when adState is already AD_STATE_VISIBLE.
            this.adState = AdState.AD_STATE_VISIBLE;
            OmidJsBridge.getInstance().notifyStateChange(getWebView(),eventName);
        }
    }


    public void setAdEvents(AdEvents adEvents) {
        this.adEvents = adEvents;
    }


    public AdEvents getAdEvents() {
        return this.adEvents;

    }

    public AdSessionListener getSessionOwner() {
        return sessionOwner;
    }

    public void setSessionOwner(AdSessionListener sessionOwner) {
        this.sessionOwner = sessionOwner;
    }

    public void sendEvent (String eventName) {
        OmidJsBridge.getInstance().sendEvent(getWebView(),eventName, null);
    }

    public void sendEvent (String eventName, JSONObject eventInfo) {
        OmidJsBridge.getInstance().sendEvent(getWebView(),eventName, eventInfo);
    }

    public void sendError (ErrorType errorType, String message) {
        OmidJsBridge.getInstance().sendError(getWebView(),errorType,  message);
    }

    /**
     * Registers with null initialization data; subclasses can override this to supply some, as
     * HtmlAdSession does.
     */
    public void registerSession(AdSessionContext context, AdSessionConfiguration configuration) {
        registerSessionWithData(context,configuration,null);
    }

    /**
     * Builds the config sent to the script side: fixed environment and supported-ID markers,
     * session type, device info, partner name and version, library version and app package name,
     * plus contentUrl and customReferenceData only when they are non-null.
     */
    public void registerSessionWithData(AdSessionContext context,AdSessionConfiguration configuration, JSONObject initializationData) {

        String contextId = context.getContextId();

        JSONObject initConfig = new JSONObject();
        JsonUtil.put(initConfig, "environment", "app");
        JsonUtil.put(initConfig, "adSessionType", configuration.getAdSessionType());
        JsonUtil.put(initConfig, "deviceInfo", DeviceInfo.getDeviceInfo());

        JSONArray supports = new JSONArray();
        supports.put("clid");
        supports.put("vlid");

        JsonUtil.put(initConfig, "supports", supports);

        JSONObject omidNativeInfo = new JSONObject();

        JsonUtil.put(omidNativeInfo, "partnerName", configuration.getPartner().getName());
        JsonUtil.put(omidNativeInfo, "partnerVersion", configuration.getPartner().getVersion());

        JsonUtil.put(initConfig, "omidNativeInfo", omidNativeInfo);

        JSONObject appJson = new JSONObject();

        // Send the library version to JS
        JsonUtil.put(appJson, "libraryVersion", "1.3.35-Huawei");

        // Reads the package name through the application context held by OmidAppContext, so that
        // context must already be set.
        String appId = OmidAppContext.getInstance().getContext().getApplicationContext().getPackageName();

        JsonUtil.put(appJson, "appId", appId);

        JsonUtil.put(initConfig, "app", appJson);

        if (configuration.getContentUrl() != null) {
            JsonUtil.put(initConfig, "contentUrl", configuration.getContentUrl());
        }

        if (configuration.getCustomReferenceData() != null) {
            JsonUtil.put(initConfig, "customReferenceData", configuration.getCustomReferenceData());
        }

        // Maps each verification resource's vendor key to its parameters; an empty resource list
        // yields an empty object.
        JSONObject script = new JSONObject();
        Iterator<VerificationScriptResource> it = configuration.getVerificationScriptResources().iterator();

        while (it.hasNext()) {
            VerificationScriptResource verificationScriptResource = it.next();
            JsonUtil.put(script, verificationScriptResource.getVendorKey(), verificationScriptResource.getParameters());
        }

        // initializationData is passed through untouched and is null when called from
        // registerSession.
        OmidJsBridge.getInstance().registerSession(getWebView(),contextId,initConfig,script,initializationData);


    }

    public void sendSessionData(@androidx.annotation.NonNull JSONObject data) {
        OmidJsBridge.getInstance().sendSessionData(getWebView(),data);
    }

    /**
     * Empties the holder, after which isWebViewAttached is false and bridge calls receive a null
     * WebView.
     */
    public void clearWebViewRef() {
        webViewHolder.clear();
    }

    public boolean isWebViewAttached(){
        return webViewHolder.get() != null;
    }

    public WebView getWebView() {
        return webViewHolder.get();
    }

}
