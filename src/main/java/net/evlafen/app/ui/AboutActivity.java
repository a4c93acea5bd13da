/*
 * Shows a bundled HTML page in a WebView under a toolbar with a back button. onCreate binds the
 * views before touching mWebView, picks the title from the "type" intent extra, makes the WebView
 * background transparent and loads the asset page.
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

public class AboutActivity extends ToolbarActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    private String pageType;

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
        ButterKnife.bind(this);

        pageType = getIntent().getStringExtra("type");
        // Only "rule" selects the fixed title; any other value gets the about title, and the same
        // page loads either way.
        if(pageType.equals("rule")) {
            setTitle("管理规定");
        }else {
            setTitle(R.string.app_about);
        }
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackgroundResource(BaseApplication.resolveResourceId(R.color.transparent));
        mWebView.loadUrl("file:///android_asset/www/rule.html");
        mWebView.setVisibility(View.VISIBLE);
    }
}
