package login;

import android.app.Activity;

import com.huawei.hms.support.account.AccountAuthManager;

/**
 * Game sign-in through the account service. Its answer comes back to the activity's
 * onActivityResult under REQUEST_SIGN_IN.
 */
public class HuaweiSignIn {
    public static final int REQUEST_SIGN_IN = 999;

    /**
     * Told when a sign-in succeeds.
     */
    public static SignInListener successListener;

    public static void startSignIn(Activity activity) {
        activity.startActivityForResult(AccountAuthManager.getSignInIntent(activity), REQUEST_SIGN_IN);
    }

    public static void onSignInSuccess(Activity activity) {
        successListener.onSuccess();
    }

    /**
     * A failed sign-in asks again.
     */
    public static void onSignInFailed(Activity activity) {
        startSignIn(activity);
    }
}
