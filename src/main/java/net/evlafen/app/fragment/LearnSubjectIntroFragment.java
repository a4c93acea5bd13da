/*
 * Shows an HTML snippet from the fragment arguments in a web view and loads it only once the view
 * exists and the fragment is visible. onCreateView sets up the web view, attaches a JsBridge under
 * the name "android", tags the bridge with a random request id and then calls lazyLoad. lazyLoad
 * gives the wrapped HTML to the bridge and opens a bundled asset page. CategoryEvent posts from
 * the shared bus are filtered by the request id and handled through a Handler: they either start a
 * Glide download or report the outcome to the page's JavaScript. Links tapped in the page open in
 * a Custom Tab.
 */
package net.evlafen.app.fragment;

import com.squareup.otto.Subscribe;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.widget.NestedScrollWebView;
import net.evlafen.app.widget.utils.AppUtils;
import jsbridge.JsBridge;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;

public class LearnSubjectIntroFragment extends BaseLazyFragment {
    private JsBridge jsBridge;

    private AppCompatActivity activity;

    /**
     * lazyLoad needs viewCreated true and loaded false. After one load it clears viewCreated, so
     * only a new onCreateView can cause another load.
     */
    private boolean loaded;
    private boolean viewCreated;

    @BindView(R.id.webview)
    NestedScrollWebView mWebView;

    private Handler handler = new Handler();

    private String webData;
    /**
     * A value from Math.random in [0, 1) that is compared by exact equality with each event's
     * random key. Events for other pages are ignored this way.
     */
    private double requestId;

    /**
     * The HTML is stored under "webdata", which onCreateView reads back.
     */
    public static LearnSubjectIntroFragment newInstance(String webData) {
        Bundle args = new Bundle();
        args.putString("webdata", webData);
        LearnSubjectIntroFragment fragment = new LearnSubjectIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
        // isVisibleToUser is inherited from BaseLazyFragment. Both the visibility callback and
        // onCreateView come through here, and whichever sees all three conditions first does the
        // load.
        if (viewCreated && !loaded && isVisibleToUser){
            // For example, "<p>Hi</p>" in night mode becomes <div class="learn_intro_content
            // message night"><p>Hi</p></div>. Without night mode the " night" class is left out.
            // The bridge receives the content before the asset page starts loading.
            jsBridge.setData("<div class=\"learn_intro_content message" + (AppUtils.isNightMode(activity) ? " night" : "") + "\">" + webData + "</div>");
            mWebView.loadUrl("file:///android_asset/www/learn.html");
            mWebView.setVisibility(View.VISIBLE);
            loaded = true;
            viewCreated = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learnsubject_intro, container, false);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        // The id is created before the bridge and handed to it below, so this page's bridge and
        // this fragment share the key.
        requestId = Math.random();

        // The fragment must come from newInstance; without arguments getArguments() is null and
        // this line throws.
        webData = getArguments().getString("webdata");

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Color 0 is fully transparent, which lets the page show the fragment's background.
        mWebView.setBackgroundColor(0);
        mWebView.setBackgroundResource(AppUtils.getColor(activity,R.color.transparent));
        jsBridge = new JsBridge(activity);
        mWebView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setRandom(requestId);
        mWebView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // If automatic image loading is off when a page finishes, it is turned back on.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(AppUtils.getColor(activity,R.color.newBlue));
                    intentBuilder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                    intentBuilder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                    intentBuilder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("打开浏览器失败");
                }
                return true;
            }
        });
        // Resetting both flags before calling lazyLoad means a fragment that is already visible
        // loads at once. An invisible one waits for the next visibility callback.
        loaded = false;
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the register call in onCreateView, so the fragment stops receiving
        // events once it is destroyed.
        EventBus.getInstance().unregister(this);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        // Backslashes are doubled first so that the ones added before quotes are not doubled
        // again. For example, a'b\c becomes a\'b\\c.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Subscribe
    public void onImageLoad(final CategoryEvent event) {
        if (event.getRandomKey() != requestId) return;

        // The work is posted to the fragment's Handler so the web view and Glide calls run on that
        // Handler's looper, not on the thread that delivered the event. Any exception is printed
        // and swallowed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Type 0 starts a Glide download into an ImageLoadListener carrying the same
                    // request id. Type 1 passes the URL and local path to onImageLoadSuccess, and
                    // type 2 passes the URL to onImageLoadFailed. Other types are ignored.
                    if (event.getType() == 0) {
                        Glide.with(activity).load(event.getUrl()).into(new ImageLoadListener(requestId, event.getUrl(), false));
                    } else if (event.getType() == 1) {
                        mWebView.loadUrl("javascript:onImageLoadSuccess('" + escapeJs(event.getUrl()) + "', '" + escapeJs(event.getLocalPath()) + "')");
                    } else if (event.getType() == 2) {
                        mWebView.loadUrl("javascript:onImageLoadFailed('" + escapeJs(event.getUrl()) + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
