/*
 * Holds what an ad session is registered with, fixed at construction. The getters return each
 * argument as it was given, and getScriptResourceMap builds a new vendor-keyed view of the script
 * list on every call.
 */
package adsession;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a session registers with: the partner, the session type, optional content URL and reference
 * data, and the vendors' verification scripts.
 */
public class AdSessionConfiguration {

    public static class Partner {
        private final String name;
        private final String version;

        public Partner(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }

    private final Partner partner;
    private final String adSessionType;
    private final String contentUrl;
    private final String customReferenceData;
    /**
     * The caller's list reference is kept as given, so later changes to that list appear in the
     * getter and in getScriptResourceMap.
     */
    private final List<VerificationScriptResource> verificationScriptResources;

    public AdSessionConfiguration(Partner partner, String adSessionType, String contentUrl, String customReferenceData,
                                  List<VerificationScriptResource> verificationScriptResources) {
        this.partner = partner;
        this.adSessionType = adSessionType;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.verificationScriptResources = verificationScriptResources;
    }

    public Partner getPartner() {
        return partner;
    }

    public String getAdSessionType() {
        return adSessionType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }

    public List<VerificationScriptResource> getVerificationScriptResources() {
        return verificationScriptResources;
    }

    /**
     * The verification scripts by vendor key.
     */
    public Map<String, VerificationScriptResource> getScriptResourceMap() {
        // LinkedHashMap keeps each vendor key at the position where it first appears. A later
        // resource with the same key replaces the earlier value, e.g. [a1, b, a2] gives {a: a2, b:
        // b}. A null list throws NullPointerException at the loop.
        Map<String, VerificationScriptResource> map = new LinkedHashMap<>();
        for (VerificationScriptResource resource : verificationScriptResources) {
            map.put(resource.getVendorKey(), resource);
        }
        return map;
    }
}
