/*
 * Builds and shows the SDK's consent dialogs on the given activity. show presents the privacy text
 * with two policy links. Agreeing dismisses it and calls the listener's onPrivacyAccepted.
 * Refusing swaps in a non-cancelable refuse dialog: its back button rebuilds the privacy dialog,
 * and its decline button finishes the activity. showIntroduceDialog calls onPrivacyAccepted as
 * soon as its close button is pressed. Every dialog comes from the same private builder.
 */
package helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.ht.adsdk.core.FixedResourceIds;

import app.ads.util.AdDialogCallback;
import app.ads.util.PolicyUrls;

/**
 * The SDK's privacy dialogs.
 */
public class AdShowHelper {

    /**
     * Shared builder for a title-less dialog with the given layout; it does not show it, so each
     * caller binds its views first and then calls show().
     */
    private static Dialog dialog(Activity activity, int layout, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * The privacy dialog with the user protocol and privacy policy links. Agreeing tells the
     * listener; refusing opens the refuse dialog, which goes back to this one or quits.
     */
    public static void show(Activity activity, AdDialogCallback.Listener listener, boolean cancelable) {
        Dialog dialog = dialog(activity, FixedResourceIds.LayoutRes.com_ht_adsdk_dialog_privacy, cancelable);
        TextView content = dialog.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_content);
        content.setText(Html.fromHtml("欢迎使用本游戏！请您仔细阅读<a href=\"" + PolicyUrls.getUserProtocolUrl()
                + "\">《用户协议》</a>和<a href=\"" + PolicyUrls.getPrivacyPolicyUrl()
                + "\">《隐私政策》</a>，同意后开始游戏。", Html.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod the two anchors render, but tapping them does nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_agree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPrivacyAccepted();
        });
        dialog.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            // Passes false rather than the caller's flag, so back or outside taps cannot close the
            // refuse dialog and one of its two buttons must be chosen.
            Dialog refuse = dialog(activity, FixedResourceIds.LayoutRes.com_ht_adsdk_dialog_privacy_refuse, false);
            refuse.findViewById(FixedResourceIds.IdRes.btn_back).setOnClickListener(b -> {
                refuse.dismiss();
                // A new privacy dialog is built with the same listener and flag, because the first
                // one was already dismissed.
                show(activity, listener, cancelable);
            });
            refuse.findViewById(FixedResourceIds.IdRes.btn_decline).setOnClickListener(b -> {
                refuse.dismiss();
                activity.finish();
            });
            refuse.show();
        });
        dialog.show();
    }

    /**
     * The age advice; closing it tells the listener.
     */
    public static void showIntroduceDialog(Activity activity, AdDialogCallback.Listener listener, boolean cancelable) {
        Dialog dialog = dialog(activity, FixedResourceIds.LayoutRes.com_ht_adsdk_dialog_sltx, cancelable);
        dialog.findViewById(FixedResourceIds.IdRes.privacy_close).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPrivacyAccepted();
        });
        dialog.show();
    }
}
