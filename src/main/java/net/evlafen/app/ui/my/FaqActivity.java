/*
 * Shows the help center in a WebView, choosing the start page from intent extras. Links on the
 * help host load inside the WebView. Any other link is passed to AppUtils.openUrl, so the bridge
 * is only reachable from help pages. Titles that pages report replace the toolbar title. A failed
 * main-frame load shows an error view, which the next page start hides again. Back presses step
 * through WebView history before leaving the activity.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import jsbridge.JsBridge;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityFaqBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.widget.utils.AppUtils;

public class FaqActivity extends ToolbarActivity {

    private ActivityFaqBinding binding;
    private View errorView;

    /**
     * The first call inflates the ViewStub and fills in text and image. A ViewStub can be inflated
     * only once, so the view is cached. Later calls only make it visible again and keep the first
     * text and image.
     */
    private void showError(int titleRes, int imageRes, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = binding.errorStub.inflate();
        TextView tvErrorText = errorView.findViewById(R.id.error_text);
        tvErrorText.setText(titleRes);
        ImageView ivImage = errorView.findViewById(R.id.error_img);
        ivImage.setImageResource(imageRes);
    }

    /**
     * Needs both the https scheme and this exact host. An http link, a subdomain or a URI with no
     * scheme fails the test and opens outside.
     */
    private static boolean isHelpUrl(Uri uri) {
        return "https".equals(uri.getScheme()) && "faq.example".equals(uri.getHost());
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages opened inside the help site first. The activity closes only
        // when the WebView has no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaqBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();

        setTitle("使用帮助");

        Intent intent = getIntent();
        // Both extras default to 0 when absent, which the checks below treat as "not given".
        int qid = intent.getIntExtra("questionid", 0);
        int gid = intent.getIntExtra("groupid", 0);
        // The bridge added below can only be called from page script, so JavaScript must be on.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setBackgroundColor(0x00000000);
        binding.webView.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));
        JsBridge androidBridge = new JsBridge(this);

        String url = "https://faq.example/faqcenter/app/android/";
        // A question id wins over a group id. For example, qid 5 with gid 3 loads #/question/5,
        // qid 0 with gid 3 loads #/group/3, and neither loads the root page.
        if (qid > 0) {
            url = "https://faq.example/faqcenter/app/android/#/question/" + qid;
        } else {
            if (gid > 0) {
                url = "https://faq.example/faqcenter/app/android/#/group/" + gid;
            }
        }
        binding.webView.loadUrl(url);
        binding.webView.setVisibility(View.VISIBLE);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String t) {
                super.onReceivedTitle(webView, t);
                // Overrides the fixed title set earlier with whatever title the loaded page
                // reports.
                setTitle(t);
            }
        };

        binding.webView.setWebChromeClient(wvcc);
        // Page script sees the bridge as a global object named android.
        binding.webView.addJavascriptInterface(androidBridge, "android");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // Pages off the help site open outside, away from the bridge.
                if (isHelpUrl(Uri.parse(u))) {
                    // False lets the WebView load the help page itself, keeping the user inside
                    // the help site.
                    return false;
                }
                AppUtils.openUrl(FaqActivity.this, u);
                // True cancels loading in the WebView, because openUrl has taken over.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String u, Bitmap favicon) {
                super.onPageStarted(view, u, favicon);
                // Clears a previous error as soon as any new load begins, so a later success is
                // not hidden behind it.
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main page shows the network error.
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored. Only the page
                // itself triggers the error view.
                if (request.isForMainFrame()) {
                    showError(R.string.error_network, R.drawable.place_holder_neterror, false);
                }
            }
        });
    }

}
