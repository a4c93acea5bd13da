/*
 * Shows a centered dialog where the user picks a reward amount from a single-choice tag row, picks
 * or types a message, and sends a rating for one post in a thread. Thread, post, maximum rate and
 * a decimal passed back to listeners arrive as fragment arguments, which onCreateView reads before
 * it builds the tags. onCreateView wires the tag selection listener and the two click handlers.
 * submitRate sends the request with a progress spinner. On the success message it posts
 * CountRatioEvent2 on the app EventBus and closes, and on any other message it shows the server
 * text.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TypeTagAdapter;
import net.evlafen.app.api.model.RateListRequest;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.DialogTorateBinding;
import net.evlafen.app.event.CountRatioEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.taglayout.FlowTagLayout;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class ToRateDialogFragment extends BaseDialogFragment {
    private AppCompatActivity activity;
    private DialogTorateBinding binding;
    private List<Typelist> tagList = new ArrayList<>();
    private TypeTagAdapter adapter;
    /**
     * Starts at 1 to match the amount in the initial title; 0 means no amount is chosen, which
     * submitRate refuses to send.
     */
    private int rewardId = 1;
    private int maxRate;
    private int threadId;
    private int postId;
    /**
     * Used only when a rating succeeds, when it is handed back to listeners through
     * CountRatioEvent2 together with postId.
     */
    private double randValue;

    /**
     * The argument keys written here ("tid", "maxrate", "pid", "randvalue") must match the keys
     * onCreateView reads back.
     */
    public static ToRateDialogFragment newInstance(int maxRate, int threadId, int postId, double randValue) {
        Bundle args = new Bundle();
        args.putInt("tid", threadId);
        args.putInt("maxrate", maxRate);
        args.putInt("pid", postId);
        args.putDouble("randvalue", randValue);
        ToRateDialogFragment fragment = new ToRateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogTorateBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params;
        Window window = dialog.getWindow();
        if (window != null) {
            params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowFadeAnim);
        }

        // Missing arguments fall back to 0; a maxRate of 0 takes the ten-tag branch in
        // fillRewardTags.
        maxRate=getArguments().getInt("maxrate",0);
        threadId=getArguments().getInt("tid",0);
        postId=getArguments().getInt("pid",0);
        randValue=getArguments().getDouble("randvalue",0);
        binding.title.setText(Html.fromHtml("打赏 <font color=\"#0084FF\">1</font> 英镑"));
        adapter = new TypeTagAdapter(activity);
        binding.score.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        binding.score.setAdapter(adapter);
        // The layout is in single-check mode, so the loop normally runs once and rewardId becomes
        // the tapped tag's type id; for example, tapping "+3" sets rewardId to 3 and the title to
        // 3.
        binding.score.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                for (int index: selectedList) {
                    rewardId = adapter.getItem(index).getTypeid();
                    binding.title.setText(Html.fromHtml("打赏 <font color=\"#0084FF\">" + rewardId + "</font> 英镑"));
                }
            } else {
                // Unchecking the only selected tag leaves no amount, so rewardId is zeroed and
                // submitRate will stop with the same prompt.
                rewardId = 0;
                ToastUtils.show("请选择英镑打赏数额");
                }
        });
        // Both handlers are registered with addDisposable so the base class can release the click
        // subscriptions together with the dialog.
        addDisposable(AppUtils.bindClick(binding.reason, v -> showCommentPicker()));
        addDisposable(AppUtils.bindClick(binding.toRate, v -> submitRate()));
        fillRewardTags();
        return binding.getRoot();
    }

    private void showCommentPicker() {
        // Choosing one of these presets overwrites whatever the user has already typed into the
        // message field.
        final String[] items = { "给大佬递茶" , "向大佬低头" , "给小姐姐递钱", "666666", "gay里gay气"};
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("可选的打赏留言").setItems(items, (dialog, which) -> binding.rateReson.setText(items[which]));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void submitRate() {
        // The message is checked before the amount, so with both missing only the message prompt
        // appears.
        if (binding.rateReson.getText().toString().equals("")) {
            ToastUtils.show("请输入打赏留言");
            return;
        }
        if (rewardId==0) {
            ToastUtils.show("请选择英镑打赏数额");
            return;
        }
        // The spinner is dismissed in both onError and onNext, so a failed request does not leave
        // it on screen.
        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("打赏中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f)
                .show();

        addSubscription(new RateListRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                hud.dismiss();
            }

            @Override
            public void onNext(MessageData data) {
                hud.dismiss();
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                // Only this exact message value counts as success; any other value leaves the
                // dialog open and shows messagestr as a toast.
                if(messageval.equals("thread_rate_succeed")){
                    EventBus.getInstance().post(new CountRatioEvent2(randValue,postId));
                    dismiss();
                }else{
                    ToastUtils.show(messagestr);
                }

            }
        }, threadId, postId, rewardId, binding.rateReson.getText().toString(), AppUtils.getFormhash(activity)).getSubscription());
    }

    private void fillRewardTags() {
        // A maxRate of exactly 5 gives tags +1 to +5, and every other value gives +1 to +10; for
        // example, maxRate 3 still lists ten tags. Each tag's type id equals its number, which is
        // what becomes rewardId.
        if (maxRate==5) {
            for (int i = 1; i <= maxRate; i++)
                tagList.add(new Typelist(i, "+" + i));
        } else {
            for (int i = 1; i <= 10; i++)
                tagList.add(new Typelist(i, "+" + i));
        }
        adapter.setTags(tagList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompetitionDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width to the screen width minus 32 dp of margin with a content-fitted height;
        // for example, if dp2px returns 96 px on a 1080 px screen, the dialog is 984 px wide.
        getDialog().getWindow().setLayout(dm.widthPixels - AppUtils.dp2px(activity, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
