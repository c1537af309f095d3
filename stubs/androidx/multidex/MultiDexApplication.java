// Stand-in for androidx.multidex: the host loads every class itself, so nothing is installed.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
