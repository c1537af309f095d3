/*
 * Holds one context id string, fixed at construction and returned unchanged.
 */
package adsession;

public class AdSessionContext {
    private final String contextId;

    public AdSessionContext(String contextId) {
        this.contextId = contextId;
    }

    public String getContextId() {
        return contextId;
    }
}
