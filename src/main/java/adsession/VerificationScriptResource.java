/*
 * Immutable triple of vendor key, script URL and parameter string; AdSessionConfiguration keys its
 * script map by the vendor key.
 */
package adsession;

import java.net.URL;

/**
 * A vendor's verification script and the parameters it is given.
 */
public class VerificationScriptResource {
    private final String vendorKey;
    private final URL url;
    private final String parameters;

    public VerificationScriptResource(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getUrl() {
        return url;
    }

    public String getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        // Gives the URL's full text; a null url throws NullPointerException here.
        return url.toExternalForm();
    }
}
