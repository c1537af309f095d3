/*
 * Test screen with one button per ad action: each click calls straight into AdController's ad
 * objects or Ads, and onCreate wires the layout's buttons to these handlers.
 */
package com.ht.adsdk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ht.adsdk.ya.Ads;

import java.util.ArrayList;

import base.BaseActivity;

import dialog.DialogHelper;

import game.ads.control.AdController;

public class HTTestActivity extends BaseActivity{
    public static final String TAG = "HT_AD_" + HTTestActivity.class.getSimpleName();

    public static void onRewardVideoClick(View view){
        // Calls showRewardVideo with a new empty list.
        Ads.showRewardVideo(new ArrayList<>());
    }

    public static void onChapinClick(View view){
        AdController.getInstance().getFeedAd().showAd();
    }

    public static void onZxr1Click(View view){
        AdController.getInstance().getCpAd().setMuted(false);
    }

    public static void onFullScreenClick(View view){
        AdController.getInstance().getSplashAd().showAd();
    }

    public static void onZxr2Click(View view){
        AdController.getInstance().getFlowAd().refreshAd();
    }

    public static void onBobanClick(View view){
        AdController.getInstance().getFlowAd().close();
    }

    private void onCjggClick(View v){
        // The text typed in cjgg_et is passed unchanged as the scene name to Ads.triggerScene, an
        // empty field included.
        EditText cjggEdt = findViewById(R.id.cjgg_et);
        View decorView = this.getWindow().getDecorView();
        Ads.triggerScene(cjggEdt.getText().toString());
    }

    private void onExitClick(View v){
        // Shows a confirm dialog with the title, message and the labels 取消 and 确定, and an
        // ExitCallback bound to this activity handles the choice.
        DialogHelper.showConfirm(this, "温馨提示", "您确认要退出游戏吗？", "取消", "确定", new ExitCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ht_adsdk_layout_test);

        // Handlers that need no instance are static method references; the exit and scene buttons
        // use instance references because they need this activity for findViewById and the dialog.
        findViewById(R.id.but1).setOnClickListener(HTTestActivity::onRewardVideoClick);
        findViewById(R.id.chapin).setOnClickListener(HTTestActivity::onChapinClick);

        findViewById(R.id.quanping).setOnClickListener(HTTestActivity::onFullScreenClick);
        findViewById(R.id.zxr1).setOnClickListener(HTTestActivity::onZxr1Click);
        findViewById(R.id.zxr2).setOnClickListener(HTTestActivity::onZxr2Click);

        findViewById(R.id.boban).setOnClickListener(HTTestActivity::onBobanClick);
        findViewById(R.id.dktc).setOnClickListener(this::onExitClick);
        findViewById(R.id.cjgg).setOnClickListener(this::onCjggClick);
    }
}
