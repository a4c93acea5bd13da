/*
 * Opens the pokemonxy plugin page in a WebView that carries the app's login. Before the first
 * load, each cookie persisted in the app's cookie store is copied into the WebView's CookieManager
 * for the page address. The WebViewClient stops the refresh spinner when a page finishes. It shows
 * the error view only when the main frame fails, and pulling down hides that view and reloads.
 */
package net.evlafen.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseActivity;
import net.evlafen.app.databinding.ActivityPokemonxyBinding;

import okhttp3.Cookie;

/**
 * The Pokemon page: the forum's pokemonxy page (the player's Pokemon), in the app's session.
 * Pulling down reloads it; a page that fails to load shows the error view.
 */
public class PokemonxyActivity extends BaseActivity {

    private ActivityPokemonxyBinding binding;
    /**
     * Stays null until the first main-frame error, when it is inflated from the stub; after that
     * it is reused.
     */
    private View errorView;

    /**
     * The address is rebuilt from the API base URL on each call, so it follows whatever base
     * ApiClient reports.
     */
    public static String pageUrl() {
        return ApiClient.getBaseUrl() + "plugin.php?id=pokemonxy&from=app";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPokemonxyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.app_pokemonxy);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only name=value is copied, so the stored domain, path and expiry are not carried over.
        // Each cookie is set against the page address.
        for (Cookie cookie : new SharedPrefsCookiePersistor(this).loadAll()) {
            cookieManager.setCookie(pageUrl(), cookie.name() + "=" + cookie.value());
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is stopped here for a pull-down reload as well as for the first
                // load.
                binding.swipeContainer.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images are ignored, so they never cover a page
                // that did load.
                if (!request.isForMainFrame()) return;
                binding.swipeContainer.setRefreshing(false);
                // The stub can be inflated only once, hence the null check before reusing the
                // inflated view.
                if (errorView == null) errorView = binding.errorLayout.inflate();
                errorView.setVisibility(View.VISIBLE);
            }
        });
        binding.swipeContainer.setOnRefreshListener(() -> {
            // The error view is hidden before reloading. If the reload fails again,
            // onReceivedError shows it again.
            if (errorView != null) errorView.setVisibility(View.GONE);
            binding.webView.reload();
        });
        binding.webView.loadUrl(pageUrl());
    }

    /** The title bar's back arrow (its theme, AppTheme.TitleBar, shows it) leaves the page as Back does. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
