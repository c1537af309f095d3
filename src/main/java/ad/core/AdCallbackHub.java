package ad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Passes the activities' lifecycle to the ad controller. The hook runs for every created activity;
 * onStart (once for each instance, at its first start) and onDestroy are for the game's main activity only.
 */
public class AdCallbackHub implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleCallback {
        /**
         * The main activity started for the first time: the ad controllers are made here.
         */
        void onStart(Activity activity);

        void onDestroy(Activity activity);

        void onStarted(Activity activity);

        void onPause(Activity activity);

        void onResume(Activity activity);

        void onCreated(Activity activity);
    }

    public interface ActivityHook {
        void onCreate(Activity activity);
    }

    private final String mainActivity;
    private final LifecycleCallback callback;
    private final ActivityHook hook;
    private Activity started;

    public AdCallbackHub(String mainActivity, LifecycleCallback callback, ActivityHook hook) {
        this.mainActivity = mainActivity;
        this.callback = callback;
        this.hook = hook;
    }

    private boolean isMain(Activity activity) {
        return activity.getClass().getName().equals(mainActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        hook.onCreate(activity);
        callback.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isMain(activity) && activity != started) {
            started = activity;
            callback.onStart(activity);
        }
        callback.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callback.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isMain(activity)) {
            if (activity == started) {
                started = null;
            }
            callback.onDestroy(activity);
        }
    }
}
