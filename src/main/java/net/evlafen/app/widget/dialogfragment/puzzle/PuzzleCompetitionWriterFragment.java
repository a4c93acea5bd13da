/*
 * Shows the competition contribution form as a web page inside a bottom dialog. onCreate picks the
 * dialog style. onCreateView anchors the window to the bottom, configures the web view and loads
 * the form. onResume sizes the window to the full screen width and four fifths of the screen
 * height.
 */
package net.evlafen.app.widget.dialogfragment.puzzle;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.databinding.FragmentPuzzlecompetitionWriterBinding;
import net.evlafen.app.widget.utils.AppUtils;

import webconfig.WebViewConfigurator;

/**
 * 投稿: the competition's contribution form for puzzle writers, the server's form page in a web
 * view.
 */
public class PuzzleCompetitionWriterFragment extends BaseDialogFragment {
    private FragmentPuzzlecompetitionWriterBinding binding;

    public static PuzzleCompetitionWriterFragment newInstance(double randvalue) {
        PuzzleCompetitionWriterFragment fragment = new PuzzleCompetitionWriterFragment();
        Bundle args = new Bundle();
        args.putDouble("randvalue", randvalue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompetitionDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPuzzlecompetitionWriterBinding.inflate(inflater, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        // The web view is configured before loadUrl, so its settings are in place for the form
        // page.
        new WebViewConfigurator().configure(getActivity(), binding.webview);
        // The form URL is the API base URL plus "api/android/form", with the app version as the
        // appversion parameter.
        binding.webview.loadUrl(ApiClient.getBaseUrl() + "api/android/form?appversion=" + EvlafenApi.appVersion);
        // Close only dismisses the dialog; this class sends nothing from the form.
        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is integer pixels with the multiplication done first, so 2001 px gives 2001 *
        // 4 / 5 = 1600.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels * 4 / 5);
    }
}
