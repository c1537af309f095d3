package dialog;

/**
 * The answer to a confirm dialog of DialogHelper.
 */
public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
