/*
 * Builds and shows a two-button confirm dialog from the SDK's alert layout, filling in its title
 * and message and passing each button's tap to the caller's DialogCallback.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ht.adsdk.AdResources;

public class DialogHelper {

    /**
     * A confirm dialog in the SDK's alert layout: the first button cancels, the second confirms.
     */
    public static void showConfirm(Activity activity, String title, String message, String cancelText,
                                   String confirmText, DialogCallback callback) {
        // The layout is inflated without a parent, and the Dialog becomes its container through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(AdResources.Layouts.com_ht_adsdk_default_alert_dialog, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(AdResources.Ids.com_ht_adsdk_alert_title)).setText(title);
        ((TextView) view.findViewById(AdResources.Ids.com_ht_adsdk_alert_content)).setText(message);
        TextView cancel = view.findViewById(AdResources.Ids.com_ht_adsdk_alert_but1);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so it is already closed when
            // onCancel or onConfirm is called.
            dialog.dismiss();
            callback.onCancel();
        });
        TextView confirm = view.findViewById(AdResources.Ids.com_ht_adsdk_alert_but2);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirm();
        });
        // The dialog is shown last, once all texts and listeners are set.
        dialog.show();
    }
}
