/*
 * Bottom sheet that shows an answer string in the title and renders an explanation as HTML in a
 * WebView. newInstance stores both strings in the arguments. onCreateDialog builds everything at
 * once: it inflates and binds the layout, sizes the sheet to the usable screen height, configures
 * the WebView and loads a page that links a remote stylesheet. onStart only expands the sheet,
 * using the behavior assigned in onCreateDialog, which runs first. Closing just dismisses the
 * dialog.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.evlafen.app.R;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

public class RosettaAnswerFragment extends BottomSheetDialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rosetta_content)
    WebView mWebview;

    private BottomSheetBehavior behavior;
    private AppCompatActivity activity;

    public static RosettaAnswerFragment newInstance(final String answer, final String explain) {
        Bundle args = new Bundle();
        args.putString("answer", answer);
        args.putString("explain", explain);
        RosettaAnswerFragment fragment = new RosettaAnswerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment's onCreateDialog returns a
        // BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View v = View.inflate(getContext(), R.layout.dialog_rosetta_answer, null);
        // Binding happens here rather than in onCreateView because title and mWebview are both
        // used before this method returns.
        ButterKnife.bind(this, v);

        String answer = getArguments().getString("answer");
        String explain = getArguments().getString("explain");

        dialog.setContentView(v);
        activity = (AppCompatActivity) getActivity();

        // v gets the sheet container as its parent only after setContentView above, so this lookup
        // must follow that call.
        behavior = BottomSheetBehavior.from((View) v.getParent());
        ViewGroup.LayoutParams mLayoutParams = v.getLayoutParams();
        // For example, a 2400 px screen with an 80 px status bar and a 130 px navigation bar gives
        // 2190 px. That value becomes both the view's height and the peek height, so even the
        // collapsed sheet shows the whole content area.
        int winHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        mLayoutParams.height = winHeight;
        v.setLayoutParams(mLayoutParams);
        behavior.setPeekHeight(winHeight);


        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);//webview背景透明
        mWebview.setBackgroundResource(AppUtils.getColor(activity, R.color.transparent));
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding with it.
                handler.cancel();
            }
        });

        // Math.random() makes the ver query value differ on every show, so the stylesheet URL
        // changes and a cached copy is not reused.
        String cssLink = "<link rel=\"stylesheet\" href=\"" + "http://c2.app.example/rosetta/style-rosetta-android.css?ver=" + Math.random() + "\" type=\"text/css\" media=\"all\">";

        title.setText("答案：" + answer);

        // In night mode the wrapper div gets the extra class, giving class="notselect p15 night".
        // explain is concatenated as raw HTML, unescaped.
        String data = cssLink + "<div class=\"notselect p15" + (AppUtils.isNightMode(activity)? " night" : "") +"\"><p class=\"xw1 xs3 mbm\">解析：</p>" + explain + "</div>";
        mWebview.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // behavior was assigned in onCreateDialog, which runs before onStart, so it is non-null
        // here.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Setting the behaviour to STATE_HIDDEN slides the sheet away; the View parameter gives the
     * method the shape of a click handler.
     */
    public void onHideClick(View button) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.action_close)void close(){
        dismiss();
    }
}
