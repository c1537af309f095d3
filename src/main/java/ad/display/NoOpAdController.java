/*
 * Implements AdLifecycle with reset and destroy methods that both do nothing.
 */
package ad.display;

import app.ad.api.AdLifecycle;

/**
 * 空操作广告控制器
 */
public class NoOpAdController implements AdLifecycle {
    @Override
    public void reset() {
        // 空操作
    }

    @Override
    public void  destroy() {
        // 空操作
    }

}
