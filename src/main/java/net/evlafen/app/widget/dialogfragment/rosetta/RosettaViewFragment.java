/*
 * Shows one puzzle in a bottom-anchored dialog and drives the answering flow around it.
 * newInstance stores the puzzle id and list position, onCreateView reads them, configures the
 * window and WebView, and starts loadData. The view request's result decides whether the puzzle
 * HTML and action buttons are shown or an error layout replaces them. Button clicks open child
 * dialogs for hint, answer, discussion and ranking. Bus events bring back draft discussion text
 * and submitted answers, and a successful check updates the shared endTime, talkOpen and
 * errorCount fields that gate those buttons.
 */
package net.evlafen.app.widget.dialogfragment.rosetta;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RosettaRequest;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.RosettaLevelRanklist;
import net.evlafen.app.data.RosettaToAnswerData;
import net.evlafen.app.data.RosettaViewData;
import net.evlafen.app.databinding.FragmentRosettaViewBinding;
import net.evlafen.app.event.NameEvent;
import net.evlafen.app.event.RosettaStateEvent;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SearchEvent;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialogfragment.RosettaAnswerFragment;
import net.evlafen.app.widget.dialogfragment.RosettaLevelRankFragment;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Registers itself on the event bus in onCreateView and unregisters in onDestroy, so the two
 * Subscribe handlers only receive events between those calls.
 */
public class RosettaViewFragment extends BaseDialogFragment {

    private FragmentRosettaViewBinding binding;
    private AppCompatActivity activity;
    /**
     * List index passed back in every RosettaStateEvent; it is -1 when no "pos" argument was
     * supplied.
     */
    private int position;
    private int rosettaId;
    /**
     * Wrong-answer count, seeded from the server's errornum and raised locally on each rejected
     * answer; it gates openTalk and picks the toast text.
     */
    private int errorCount;
    private String answer;
    private String explain;
    private String hint;
    /**
     * Starts empty so openAnswer can pass it to RosettaToAnswerFragment before any SearchEvent has
     * arrived.
     */
    private String talkContent = "";
    private int talkOpen;
    /**
     * A value of 1 means the answer may be viewed directly; loadData sets it from the server and a
     * correct answer forces it to 1.
     */
    private int endTime;
    /**
     * Inflated lazily from the errorLayout stub on the first error, then only toggled between
     * visible and gone.
     */
    private View errorView;
    private KProgressHUD progressHud;
    /**
     * Filled from the view response and handed whole to the ranking dialog, so it must stay a
     * Serializable list type.
     */
    private List<RosettaLevelRanklist> rankList = new ArrayList<>();
    private TextView textView;

    /**
     * Keeps the id and position in arguments rather than fields so they are restored when the
     * system recreates the fragment.
     */
    public static RosettaViewFragment newInstance(int roid, int pos) {
        Bundle args = new Bundle();
        args.putInt("roid", roid);
        args.putInt("pos", pos);
        RosettaViewFragment fragment = new RosettaViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GameFadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRosettaViewBinding.inflate(inflater, container, false);
        // Registration happens here, before loadData can post events, so a NameEvent arriving
        // while the dialog is open reaches onAnswerEvent.
        EventBus.getInstance().register(this);
        position = getArguments().getInt("pos", -1);
        rosettaId = getArguments().getInt("roid", 0);
        activity = (AppCompatActivity) getActivity();

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }
        // FLAG_SECURE blocks screenshots and screen recording of the dialog's contents.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding.rosettaContent.getSettings().setJavaScriptEnabled(true);
        binding.rosettaContent.setBackgroundColor(Color.TRANSPARENT);
        // The puzzle CSS is read from app assets and the page text is wrapped before loading, so
        // the transparent background lets the dialog's own background show through.
        binding.rosettaContent.setBackgroundResource(AppUtils.getColor(activity, R.color.transparent));
        binding.rosettaContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        binding.rosettaContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        binding.rosettaContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Installing this client replaces the one set just above; any page load that hits a
        // certificate error is cancelled.
        binding.rosettaContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // Built once and reused by every onAnswerEvent; it is shown before each answer request and
        // dismissed in both result paths.
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        loadData();
        bindClicks();

        return binding.getRoot();
    }

    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.actionTostip, this::onHintClick));
        addDisposable(AppUtils.bindClick(binding.toAnswer, this::onAnswerClick));
        addDisposable(AppUtils.bindClick(binding.toTalk, this::onTalkClick));
        addDisposable(AppUtils.bindClick(binding.toRank, this::onRankClick));
    }

    private void onHintClick(View v) {
        showHint();
    }

    private void onAnswerClick(View v) {
        openAnswer();
    }

    private void onTalkClick(View v) {
        openTalk();
    }

    private void onRankClick(View v) {
        openRankList();
    }

    private void onRetryClick(View v) {
        loadData();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * The request reports status through the "returnmessage" preferences rather than the response
     * object. A msg_val of "none" means the puzzle can be shown, while any other value hides the
     * actions and shows msg_str in the error layout.
     */
    private void loadData() {
        addSubscription(new RosettaRequest(new Subscriber<RosettaViewData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures are the only path that offers a retry button, which calls
                // loadData again.
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(RosettaViewData data) {
                // Both values are read after the response arrives; an absent key yields "" and,
                // since that is not "none", falls into the error branch.
                String msVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                // 如果有异常
                if (!msVal.equals("none")) {
                    binding.actionTostip.setVisibility(View.INVISIBLE);
                    showErrorMessage(msStr, R.drawable.place_holder_common, false);
                    binding.toRank.setVisibility(View.GONE);
                    binding.toAnswer.setVisibility(View.GONE);
                    binding.toTalk.setVisibility(View.GONE);
                    // "ex4_no" additionally opens a NocreditDialog carrying the same message as
                    // the error layout.
                    if (msVal.equals("ex4_no")) {
                        NocreditDialog msgDialog = new NocreditDialog(activity, msStr);
                        msgDialog.show();
                    }
                } else {
                    binding.actionTostip.setVisibility(View.VISIBLE);
                    hideErrorView();
                    binding.toRank.setVisibility(View.VISIBLE);
                    binding.toAnswer.setVisibility(View.VISIBLE);
                    binding.toTalk.setVisibility(View.VISIBLE);
                    // These fields are only written on success, so after an error the click
                    // handlers keep whatever the previous load left.
                    errorCount = data.errornum;
                    talkOpen = data.opentalk;
                    endTime = data.endtime;
                    binding.title.setText("Level " + data.level + " - " + data.title);
                    binding.tips.setText("Tip: " + data.tip);
                    answer = data.answer;
                    explain = data.explain;
                    hint = data.stip;
                    // When endTime is not 1, a RosettaStateEvent for this position is posted to
                    // notify other bus subscribers that the puzzle was opened.
                    if (endTime == 1) {
                        binding.toAnswerText.setText("查看答案");
                    } else {
                        EventBus.getInstance().post(new RosettaStateEvent(position, 1, 0, 0));
                    }
                    // Entries are appended, not replaced, so each successful load adds to what
                    // rankList already holds.
                    for (RosettaViewData.R v: data.ranklist) {
                        rankList.add(new RosettaLevelRanklist(
                                v.uid, v.point, v.order, v.username, v.usetime, v.osspath));
                    }
                    // The night flag adds a "night" class to the wrapper div so the asset
                    // stylesheet can restyle the content; relative links resolve against the asset
                    // base URL.
                    String wrapper = "<link rel=\"stylesheet\" href=\"file:///android_asset/www/css/default_rosetta.css\" type=\"text/css\" media=\"all\">" +
                            "<div class=\"notselect p10" + (AppUtils.isNightMode(activity) ? " night" : "") + "\">" + data.message + "</div>";
                    binding.rosettaContent.loadDataWithBaseURL("file:///android_asset/", wrapper, "text/html", "UTF-8", null);
                }
            }
        }, rosettaId, "view").getSubscription());

    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Text, image and retry state are set only when the view is first inflated; later calls just
     * make it visible again with whatever was set then.
     */
    private void showErrorResource(int textResId, int imgResId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(textResId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
            if (showRetry){
                showReloadButton();
            }else {
                hideErrorReload();
            }
        }
    }

    /**
     * Unlike showErrorResource, this rewrites text, image and retry state every time, since the
     * server message can differ between loads.
     */
    private void showErrorMessage(String msStr, int imgResId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msStr);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
        if (showRetry){
            showReloadButton();
        }else {
            hideErrorReload();
        }
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Each call adds a new click binding and disposable, so repeated network errors bind the retry
     * button again.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
    }

    /**
     * With endTime 1 the stored answer and explanation are shown directly; otherwise the
     * answer-entry dialog opens, prefilled with the latest discussion text.
     */
    private void openAnswer() {
        if (endTime == 1) {
            RosettaAnswerFragment dialog = RosettaAnswerFragment.newInstance(answer, explain);
            dialog.show(getChildFragmentManager(), "rosetta_answer");
        } else {
            RosettaToAnswerFragment dialog = RosettaToAnswerFragment.newInstance(rosettaId, talkContent);
            dialog.show(getChildFragmentManager(), "rosetta_toanswer");
        }
    }

    private void openRankList() {
        RosettaLevelRankFragment dialog = RosettaLevelRankFragment.newInstance((Serializable) rankList);
        dialog.show(getChildFragmentManager(), "rosetta_level_rank");
    }

    private void showHint() {
        // The server sends the literal "empty" when no new hint is available; otherwise the hint
        // is rendered as HTML in an alert.
        if (hint.equals("empty")) {
            ToastUtils.show("答错次数在2次及以上时可以查看新提示");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("新提示");
            builder.setMessage(Html.fromHtml(hint));
            builder.setPositiveButton("知道了", (dialog, which) -> dismissDialog(dialog, which));
            builder.create().show();
        }
    }

    private void openTalk() {
        // Discussion opens if the server enabled it or after three wrong answers; for example
        // talkOpen 0 and errorCount 2 shows the toast, while errorCount 3 opens
        // RosettaTalkFragment.
        if (talkOpen == 0 && errorCount < 3) {
            ToastUtils.show("答错次数在3次及以上时开启讨论区");
        } else {
            RosettaTalkFragment dialog = RosettaTalkFragment.newInstance(rosettaId);
            dialog.show(getChildFragmentManager(), "rosetta_talk");
        }
    }

    /**
     * Keeps the latest text carried by a SearchEvent so the next openAnswer can pass it on.
     */
    @Subscribe
    public void onTalkEvent(SearchEvent searchEvent) {
        talkContent = searchEvent.getAnswer();
    }

    /**
     * Each NameEvent submits its answer for this puzzle with the current form hash, showing the
     * progress HUD until the request ends.
     */
    @Subscribe
    public void onAnswerEvent(NameEvent nameEvent) {
        progressHud.setLabel("答案验证中", AppUtils.getColor(activity, R.color.hud_text_color)).show();
        addSubscription(new RosettaRequest(new Subscriber<RosettaToAnswerData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RosettaToAnswerData data) {
                progressHud.dismiss();
                String msVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Answer, hint and explanation are overwritten on every response, so a wrong
                // answer can still unlock a new hint for showHint.
                answer = data.answer;
                hint = data.stip;
                explain = data.explain;
                // A correct answer posts BackSignal, then marks the puzzle solved locally so
                // openAnswer and openTalk skip their gates without reloading.
                if (msVal.equals("right_answer")) {
                    ToastUtils.show(msStr);
                    EventBus.getInstance().post(new BackSignal());
                    endTime = 1;
                    talkOpen = 1;
                    binding.toAnswerText.setText("查看答案");
                    EventBus.getInstance().post(new RosettaStateEvent(position, 1, 1, data.reward));
                    RosettaAnswerFragment dialog = RosettaAnswerFragment.newInstance(answer, explain);
                    dialog.show(getChildFragmentManager(), "rosetta_answer");
                } else if (msVal.equals("error_answer")) {
                    // The count is raised before the checks: a server count of 1 plus this
                    // rejection gives 2 and the hint toast, and 3 gives the discussion toast.
                    errorCount++;
                    if (errorCount == 2) {
                        ToastUtils.show(msStr + "\n可以查看新提示");
                    } else if (errorCount == 3) {
                        ToastUtils.show(msStr + "\n开启讨论区");
                    } else {
                        ToastUtils.show(msStr);
                    }
                } else {
                    ToastUtils.show(msStr);
                }
            }
        }, rosettaId, nameEvent.getAnswer(), AppUtils.getFormhash(activity)).getSubscription());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView so this fragment no longer receives bus events
        // once destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width comes from the activity display metrics, height from ScreenUtils with the status
        // bar removed.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕高度
        int height = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight();
        // Applied on every resume to reset the size: for example, a 1080 px wide screen with 32 dp
        // converting to 96 px gives a width of 984 px, and 56 dp is taken off the height the same
        // way.
        getDialog().getWindow().setLayout(dm.widthPixels - AppUtils.dp2px(activity, 32.0f), height - AppUtils.dp2px(activity, 56.0f));
    }
}
