/*
 * Runs the newbie rules quiz. loadQuestions fetches the questions, hands them to a JsBridge as
 * JSON and loads a local HTML page that renders them. The page reports each choice back as an
 * AnswerEvent, which is collected into a map of form fields. Submitting sends the map once ten
 * answers exist, and a success posts ToggleEvent2(true) and closes the screen.
 */
package net.evlafen.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import jsbridge.JsBridge;

import java.util.HashMap;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.NewbieQuestionApi;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NewbieqesData;
import net.evlafen.app.databinding.ActivityNewbieqesBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.AnswerEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class NewbieqesActivity extends ToolbarActivity {

    /**
     * Keys are the form field names "toanwser[n]", so answering question 3 twice leaves one entry
     * and size() counts distinct questions.
     */
    private Map<String, Integer> answers = new HashMap<>();
    private JsBridge jsBridge;
    private ActivityNewbieqesBinding binding;

    private void loadQuestions() {
       addSubscription(new NewbieQuestionApi(new Subscriber<NewbieqesData>() {
           @Override
           public void onNext(NewbieqesData data) {
                // The data is set on the bridge before the page loads so the page's script can
                // read it; the WebView is shown only after that.
                jsBridge.setData(new Gson().toJson(data));
                binding.webView.loadUrl("file:///android_asset/www/newbieqes.html");
                binding.webView.setVisibility(View.VISIBLE);
            }

           @Override
           public void onCompleted() {
           }

           @Override
           public void onError(Throwable e) {
               ToastUtils.show(R.string.error_network);
           }
       }).getSubscription());
    }

    private void onSubmitClick(View view) {
        submitAnswers();
    }

    private void submitAnswers(){
        // Only the number of answered questions is checked, not which indices they are.
        if (answers.size() < 10) {
            ToastUtils.show("你还未答完全部题目");
            return;
        }
        addSubscription(new NewbieQuestionApi(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData messageData) {
                String val = messageData.messageval;
                String str = messageData.messagestr;
                if (val.equals("do_success")) {
                    ToastUtils.show("恭喜你通过测验，获得 5 英镑奖励");
                    EventBus.getInstance().post(new ToggleEvent2(true));
                    // Closing is delayed by 2200 ms, leaving the success toast on screen before
                    // the activity finishes.
                    new Handler().postDelayed(() -> NewbieqesActivity.super.onBackPressed(), 2200);
                } else {
                    ToastUtils.show(str);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
        }, answers).getSubscription());
    }

    @Subscribe
    public void onAnswerEvent(AnswerEvent event) {
        answers.remove("toanwser[" + event.getQuestionIndex() + "]");
        answers.put("toanwser[" + event.getQuestionIndex() + "]", event.getAnswer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewbieqesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("社区规范测验");
        EventBus.getInstance().register(this);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));
        jsBridge = new JsBridge(this);
        // The bridge is registered as "android" before any page loads, so the page can call it
        // from its first script.
        binding.webView.addJavascriptInterface(jsBridge, "android");
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        // The click is bound via AppUtils.bindClick and its disposable handed to addDisposable,
        // tying it to this activity.
        addDisposable(AppUtils.bindClick(binding.submitButton, v -> onSubmitClick(v)));

        loadQuestions();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops AnswerEvents from reaching this activity after it is destroyed.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
