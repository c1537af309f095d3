package ad.display;

import app.ad.api.AdStateListener;

/**
 * Told by the tracker when a show's report goes out and when its status comes back; active in
 * between.
 */
public class AdStatusHandler implements AdStateListener {
    private volatile boolean active;

    @Override
    public void onOpen() {
        active = true;
    }

    @Override
    public void onClose() {
        active = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void destroy() {
        active = false;
    }
}
