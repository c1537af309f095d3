// Stand-in for the Huawei HMS account kit's sign-in: the intent of its sign-in screen. No account
// service runs here; whoever answers the intent returns a result under HUAWEIID_SIGNIN_RESULT.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

public class AccountAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public static Intent getSignInIntent(Activity activity) {
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }
}
