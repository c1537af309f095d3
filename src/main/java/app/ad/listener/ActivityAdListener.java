package app.ad.listener;

import android.app.Activity;

/**
 * Activity生命周期监听器.
 *
 * <p>该类为Activity生命周期提供了默认的空实现,<br>
 * 子类可以根据需要重写特定的生命周期方法.</p>
 */
public class ActivityAdListener {

    /**
     * 在Activity创建时调用.
     *
     * @param activity 被创建的Activity实例
     */
    public void onActivityCreate(Activity activity) {
        // 子类可以重写此方法来执行自定义逻辑
    }

    /**
     * 在Activity恢复时调用.
     *
     * @param activity 被恢复的Activity实例
     */
    public void onActivityResume(Activity activity) {
        // 子类可以重写此方法来执行自定义逻辑
    }

    /**
     * 在Activity暂停时调用.
     *
     * @param activity 被暂停的Activity实例
     */
    public void onActivityPause(Activity activity) {
        // 子类可以重写此方法来执行自定义逻辑
    }
}
