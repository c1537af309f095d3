/*
 * Declares reward ad operations: loading, readiness, showing and reward checks, request reporting,
 * mute and autoplay settings, listener wiring and teardown.
 */
package app.ad.api;

import app.ad.listener.RewardVideoListener;

public interface RewardAdController {

    void load();

    boolean isLoaded();

    void reportAdRequest();

    void close();

    void setMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);

    void setListener(RewardVideoListener listener);

    boolean isShowing();

    boolean isRewarded();

    void destroy();

}
