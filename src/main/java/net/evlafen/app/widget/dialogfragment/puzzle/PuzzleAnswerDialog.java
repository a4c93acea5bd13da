/*
 * Shows a puzzle's answer in a full-height bottom sheet whose content is a bundled HTML page in a
 * WebView, fed through a JsBridge. onCreateView reads the arguments, registers with the event bus,
 * configures the WebView and posts the local page load. Each finished page load calls
 * loadPuzzleData, which hands the thread data to the bridge as JSON and calls initData() in the
 * page, or reloadPage() once loaded is set. An AmountEvent carrying randomValue calls onPageReady,
 * which sets loaded, shows the action bar and enables pull-to-refresh. Image, rating and
 * post-update events are filtered by randomValue, threadRandValue or pid before being pushed into
 * the page as javascript: URLs.
 */
package net.evlafen.app.widget.dialogfragment.puzzle;

import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import jsbridge.JsBridge;

import webconfig.WebViewConfigurator;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ViewthreadPuzzleModel;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.data.ViewthreadPuzzleData;
import net.evlafen.app.databinding.FragmentPuzzleAnswerBinding;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.event.ReaderStyleEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.RefreshViewHeader;
import net.evlafen.app.widget.dialogfragment.action.NewReplyDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public class PuzzleAnswerDialog extends BaseBottomSheetDialogFragment {

    /**
     * Per-view key from Math.random(), given to the bridge and to ImageLoadListener; CategoryEvent
     * and AmountEvent are acted on only when their key equals it exactly, so events for another
     * open dialog are ignored.
     */
    private double randomValue;
    private String subject;
    private int tid;
    private int pid;
    /**
     * Filled from puzzle_info in loadPuzzleData and passed to the note dialog; stays 0 until data
     * arrives, which is why onNoteClick waits for loaded.
     */
    private int answerTid;
    /**
     * Caller-supplied key for the thread; ReaderStyleEvent must carry it, and it is passed on to
     * the reply dialog and RateEvent2.
     */
    private double threadRandValue;
    private AppCompatActivity activity;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment;
     * onImageLoadEvent posts through it so WebView calls run on that thread.
     */
    private Handler handler = new Handler();
    private JsBridge bridge;
    private RefreshViewHeader headerView;
    private BottomSheetBehavior bottomSheet;
    /**
     * False until onPageReady runs; gates all action buttons and decides whether new data calls
     * initData() or reloadPage().
     */
    private boolean loaded;
    private boolean fromAnswer;

    private FragmentPuzzleAnswerBinding binding;
    private Dialog dialog;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; the keys must match the ones
     * read in onCreateView.
     */
    public static PuzzleAnswerDialog newInstance(int tid, int pid, double threadrandvale, String subject, boolean isFromanswer) {
        PuzzleAnswerDialog fragment = new PuzzleAnswerDialog();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        args.putInt("tid", tid);
        args.putInt("pid", pid);
        args.putDouble("threadrandvale", threadrandvale);
        args.putBoolean("isFromanswer", isFromanswer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PreplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        binding = FragmentPuzzleAnswerBinding.inflate(inflater, container, false);

        // get parameters
        subject = getArguments().getString("subject");
        tid = getArguments().getInt("tid", 0);
        pid = getArguments().getInt("pid", 0);
        threadRandValue = getArguments().getDouble("threadrandvale", 0.00);
        fromAnswer = getArguments().getBoolean("isFromanswer", false);
        // A new key is drawn every time the view is created, so events keyed to an earlier view no
        // longer match.
        randomValue = Math.random();
        activity = (AppCompatActivity) getActivity();

        // initialize view
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title
        // add transition animation
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(R.style.dialogWindowSlideAnim);

        // register eventbus
        EventBus.getInstance().register(this);

        // dismiss when tid or pid is missing
        if (tid == 0 || pid == 0) {
            // With a missing id the bare root is returned before the bridge, WebView client and
            // refresh layout are set up, so bridge stays null.
            dismiss();
            return binding.getRoot();
        }
        
        // initialize webview
        new WebViewConfigurator().configure(activity, binding.webview);

        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // binding bridge
        bridge = new JsBridge(activity);
        // Page scripts reach the bridge as window.android; it receives both keys before any page
        // loads.
        binding.webview.addJavascriptInterface(bridge, "android");
        bridge.setRandom(randomValue);
        bridge.setThreadRandValue(threadRandValue);

        // load local page
        binding.webview.post(this::loadLocalPage);

        // bind webview client
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished load, including the first local page, so each load
                // triggers a fresh fetch.
                loadPuzzleData();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // reject pages with invalid certificates
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page attempts is handed to AppUtils.openUrl, and returning
                // true keeps the WebView on the local page.
                AppUtils.openUrl(activity, url);
                return true;
            }
        });

        // initialize refresh layout
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                boolean isTop = false;
                try {
                    // Pull-to-refresh may start only when the WebView is scrolled to the top; an
                    // exception counts as not at the top.
                    isTop = binding.webview.getScrollY() <= 0;
                } catch (Exception ignored) {}
                return isTop;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        binding.refreshLayout.setDisableContentWhenRefresh(true);

        headerView = new RefreshViewHeader(activity)
                .setShowTime(false)
                .setPullText("下拉可以刷新")
                .setReleaseText("释放进行刷新")
                .setRefreshingText("正在刷新…")
                .setFinishText("刷新完成")
                .setStyle(0);
        // Refresh starts disabled; startRefresh enables it once the page is ready, so a pull
        // cannot reload data before initData() has run.
        binding.refreshLayout.setRefreshHeader(headerView)
                .setEnableRefresh(false)
                .setEnableLoadMore(false)
                .setEnableScrollContentWhenLoaded(false)
                .setEnableLoadMoreWhenContentNotFull(false)
                .setFooterMaxDragRate(1.0F)
                .setEnableOverScrollBounce(false)
                .setEnableOverScrollDrag(false);

        // The reply button is also hidden here, and onReplyClick checks fromAnswer again.
        if (fromAnswer) binding.actionStartButton.setVisibility(View.GONE);

        bindClicks();
        return binding.getRoot();
    }

    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.actionClose, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.actionStartButton, this::onReplyClick));
        addDisposable(AppUtils.bindClick(binding.actionEndButton, this::onRateClick));
        addDisposable(AppUtils.bindClick(binding.actionCenterButton, this::onNoteClick));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onReplyClick(View view) {
        if (!loaded || fromAnswer) return;
        NewReplyDialog.newInstance(false, "回复主题: " + subject, subject, threadRandValue)
                .show(getChildFragmentManager(), "newReply");
    }

    private void onRateClick(View view) {
        if (!loaded) return;
        // The third argument is true when the label already reads 更改评价, set either from myrate > 0
        // in loadPuzzleData or by onRateEvent.
        EventBus.getInstance().post(new RateEvent2(threadRandValue, pid, binding.actionEndText.getText().toString().equals("更改评价")));
    }

    private void onNoteClick(View view) {
        if (!loaded) return;
        PuzzleNoteFragment.newInstance(tid, answerTid, subject).show(getChildFragmentManager(), "opennote");
    }

    private void loadLocalPage() {
        binding.webview.loadUrl("file:///android_asset/www/puzzle_answer.html");
    }

    private void startRefresh() {
        // Pull-to-refresh, configured off, is turned on once the page is ready; the page reports
        // ready again after each reload, which ends a running pull-to-refresh.
        if (!binding.refreshLayout.isLoading()) {
            binding.refreshLayout.setEnableRefresh(true);
        }
        binding.refreshLayout.finishRefresh();
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        loadPuzzleData();
    }

    /**
     * Fetches thread data for tid and pid through ViewthreadPuzzleModel, with the subscription
     * tracked by the base class; an error only shows a toast.
     */
    private void loadPuzzleData() {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadPuzzleData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadPuzzleData data) {
                // fid 0 is treated as no usable data, and nothing in the dialog or page changes.
                if (data.fid == 0) return;

                answerTid = data.puzzle_info.answertid;
                if (data.thread.closed == 1) {
                    binding.actionStartButton.setVisibility(View.GONE);
                }
                if (data.puzzle_rate_info == null) {
                    binding.actionEndButton.setVisibility(View.GONE);
                }

                // Data is stored on the bridge before the page function is called, so the page can
                // read it from window.android when the call runs.
                bridge.setData(new Gson().toJson(data));
                if (loaded) {
                    // A pull-to-refresh or later page load; data.page is escaped with jsString so
                    // it cannot break out of the quoted literal.
                    binding.webview.loadUrl("javascript:reloadPage('" + jsString(data.page) + "', true)");
                } else {
                    if (data.puzzle_rate_info != null) {
                        binding.point.setText("" + data.puzzle_rate_info.point);
                        // The point is halved for the star bar, e.g. point 7 gives 3.5 stars.
                        binding.ratingBar.setRating((float) data.puzzle_rate_info.point / 2);
                        binding.rating.setVisibility(View.VISIBLE);

                        // A positive myrate means the user has already rated, so the button label
                        // switches to the change-rating text.
                        if (data.puzzle_rate_info.myrate > 0) {
                            binding.actionEndText.setText("更改评价");
                        }
                    }
                    binding.webview.loadUrl("javascript:initData()");
                }
            }
        }, tid, pid, true).getSubscription());
    }

    /**
     * Same fetch as loadPuzzleData, but it only refreshes the bridge data and asks the page to
     * redraw the post for pid.
     */
    private void loadSinglePost() {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadPuzzleData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadPuzzleData data) {
                if (data.fid == 0) return;

                bridge.setData(new Gson().toJson(data));
                binding.webview.loadUrl("javascript:loadSignlePost('" + pid + "', true)");
            }
        }, tid, pid, true).getSubscription());
    }

    /**
     * Type 0 starts a Glide download that reports back through ImageLoadListener keyed with
     * randomValue; types 1 and 2 tell the page that the image loaded or failed. Other types are
     * ignored, and exceptions are only printed.
     */
    private void dispatchImageLoad(CategoryEvent categoryEvent, String url) {
        try {
            if (categoryEvent.getType() == 0) {
                Glide.with(activity)
                        .load(url)
                        .into(new ImageLoadListener(randomValue, categoryEvent.getUrl(), false));
            } else if (categoryEvent.getType() == 1) {
                binding.webview.loadUrl("javascript:onImageLoadSuccess('" + jsString(categoryEvent.getUrl()) + "', '" + jsString(categoryEvent.getLocalPath()) + "')");
            } else if (categoryEvent.getType() == 2) {
                binding.webview.loadUrl("javascript:onImageLoadFailed('" + jsString(categoryEvent.getUrl()) + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onImageLoadEvent(CategoryEvent categoryEvent) {
        // Keys are compared by exact double equality, so only the value drawn for this view
        // matches.
        if (categoryEvent.getRandomKey() != randomValue) return;

        final String url = categoryEvent.getUrl();
        handler.post(() -> dispatchImageLoad(categoryEvent, url));
    }

    /*
     *  rate event
     */
    private void showRateInfo(ReaderStyleEvent ev) {
        // Writes the new score to the header, then refreshes the user's rating, star percentages
        // and chart in the page.
        binding.point.setText("" + ev.getPoint());
        binding.ratingBar.setRating((float) ev.getPoint() / 2);

        binding.webview.loadUrl("javascript:updateMyinfo('" + jsString(ev.getRating()) + "', " + ev.getPid() + ")");

        binding.webview.loadUrl("javascript:updateStarBar('" + jsString(ev.getRank1Percent()) + "', '" + jsString(ev.getRank2Percent()) +
                "', '" + jsString(ev.getRank3Percent()) + "', '" + jsString(ev.getRank4Percent()) + "', '" + jsString(ev.getRank5Percent()) + "')");

        binding.webview.loadUrl("javascript:updateChart(" + ev.getLogic() + ", " + ev.getTrick() + "," + ev.getImagination() + "," + ev.getPlot() + "," + ev.getStory() + "," + ev.getAbility() + ")");
    }

    private static String jsString(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Subscribe
    public void onRateEvent(ReaderStyleEvent ev) {
        // Only rating results for this thread are applied.
        if (ev.getRandomKey() != threadRandValue) return;

        if (!binding.actionEndText.getText().toString().equals("更改评价")) {
            // After a rating, later rate clicks send true as the changing flag.
            binding.actionEndText.setText("更改评价");
        }

        // Deferred to a later loop pass on the delivering thread's looper so the label change is
        // handled first.
        new Handler().post(() -> showRateInfo(ev));
    }

    private void onPageReady() {
        loaded = true;
        binding.actionBarLayout.setVisibility(View.VISIBLE);
        startRefresh();
    }

    @Subscribe
    public void onPageLoadedEvent(AmountEvent amountEvent) {
        if (amountEvent.getRandomKey() != randomValue) return;

        // Posting to the refresh layout runs onPageReady on its UI thread after the current event
        // finishes.
        binding.refreshLayout.post(this::onPageReady);
    }

    @Subscribe
    public void onPostEvent(PostUpdatedEvent event) {
        // Only an update to the post this dialog shows triggers a reload.
        if (event.getPid() != pid) return;

        loadSinglePost();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus it joined in onCreateView, so events stop arriving once the
        // fragment is destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the bottom-sheet container's background so the layout's own background shows.
        dialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        // The behavior lives on the parent of the fragment view, which is the design_bottom_sheet
        // container.
        bottomSheet = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        // 设置高度：屏幕高度减去状态栏、导航栏和 56dp
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        // E.g. screen 2000px, status bar 60, navigation bar 120, 56dp at density 3 = 168, giving
        // 1652px; the peek height then equals it so the sheet cannot rest half-open.
        layoutParams.height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity) - AppUtils.dp2px(activity, 56);
        getView().setLayoutParams(layoutParams);

        // 设置最小高度
        bottomSheet.setPeekHeight(layoutParams.height);
    }
}
