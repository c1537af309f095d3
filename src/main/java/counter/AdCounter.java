package counter;

import com.ht.adsdk.core.config.HTMonitor;

/**
 * Counts the banner kinds' shows.
 */
public class AdCounter {
    public static int showCount;

    /**
     * Banners rotate only while no other ad is on screen.
     */
    public static boolean isBannerAllowed() {
        return HTMonitor.showingAdCount.get() <= 0;
    }
}
