/*
 * Shows the bundled license page in a transparent WebView under a toolbar with a back button;
 * onCreate sets the title, binds mWebView and then configures and loads it.
 */
package net.evlafen.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;

public class LicenseActivity extends ToolbarActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_license);
        // Binding comes before any use of mWebView below, since the field stays null until bind
        // assigns it.
        ButterKnife.bind(this);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackgroundResource(BaseApplication.resolveResourceId(R.color.transparent));
        mWebView.loadUrl("file:///android_asset/www/license.html");
        mWebView.setVisibility(View.VISIBLE);

    }
}
