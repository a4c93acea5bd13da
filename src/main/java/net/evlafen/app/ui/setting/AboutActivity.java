package net.evlafen.app.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hjq.device.compat.DeviceOs;
import com.hjq.toast.ToastUtils;

import java.util.Calendar;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityAboutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 关于页面
 */
public class AboutActivity extends ToolbarActivity {

    // 获取当前设备的应用市场包名
    private String getMarketPackage() {
        // The first matching OS check wins, so the order of these branches decides the result on a
        // device that matches more than one.
        if (DeviceOs.isHarmonyOs()) {
            return "com.huawei.appmarket";
        } else if (DeviceOs.isHyperOs() || DeviceOs.isMiui()) {
            return "com.xiaomi.market";
        } else if (DeviceOs.isColorOs() || DeviceOs.isRealmeUi() || DeviceOs.isOxygenOs()) {
            // For this family the store package depends on the Android version: below API 29 the
            // older package name is returned, and from 29 up the newer one.
            if (Build.VERSION.SDK_INT < 29) {
                return "com.oppo.market";
            } else {
                return "com.heytap.market";
            }
        } else if (DeviceOs.isOriginOs()) {
            return "com.bbk.appstore";
        } else if (DeviceOs.isMagicOs()) {
            return "com.hihonor.appmarket";
        } else {
            // An empty string means no known store, and openMarket then leaves the intent
            // unpinned.
            return "";
        }
    }

    /**
     * "官网"按钮点击事件
     */
    private void onWebsiteClick(View view) {
        openWebsite();
    }

    /**
     * "赞助"按钮点击事件
     */
    private void onThreadClick(View view) {
        openThread();
    }

    /**
     * "评分"按钮点击事件
     */
    private void onRateClick(View view) {
        rateApp();
    }

    /**
     * "开源证书"按钮点击事件
     */
    private void onLicenseClick(View view) {
        openLicense();
    }

    /**
     * "备案信息"按钮点击事件
     */
    private void onIcpClick(View view) {
        openIcpPage();
    }

    private void openMarket(String packageName){
        try{
            // 定向打开应用市场详情页
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no pinned package, any installed app that handles market URIs can receive the
            // intent.
            if (!TextUtils.isEmpty(getMarketPackage())) {
                intent.setPackage(getMarketPackage());
            }
            // NEW_TASK starts the store in its own task rather than on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show("打开应用商店失败");
        }
    }

    /**
     * 打开备案信息网页
     */
    private void openIcpPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/index"));
        startActivity(intent);
    }

    /**
     * 打开指定帖子
     */
    private void openThread() {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        // Opens a fixed thread id in the in-app thread viewer.
        intent.putExtra("tid", 91880);
        startActivity(intent);
    }

    /**
     * 打开开源证书
     */
    private void openLicense() {
        Intent intent = new Intent(this, LicenseActivity.class);
        intent.putExtra("type", "license");
        startActivity(intent);
    }

    /**
     * 跳转评分
     */
    private void rateApp() {
        openMarket("net.evlafen.app");
    }

    /**
     * 打开官方网站
     */
    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.puzzleclub.example"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle(R.string.app_about);
        // Produces text like "Version 1.2(34)": the version name, then the code in parentheses.
        binding.tvVersion.setText("Version " + AppUtils.getVersionName(this) + "(" + AppUtils.getVersionCode(this) + ")");
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        binding.tvAboutFooter.setText("© 2007-" + year +" puzzleclub.example. All Rights Reserved.");

        // 使用 Binding 绑定点击监听
        addDisposable(AppUtils.bindClick(binding.tvEvlafenSite, this::onWebsiteClick));
        addDisposable(AppUtils.bindClick(binding.tvDonate, this::onThreadClick));
        addDisposable(AppUtils.bindClick(binding.tvRate, this::onRateClick));
        addDisposable(AppUtils.bindClick(binding.tvLicense, this::onLicenseClick));
        addDisposable(AppUtils.bindClick(binding.tvAboutFooter2, this::onIcpClick));
    }
}
