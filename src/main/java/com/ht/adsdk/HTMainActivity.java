/*
 * Runs the launch sequence: privacy consent, ad SDK and Huawei ads setup, a remote config refresh,
 * an optional storage permission request and resource load, then an optional Huawei sign-in before
 * the splash starts. onCreate either shows the privacy dialog, whose acceptance arrives in
 * onPrivacyAccepted, or goes straight to showSplashAndInit. The config refresh callback then calls
 * checkStoragePermission, which picks the next step. Steps are chained through a main-looper
 * Handler: message 21 starts the background load, whose outcome comes back as 11 (continue to the
 * splash) or 13 (error toast). Permission results re-enter through onRequestPermissionsResult with
 * request code 100.
 */
package com.ht.adsdk;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.adsdk.core.FixedResourceIds;
import com.ht.adsdk.core.api.HTApiClient;
import com.ht.adsdk.core.config.AdConfig;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.support.account.result.AccountAuthResult;

import java.util.Objects;

import login.HuaweiSignIn;
import login.SignInListener;

import app.ads.util.AdDialogCallback;
import app.ads.util.AdLog;
import app.ads.util.ConfigLoader;
import app.ads.util.DeviceInfo;
import app.ads.util.PrefsUtil;

import helper.AdShowHelper;

import game.ads.control.AdController;

import org.json.JSONException;

/**
 * 开屏广告和资源加载类
 */
public class HTMainActivity extends AbstractSplashActivity implements AdDialogCallback.Listener {
    /**
     * Message codes acted on in handleMessage: 11 load succeeded, 13 load failed, 21 start
     * loading, 22 show the storage rationale.
     */
    public Handler handler;
    public ViewGroup progressContainer;
    public ImageView privacyImage;
    /**
     * Copy of AdConfig.reviewing taken in checkStoragePermission; when true, the runtime storage
     * request is skipped and a denial never brings up the rationale dialog.
     */
    public boolean privacyAccepted;

    //检查存储权限后继续启动流程
    private void checkStoragePermission(boolean privacyJustAccepted) {
        // Outcomes by case: when consent was just given, a nonzero unzipDataType posts 21 (load)
        // and type 0 goes to the splash. On later launches, a nonzero type with no stored grant
        // posts 21 at once when reviewing; otherwise it asks for the permission and posts 21 only
        // if no request was needed. When a request is made, onRequestPermissionsResult continues
        // the flow. Every other case, including a nonzero type whose flag is already stored, skips
        // loading and goes to showSplashAd.
        privacyAccepted = AdConfig.reviewing;
        // Right after privacy consent, loading starts without asking. The runtime request happens
        // only on launches where the stored grant flag is unset.
        if (privacyJustAccepted) {
            if (AdConfig.unzipDataType != 0) {
                handler.sendEmptyMessage(21);
                return;
            }
        } else if (AdConfig.unzipDataType != 0
                && !PrefsUtil.isStorageGranted(getApplicationContext())) {
            if (!privacyAccepted) {
                // A true return means the system dialog is up and the flow resumes in
                // onRequestPermissionsResult; false means the permission is already held or the
                // platform is below API 23, so loading starts now.
                if (!requestPermissionsIfNeeded(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
                    handler.sendEmptyMessage(21);

            } else handler.sendEmptyMessage(21);
            return;
        }
        showSplashAd();
    }

    private void loadResources() {
        // Runs on the thread started by startResourceLoading; the result is turned into a handler
        // message so the follow-up UI work runs on the main looper, with code 0 mapped to 11 and
        // any other code to 13.
        ConfigLoader.load(this, AdConfig.unzipDataType, result -> {
            handler.sendEmptyMessage(result.code == 0 ? 11 : 13);
        });
    }

    //配置拉取完成后的空回调
    public static void onInitComplete(){

    }

    //隐私图标点击，无操作
    public static void onSplashClick(View view){

    }

    //Rationale-拒绝
    public static void finishActivity(Activity activity,DialogInterface dialog, int which){
        // Its parameters match a dialog click listener so the negative-button lambda can call it;
        // dialog and which are ignored, and closing the activity ends the launch.
        activity.finish();
    }

    //Rationale-同意
    private void requestPermissionsAfterRationale(Activity activity,String[] permissions,DialogInterface dialog, int which){
        // Asks again after the user agrees to the rationale; a further denial is counted in
        // onRequestPermissionsResult and no longer brings the rationale back.
        requestPermissionsIfNeeded(activity, permissions);
    }

    //请求存储权限
    private void requestStoragePermission(Activity activity,DialogInterface dialog, int which){
        requestPermissionsIfNeeded(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void onPrivacyAccepted() {
        // The consent flag is stored before init, so the next launch takes the already-agreed
        // branch in onCreate; passing true marks consent as given just now.
        PrefsUtil.putBoolean(getApplicationContext(), "KEY_PRIVACY", true);
        showSplashAndInit(true);
    }

    @Override
    public void onSplashFinished() {
        // Starts the activity whose class name comes from AdConfig.mainActivity; this activity is
        // not finished here.
        startActivity(new Intent().setClassName(this, AdConfig.mainActivity));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Bound to the main looper so messages posted from the loader thread are still handled on
        // the UI thread; it must exist before any flow step posts to it.
        handler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));
        progressContainer = findViewById(R.id.com_ht_adsdk_splash_progressbar_container);
        privacyImage = findViewById(R.id.privacy_sltx);
        TextView splashRz = findViewById(R.id.splash_rz);
        splashRz.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。\n著作权人:" + AdConfig.copyrightCompany + ":" + AdConfig.copyrightCode);
        privacyImage.setOnClickListener(HTMainActivity::onSplashClick);
    }

    /**
     * Always returns true, so the Handler treats each message as consumed; codes without a case
     * pass through the switch without effect.
     */
    public final boolean handleMessage(Message msg) {
        final Activity activity = this;
        switch (msg.what) {
            case 13: {
                // On failure only a toast is shown; the progress view stays visible and no further
                // step is posted, so the launch stops here.
                Toast.makeText(activity, "初始化失败，请重新打开游戏", Toast.LENGTH_SHORT).show();
                break;
            }
            case 21: {
                startResourceLoading();
                break;
            }
            case 22:
                showStorageRationale(activity);
                break;
            case 11:
                progressContainer.setVisibility(View.GONE);
                // Records the successful load, then starts a config refresh whose callback does
                // nothing and moves on to the splash in the same step.
                PrefsUtil.putBoolean(getApplicationContext(), "KEY_UNZIP_DATA", true);
                AdConfig.updateRemoteConfigNoForce(getApplicationContext(), HTMainActivity::onInitComplete);
                showSplashAd();
                break;
        }
        return true;
    }

    public final boolean requestPermissionsIfNeeded(Activity activity, String[] perms) {
        // Below API 23 permissions are granted at install, so nothing is requested and false is
        // returned; on API 23 and above a request goes out only when at least one permission is
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !hasAllPermissions(activity, perms)) {
            handler.sendEmptyMessage(20);
            // Request code 100 is the one onRequestPermissionsResult checks before acting on the
            // result.
            activity.requestPermissions(perms, 100);
            return true;
        }
        return false;
    }

    public final void showSplashAndInit(boolean privacyJustAccepted) {
        privacyImage.setVisibility(View.VISIBLE);

        // The flag handed to the ad SDK and Huawei ads init carries whether consent was given in
        // this session rather than on an earlier launch.
        AdController.getInstance().initSdk(getApplicationContext(), privacyJustAccepted);
        initHuaweiAds(privacyJustAccepted);
    }

    public final void showSplashAd() {
        // Sign-in runs first when AdConfig reports review mode or anti-addiction is not skipped;
        // the splash then starts from the listener's onSuccess rather than from this method.
        if (AdConfig.isReviewing() || !AdConfig.skipAntiAddict) {
            // Stored in a static field of HuaweiSignIn, so each call replaces the previous
            // listener; onSuccess also sets AdController.buoyEnabled before the splash.
            HuaweiSignIn.successListener = new SignInListener() {
                @Override
                public void onSuccess() {
                    AdController.buoyEnabled = true;
                    HTMainActivity.this.startSplash();
                }
            };
            HuaweiSignIn.startSignIn(this);
        } else startSplash();
    }

    public final boolean hasAllPermissions(Activity activity, String[] perms) {
        // An empty array returns true, so no request is made for it.
        for (String perm : perms) {
            if (!hasPermission(activity, perm)) {
                return false;
            }
        }
        return true;
    }

    public final void initHuaweiAds(boolean privacyJustAccepted) {
        HwAds.init(this);
        AdLog.log(TAG, "huawei ad init success.");
        // checkStoragePermission runs inside the refresh callback rather than directly, so the
        // launch does not go on until the refresh reports back.
        AdConfig.updateRemoteConfigNoForce(getApplicationContext(), () -> checkStoragePermission(privacyJustAccepted));
    }

    public final boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        return true;
    }

    //权限提示
    public void showPermissionRationale(final Activity activity, final String[] permissions) {
        // Shown after the first denial of storage access; the dialog cannot be cancelled, so the
        // user must either refuse, which finishes the activity, or agree, which requests again.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView message = new TextView(activity);
        message.setText("很抱歉，您需要同意权限申请才能进入应用哦～");
        message.setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_black));
        message.setPadding(40, 10, 40, 30);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setTextSize(16);

        TextView title = new TextView(activity);
        title.setText("温馨提示");
        title.setPadding(10, 30, 10, 10);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(22);
        title.setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_black));
        builder.setCustomTitle(title).setView(message);

        //拒绝
        builder.setNegativeButton("拒绝", (dialog, which) -> finishActivity(activity,dialog,which));

        //同意
        builder.setPositiveButton("同意", (dialog, which) -> requestPermissionsAfterRationale(activity,permissions,dialog,which));

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
        // The positive button is recoloured after show, because AlertDialog creates its buttons
        // only then and getButton returns null before that.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_blue));
    }

    //存储权限申请说明
    public void showStorageRationale(Activity activity) {
        // Single-button variant: the user can only continue to the system storage request, and
        // back cannot dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView message = new TextView(activity);
        message.setText("需要申请读写外置存储器权限用于保存游戏进度");
        message.setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_black));
        message.setPadding(40, 10, 40, 30);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setTextSize(16);

        TextView title = new TextView(activity);
        title.setText("温馨提示");
        title.setPadding(10, 30, 10, 10);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(22);
        title.setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_black));
        builder.setCustomTitle(title).setView(message);
        builder.setPositiveButton("好的", (dialog, which) -> requestStoragePermission(activity, dialog, which));
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(FixedResourceIds.ColorRes.com_ht_adsdk_blue));
    }

    public final void startResourceLoading() {
        // The progress view is shown on the UI thread before the load starts on a new thread,
        // which keeps the main thread free; it is hidden again only on success.
        progressContainer.setVisibility(View.VISIBLE);
        new Thread(this::loadResources).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录请求码
        if (HuaweiSignIn.REQUEST_SIGN_IN == requestCode) {
            // Missing data or an empty result only logs and returns, so neither the success nor
            // the failure path of HuaweiSignIn runs.
            if (data == null) {
                AdLog.log(TAG, "signIn intent is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                AdLog.log(TAG, "SignIn result is empty");
                return;
            }
            // Status code 0 counts as success; any other code goes to onSignInFailed, and a JSON
            // parse error is only logged.
            try {
                // 登录帐号的相关信息封装到AccountAuthResult对象中
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // 判断签名登录结果
                if (0 == signInResult.getStatus().getStatusCode()) {
                    // 登录成功
                    AdLog.log(TAG, "登录成功.");
                    AdLog.log(TAG, "Sign in result: " + signInResult.getStatus().getStatusCode());
                    HuaweiSignIn.onSignInSuccess(this);
                    return;
                }
                // 登录失败
                AdLog.log(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());

                HuaweiSignIn.onSignInFailed(this);
            } catch (JSONException e) {
                AdLog.log(TAG, "Failed to convert json from signInResult.");
            }
        } else {
            AdLog.log(TAG, "unknown requestCode in onActivityResult");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈根时直接结束
        if (!isTaskRoot()) {
            // Finishes before any view or SDK setup whenever this activity is not the root of its
            // task, so the launch flow runs only as the task root.
            finish();
            return;
        }

        setContentView(R.layout.com_ht_adsdk_huawei_splash);
        // initViews must run before either branch below, since both lead to code that uses the
        // handler and views it sets up.
        initViews();
        HTApiClient.getInstance().init();

        // Without stored consent the privacy dialog is shown with this activity as listener and
        // the flow resumes in onPrivacyAccepted; with consent it continues at once with
        // privacyJustAccepted false. The boolean given to updateCity equals the consent state.
        if (!PrefsUtil.isPrivacyAgreed(getApplicationContext())) {
            AdConfig.updateCity(getApplicationContext(), false);
            AdShowHelper.show(this, this, false);
        } else {
            AdConfig.updateCity(getApplicationContext(), true);
            showSplashAndInit(false);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The counter is persisted and pre-incremented for every result, whatever the request
        // code. A first denial reads 0, stores 1 and may show the rationale; a second denial reads
        // 1, stores 2 and goes straight to loading.
        long reqPermitTimes = PrefsUtil.getLong(getApplicationContext(), "KEY_REQ_PERMIT_TIMES", 0);

        PrefsUtil.putLong(getApplicationContext(), "KEY_REQ_PERMIT_TIMES", ++reqPermitTimes);

        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; ++i) {
                if (Objects.equals(permissions[i], "android.permission.READ_PHONE_STATE")
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Granted phone-state access replaces AdConfig.defaultTag with the device id.
                    AdConfig.defaultTag = DeviceInfo.getDeviceId(getApplicationContext());
                }
            }

            // Type 0 needs no resources and goes to the splash; types 1 and 4 may show the
            // rationale; any other nonzero type posts 21 whatever the grant.
            if (AdConfig.unzipDataType == 0) showSplashAd();
            else {
                if (AdConfig.unzipDataType == 1 || AdConfig.unzipDataType == 4) {
                    for (int i = 0; i < permissions.length; ++i) {
                        // The rationale appears only for a denied storage permission outside
                        // review mode on the first result; otherwise loading starts even though
                        // access was refused.
                        if (Objects.equals(permissions[i], "android.permission.WRITE_EXTERNAL_STORAGE")
                                && grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !privacyAccepted
                                && reqPermitTimes <= 1) {
                            showPermissionRationale(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            return;
                        }
                    }
                }
                handler.sendEmptyMessage(21);
            }
        }
    }

}
