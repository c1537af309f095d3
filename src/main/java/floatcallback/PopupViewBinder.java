package floatcallback;

import android.view.View;

/**
 * Binds the views of a popup's layout once it is inflated.
 */
public interface PopupViewBinder {
    void bind(View view);
}
