/*
 * Two error kinds, GENERIC and VIDEO, with no fields or behaviour.
 */
package adsession;

public enum ErrorType {
    GENERIC,
    VIDEO
}
