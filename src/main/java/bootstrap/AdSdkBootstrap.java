package bootstrap;

import android.app.Application;

import omidcore.OmidAppContext;

/**
 * Early set-up, before the ad controller reads the manifest.
 */
public class AdSdkBootstrap {

    /**
     * OMID ad sessions take the app's context from here.
     */
    public static void install(Application application) {
        OmidAppContext.getInstance().setContext(application);
    }
}
