package weakref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Holds a session's WebView without keeping it alive.
 */
public class WebViewHolder extends WeakReference<WebView> {

    public WebViewHolder(WebView webView) {
        super(webView);
    }
}
