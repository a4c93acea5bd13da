/*
 * Shows a policy text in a web view chosen by the "type" intent extra. "rule" and "privacy" load
 * remote pages, with a night flag added when night mode is on, and any other value loads a bundled
 * asset. The title follows the same choice, and a JsBridge is exposed to page scripts under the
 * name "android".
 */
package net.evlafen.app.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.utils.AppUtils;
import jsbridge.JsBridge;

public class LicenseActivity extends ToolbarSwipeActivity {

    @BindView(R.id.webView)
    TuiliWebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        // This switch must stay in step with the one below, so that the title matches the page
        // that is loaded.
        switch (type){
            case "rule": setTitle("用户协议"); break;
            case "privacy": setTitle("隐私协议"); break;
            default: setTitle(R.string.app_license);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Clears the web view's own background so the page is drawn over the activity background.
        mWebView.setBackgroundColor(0);
        mWebView.setBackgroundResource(AppUtils.resolveColorRes(this, R.color.transparent));

        JsBridge jsBridge = new JsBridge(this);
        switch (type){
            case "rule":
                mWebView.loadUrl("https://www.mystery-forum.example/topic/terms?from=app"+(AppUtils.isNightMode(this) ? "&isnight=1" : "")); break;
            case "privacy":
                mWebView.loadUrl("https://www.mystery-forum.example/topic/privacy?from=app"+(AppUtils.isNightMode(this) ? "&isnight=1" : "")); break;
            default: mWebView.loadUrl("file:///android_asset/www/license.html");
        }
        mWebView.addJavascriptInterface(jsBridge, "android");
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports swipe-back as enabled for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
