package adsession;

/**
 * A control event fired to the session script by its name.
 */
public class AdSessionEvent {
    private final String eventName;

    public AdSessionEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
