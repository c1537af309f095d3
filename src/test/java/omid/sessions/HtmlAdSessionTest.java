/*
 * Checks the JavaScript that an HTML ad session evaluates in its own WebView, read back through
 * Robolectric's shadow as the last evaluated script. setUp builds a session with one verification
 * vendor and a service script URL. Each test starts the session, or deliberately does not, because
 * nothing is sent until onSessionStart has made the WebView.
 */
package omid.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSupport.idleFor;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.List;
import java.util.Map;

import adsession.AdSessionConfiguration;
import adsession.AdSessionContext;
import adsession.VerificationScriptResource;
import omidutils.Clock;

@RunWith(RobolectricTestRunner.class)
public class HtmlAdSessionTest {
    private VerificationScriptResource vendor;
    private HtmlAdSession session;

    @Before
    public void setUp() throws Exception {
        vendor = new VerificationScriptResource("vendor-1", new URL("https://verify.example/v.js"), "k=v");
        session = new HtmlAdSession(Map.of("vendor-1", vendor), "https://omid.example/service.js");
    }

    private String lastJs() {
        return shadowOf(session.getWebView()).getLastEvaluatedJavascript();
    }

    /**
     * Parses a call's arguments as one JSON array. For
     * omidBridge.registerSession("ctx-1",{…},{…},{…}), the text between the first '(' and the last
     * ')' gives the string at index 0 and the objects at 1 to 3.
     */
    private static JSONObject argument(String js, int index) throws Exception {
        return new org.json.JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getJSONObject(index);
    }

    @Test
    public void startMakesTheWebViewAndRegistrationSendsTheInitConfig() throws Exception {
        session.onSessionStart();
        WebView webView = session.getWebView();
        // Starting makes a JavaScript-enabled WebView and evaluates a script that carries the
        // vendor's URL and key.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(lastJs().contains("verify.example") && lastJs().contains("vendor-1"));
        session.registerSession(new AdSessionContext("ctx-1"), new AdSessionConfiguration(
                new AdSessionConfiguration.Partner("HT", "1.0"), "html", null, "ref", List.of(vendor)));
        assertTrue(lastJs().startsWith("omidBridge.registerSession(\"ctx-1\","));
        // Argument 1 is the init config; the null content URL given to the configuration leaves
        // contentUrl out.
        JSONObject init = argument(lastJs(), 1);
        assertEquals("app", init.getString("environment"));
        assertEquals("HT", init.getJSONObject("omidNativeInfo").getString("partnerName"));
        assertEquals("com.ht.adsdk", init.getJSONObject("app").getString("appId"));
        assertEquals("ref", init.getString("customReferenceData"));
        assertFalse(init.has("contentUrl"));
        // Arguments 2 and 3 map each vendor key to its parameters and to its script URL.
        assertEquals("k=v", argument(lastJs(), 2).getString("vendor-1"));
        assertEquals("https://verify.example/v.js", argument(lastJs(), 3).getString("vendor-1"));
    }

    @Test
    public void visibilityFollowsStartTimeAndNotVisibleFiresOnce() {
        session.onSessionStart();
        // A time before startTime is ignored, so the start script stays the last one evaluated.
        session.notifyVisible("visible", session.startTime - 1);
        assertTrue(lastJs().contains("vendor-1"));
        session.notifyNotVisible("hidden", Clock.now());
        assertEquals("omidBridge.notifyStateChange(\"hidden\")", lastJs());
        // The second not-visible event comes after the impression and sends nothing, so
        // sendImpression stays the last script.
        session.sendImpression();
        session.notifyNotVisible("hidden", Clock.now());
        assertEquals("omidBridge.sendImpression()", lastJs());
        // Repeated visible events leave the state at AD_STATE_VISIBLE.
        session.notifyVisible("visible", Clock.now());
        session.notifyVisible("visible", Clock.now());
        assertEquals(AdSessionBase.AdState.AD_STATE_VISIBLE, session.adState);
        // The error type is sent in lower case.
        session.sendError(adsession.ErrorType.VIDEO, "broken");
        assertEquals("omidBridge.sendError(\"video\",\"broken\")", lastJs());
    }

    @Test
    public void appStateIsSentOnlyWithAWebView() {
        // Without a WebView the app state is dropped and no WebView is made; after start, false is
        // sent as backgrounded.
        session.sendAppStateChange(true);
        assertNull(session.getWebView());
        session.onSessionStart();
        session.sendAppStateChange(false);
        assertEquals("omidBridge.sendAppState(\"backgrounded\")", lastJs());
    }

    @Test
    public void clearedWebViewIsDestroyedAfterItsDelay() {
        session.onSessionStart();
        ShadowWebView webView = shadowOf(session.getWebView());
        // The reference is cleared at once, but destroy runs later: it has not run after 3 s and
        // has run by 4 s.
        session.clearWebViewRef();
        assertNull(session.getWebView());
        idleFor(3000);
        assertFalse(webView.wasDestroyCalled());
        idleFor(1000);
        assertTrue(webView.wasDestroyCalled());
    }

    @Test
    public void clearingASessionThatNeverStartedDestroysNothing() {
        // The session never started, so there is nothing to destroy, and no WebView appears while
        // the delay passes.
        session.clearWebViewRef();
        idleFor(2001);
        assertNull(session.getWebView());
    }
}
