/*
 * Runs an ad session whose WebView is created by the session itself: onSessionStart builds a
 * JavaScript-enabled WebView, attaches it through setWebView and injects the service URL and each
 * verification script URL given to the constructor. Registration also forwards the configuration's
 * script resource map as initialization data. clearWebViewRef detaches the WebView at once but
 * destroys it later through a Handler.
 */
package omid.sessions;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import omidcore.OmidAppContext;
import omidcore.OmidJsBridge;

import adsession.AdSessionConfiguration;
import adsession.AdSessionContext;
import adsession.VerificationScriptResource;

import omidutils.Clock;
import omidutils.JsonUtil;

import org.json.JSONObject;

public class HtmlAdSession extends AdSessionBase {


    /**
     * Clock.now() reading taken after the scripts are injected; stays null until createWebView
     * runs, and clearWebViewRef uses it to choose its destroy delay.
     */
    public Long creationTime = null;
    public WebView webView;
    public final Map<String, VerificationScriptResource> scriptResources;
    public final String serviceUrl;


    public HtmlAdSession(final Map<String, VerificationScriptResource> scriptResources,
                         final String serviceUrl) {

        this.scriptResources = scriptResources;
        this.serviceUrl = serviceUrl;
    }


    /**
     * Collects the configuration's script resources and registers the session with them.
     */
    @Override
    public void registerSession(AdSessionContext context, AdSessionConfiguration configuration) {

        // Built from configuration.getScriptResourceMap(), not from the constructor's
        // scriptResources, and sent as the base method's initializationData.
        JSONObject scriptResourcesJson = new JSONObject();

        Map<String, VerificationScriptResource> scriptResourceMap = configuration.getScriptResourceMap();
        for (String key : scriptResourceMap.keySet()) {
            JsonUtil.put(scriptResourcesJson, key, scriptResourceMap.get(key));
        }

        super.registerSessionWithData(context, configuration, scriptResourcesJson);
    }

    @Override
    public void onSessionStart() {
        super.onSessionStart();
        createWebView();
    }

    /**
     * Creates the WebView of this session, attaches it and injects the service
     * and verification scripts into it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void createWebView() {
        webView = new WebView(OmidAppContext.getInstance().getContext());
        webView.getSettings().setJavaScriptEnabled(true);

        setWebView(webView);

        OmidJsBridge.getInstance().injectServiceUrl(webView, serviceUrl);

        for (String vendorKey : scriptResources.keySet()) {
            VerificationScriptResource scriptResource = scriptResources.get(vendorKey);

            String urlString = scriptResource.getUrl().toExternalForm();
            OmidJsBridge.getInstance().injectVerificationScript(webView, urlString, vendorKey);
        }

        creationTime = Clock.now();
    }

    @Override
    public void clearWebViewRef() {
        super.clearWebViewRef();

        // Captured before the field is nulled so the delayed task still destroys this WebView.
        final WebView webViewToDestroy = webView;

        // Destroy the WebView at least 2 s from now and not before 4 s after its creation
        long destroyDelayMs = 4000L -
                (creationTime == null ? 4000L
                        : TimeUnit.MILLISECONDS.convert(Clock.now() - creationTime, TimeUnit.NANOSECONDS));
        // Worked values: created 1 s ago gives 4000 - 1000 = 3000 ms; created 3 s ago gives 1000,
        // raised to 2000; creationTime null gives 0, raised to 2000.
        destroyDelayMs = Math.max(destroyDelayMs, 2000L);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Null when createWebView never ran, in which case there is nothing to destroy.
                if (webViewToDestroy != null) {
                    webViewToDestroy.destroy();
                }
            }
        }, destroyDelayMs);

        webView = null;
    }



}
