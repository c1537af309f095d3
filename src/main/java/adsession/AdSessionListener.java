package adsession;

/**
 * The owner of an ad session.
 */
public interface AdSessionListener {
}
