/*
 * Callback for a completed sign-in; it carries no arguments.
 */
package login;

public interface SignInListener {
    void onSuccess();
}
