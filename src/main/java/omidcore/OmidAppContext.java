package omidcore;

import android.content.Context;

/**
 * The app's context for OMID sessions, set once at start-up.
 */
public class OmidAppContext {
    private static final OmidAppContext INSTANCE = new OmidAppContext();
    private Context context;

    public static OmidAppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
