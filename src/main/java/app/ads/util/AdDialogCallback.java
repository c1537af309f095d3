package app.ads.util;

/**
 * Answers of the SDK's privacy dialogs.
 */
public class AdDialogCallback {

    public interface Listener {
        /**
         * The user agreed to the privacy dialog, or closed the introduce dialog.
         */
        void onPrivacyAccepted();
    }
}
