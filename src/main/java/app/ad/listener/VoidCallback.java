/*
 * A single method with no arguments and no result, so a lambda can implement it.
 */
package app.ad.listener;

/**
 * 无参数回调
 */
public interface VoidCallback {
    void run();
}
