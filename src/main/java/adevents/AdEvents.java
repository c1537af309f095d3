package adevents;

/**
 * The ad events of a session, kept by the session for its owner.
 */
public class AdEvents {
}
