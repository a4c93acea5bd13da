/*
 * Shows a web page in a WebView whose title and address come from the intent's "type" extra; any
 * other value shows the license page bundled in the app assets. Each remote address gets from=app
 * and, in night mode, isnight=1. The "collect" page also gets isunlogin=1 when the uid is 0, and
 * before loading it the app's stored cookies are copied into the WebView's CookieManager through
 * syncCookies. A JsBridge object is exposed to page scripts as "android", and the WebViewClient
 * cancels loads that hit an SSL error.
 */
package net.evlafen.app.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import jsbridge.JsBridge;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityLicenseBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.widget.utils.AppUtils;

import okhttp3.Cookie;

public class LicenseActivity extends ToolbarActivity {
    /**
     * Set only in the "collect" branch; syncCookies uses it, so it must be called after that
     * assignment.
     */
    private CookieManager cookieManager;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLicenseBinding binding = ActivityLicenseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        Intent intent = getIntent();
        // Switching on a String dereferences it, so the intent must carry a "type" extra.
        switch (intent.getStringExtra("type")) {
            case "sdk": setTitle("第三方信息共享清单"); break;//信息共享清单
            case "rule": setTitle("用户协议"); break;//用户协议
            case "privacy": setTitle("隐私协议"); break;//隐私协议
            case "collect": setTitle("个人信息收集清单"); break;//个人信息收集清单
            case "mmrank": setTitle("每谜积分榜"); break;//每谜积分榜
            default: setTitle(R.string.app_license);
        }
        //collect参数
        boolean isUnlogin = AppUtils.getUid(this) == 0;
        boolean isNewbie = intent.getBooleanExtra("isnewbie", false);
        @SuppressLint("SetJavaScriptEnabled")
        WebSettings webSettings = binding.webView.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Colour 0 is fully transparent ARGB, so the page shows over the activity background.
        binding.webView.setBackgroundColor(0);
        binding.webView.setBackgroundResource(AppUtils.resolveColorRes(this, R.color.transparent));

        String url;
        JsBridge jsInterface = new JsBridge(this);
        switch (intent.getStringExtra("type")) {
            case "rule":
                url = "https://www.mystery-club.example/topic/terms?from=app";
                url += AppUtils.isNightMode(this)?"&isnight=1":"";
                binding.webView.loadUrl(url);
                break;
            case "privacy":
                url = "https://www.mystery-club.example/topic/privacy?from=app";
                url += AppUtils.isNightMode(this)?"&isnight=1":"";
                binding.webView.loadUrl(url);
                break;
            case "collect":
                cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
                // Cookies are set for the same address that is loaded below, built the same way,
                // so the first request already carries them.
                syncCookies("https://www.mystery-club.example/topic/collect?from=app"+(isUnlogin ? "&isunlogin=1":"")+(AppUtils.isNightMode(this) ? "&isnight=1" : ""), new SharedPrefsCookiePersistor(this).loadAll());
                url = "https://www.mystery-club.example/topic/collect?from=app";
                url += isUnlogin ? "&isunlogin=1" : "";
                url += AppUtils.isNightMode(this) ? "&isnight=1" : "";
                binding.webView.loadUrl(url);
                break;
            case "sdk":
                url = "https://www.mystery-club.example/topic/sdk?from=app";
                url += AppUtils.isNightMode(this)?"&isnight=1":"";
                binding.webView.loadUrl(url);
                break;
            case "mmrank":
                url = "https://www.mystery-club.example/plugin.php?id=mmrank&from=app";
                url += AppUtils.isNightMode(this)?"&isnight=1":"";
                binding.webView.loadUrl(url);
                break;
            default:
                binding.webView.loadUrl("file:///android_asset/www/license.html");
                break;
        }
        //绑定到JS
        binding.webView.addJavascriptInterface(jsInterface,"android");
        binding.webView.setVisibility(View.VISIBLE);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() stops the load instead of going on past the SSL error.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets this WebView load links itself rather than passing them to
                // another app.
                return false;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    public void syncCookies(String url, List<Cookie> cookies) {
        // Clears every WebView cookie before adding the stored ones, so only the app's saved
        // session remains.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();//移除
        StringBuffer sbCookie = new StringBuffer();

        for(Cookie cookie : cookies){
            String name = cookie.name();
            String value = cookie.value();
            // Pairs with an empty name or value are skipped.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sbCookie.append(name + "=");
                sbCookie.append(value + ";");
            }
        }
        // Cookies a=1 and b=2 build "a=1;b=2;", which splits into "a=1" and "b=2", because
        // String.split drops the trailing empty entry.
        String[] cookieValue = sbCookie.toString().split(";");
        for(int i = 0;i < cookieValue.length;i++) {
            cookieManager.setCookie(url, cookieValue[i]);
        }
        // Flushes the cookies through the legacy CookieSyncManager.
        CookieSyncManager.createInstance(this).sync();
    }

}
