package net.evlafen.app.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;

import java.util.Calendar;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;

public class AboutActivity extends ToolbarSwipeActivity {

    private static final int requestCode = 23;

    @BindView(R.id.tv_version) TextView versionName;
    @BindView(R.id.tv_tuilixyicon) ImageView tuilixyicon;
    @BindView(R.id.tv_about_footer) TextView aboutFooter;
    @BindView(R.id.tv_license) TextView License;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bound field stays null until this call, so no view may be touched before it.
        ButterKnife.bind(this);
        setTitle(R.string.app_about);

        // Example: version name 1.2 and version code 5 give "Version 1.2(5)".
        versionName.setText("Version " + AppUtils.getVersionName(this) + "(" + AppUtils.getVersionCode(this) + ")");
        tuilixyicon.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        // The end year comes from the device date when the screen is created, so the footer
        // follows whatever date the device reports.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        aboutFooter.setText("© 2007-" + year + " forum.example. All Rights Reserved.");
    }

    @OnClick(R.id.tv_license) public void openLicense() {
        Intent intent = new Intent(this, LicenseActivity.class);
        intent.putExtra("type", "license");
        startActivity(intent);
    }

    @OnClick(R.id.tv_tuilixysite) public void openSite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.forum.example"));
        startActivity(intent);
    }

    @OnClick(R.id.tv_donate) public void openDonate() {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        // The thread id goes in as an int extra, so the receiving screen must read "tid" as an
        // int.
        intent.putExtra("tid", 91880);
        startActivity(intent);
    }

    @OnClick(R.id.tv_rate) public void openRate() {
        openAppStore("net.evlafen.app");
    }

    /**
     * startActivity throws when no installed app handles the market scheme. The catch turns that
     * into a printed stack trace and a toast instead of a crash.
     */
    private void openAppStore(String appPkg) {
        try {
            String marketUrl = "market://details?id=" + appPkg;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUrl));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("打开应用商店失败");
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
