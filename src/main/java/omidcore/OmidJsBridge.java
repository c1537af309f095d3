/*
 * Pushes OMID session calls into a WebView by building JavaScript strings and running them with
 * evaluateJavascript, discarding each result. Two inject methods add a script tag to the page. The
 * other methods go through one private call that formats a call on the page's omidBridge object. A
 * single shared instance is reached through getInstance and holds no per-session state, so every
 * call must be handed its WebView.
 */
package omidcore;

import android.webkit.WebView;

import org.json.JSONObject;

import adsession.ErrorType;

/**
 * Calls the session script in a session's WebView: omidBridge.&lt;method&gt;(args), named as the
 * method here, each argument as JSON. A session without a WebView is not called.
 */
public class OmidJsBridge {
    private static final OmidJsBridge INSTANCE = new OmidJsBridge();

    public static OmidJsBridge getInstance() {
        return INSTANCE;
    }

    private void call(WebView webView, String method, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            // Strings are quoted and escaped by JSONObject.quote, and anything else is written
            // through String.valueOf. A JSONObject therefore becomes its JSON text, and a float
            // 0.5 becomes 0.5, giving omidBridge.setVolume(0.5).
            js.append(i == 0 ? "" : ",").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }

    private void inject(WebView webView, String url, String vendorKey) {
        if (webView == null) {
            return;
        }
        // The self-calling function keeps the temporary variable s out of the page's global scope,
        // and quote keeps both values valid string literals.
        webView.evaluateJavascript("(function(){var s=document.createElement('script');s.src=" + JSONObject.quote(url)
                + ";s.setAttribute('data-vendor'," + JSONObject.quote(vendorKey) + ");document.head.appendChild(s);})()", null);
    }

    public void injectServiceUrl(WebView webView, String url) {
        inject(webView, url, "omid");
    }

    public void injectVerificationScript(WebView webView, String url, String vendorKey) {
        inject(webView, url, vendorKey);
    }

    public void registerSession(WebView webView, String contextId, JSONObject initConfig, JSONObject scripts, JSONObject data) {
        call(webView, "registerSession", contextId, initConfig, scripts, data);
    }

    public void sendAppState(WebView webView, String state) {
        call(webView, "sendAppState", state);
    }

    public void setVolume(WebView webView, float volume) {
        call(webView, "setVolume", volume);
    }

    public void sendLoaded(WebView webView) {
        call(webView, "sendLoaded");
    }

    public void sendImpression(WebView webView) {
        call(webView, "sendImpression");
    }

    public void sendFinish(WebView webView) {
        call(webView, "sendFinish");
    }

    public void fireEvent(WebView webView, String eventName) {
        call(webView, "fireEvent", eventName);
    }

    public void notifyStateChange(WebView webView, String eventName) {
        call(webView, "notifyStateChange", eventName);
    }

    public void sendEvent(WebView webView, String eventName, JSONObject eventInfo) {
        call(webView, "sendEvent", eventName, eventInfo);
    }

    public void sendError(WebView webView, ErrorType errorType, String message) {
        // The constant's name is sent lower-cased; a null errorType throws here before any script
        // runs.
        call(webView, "sendError", errorType.name().toLowerCase(), message);
    }

    public void sendSessionData(WebView webView, JSONObject data) {
        call(webView, "sendSessionData", data);
    }
}
