/*
 * Shows the logged-in user's credit balances in a list header above a fixed list of help
 * questions. Loading starts once per view when the fragment is visible. Logged-out users get an
 * error page, and a failed fetch gives a reload button that reruns both loads. The fragment
 * listens on the event bus for CreditsChangeEvent and adjusts the displayed balances locally after
 * an exchange.
 */
package net.evlafen.app.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CreditsQnaAdapter;
import net.evlafen.app.api.model.CreditsApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Creditsqnalist;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.databinding.FragmentMycreditsBinding;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.ui.setting.CrimeActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyCreditsFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentMycreditsBinding binding;
    private CreditsQnaAdapter adapter;
    /**
     * Handed to the adapter at creation; loadQuestions later replaces the adapter data with a new
     * list.
     */
    private List<Creditsqnalist> questions = new ArrayList<>();

    /**
     * Header views stay null until inflateHeader runs; loadCredits and update write them.
     */
    private TextView extcredit2Num,extcredit2Title,extcredit3Num,extcredit3Title,extcredit4Num,extcredit4Title;
    private TextView extcredit5Num,extcredit5Title,extcredit6Num,extcredit6Title,extcredit7Num,extcredit7Title;
    private TextView extcredit8Num,extcredit8Title,formulaExp, formulaExpTip, creditsNum, crimesNum;

    private View errorView;
    /**
     * pendingLoad is set in onCreateView and cleared by lazyLoad. onDestroyView resets loaded, so
     * a recreated view loads again.
     */
    private boolean pendingLoad, loaded;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMycreditsBinding.inflate(inflater, container, false);
        //注册Bus事件
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(), true, false));

        adapter = new CreditsQnaAdapter(R.layout.item_mycreditsqna,questions);
        binding.recyclerView.setAdapter(adapter);

        // lazyLoad loads now only if the fragment is already visible; otherwise pendingLoad stays
        // set for a later lazyLoad call.
        pendingLoad = true;
        lazyLoad();

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册Bus事件
        EventBus.getInstance().unregister(this);
        loaded = false;
        // The inflated error view belonged to the destroyed view, so the next showError inflates
        // the new binding's stub.
        errorView = null;
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per view. loaded is set even when the user is not logged in, so logging in
        // later does not trigger a load from here.
        if (pendingLoad && !loaded && isVisibleToUser) {
            //不登录则提示登录
            if (AppUtils.getUid(activity) > 0) {
                    // Questions go first because loadQuestions inflates the header synchronously,
                    // and loadCredits' response writes into those header views.
                    loadQuestions();
                    loadCredits();
                } else {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                }
            loaded = true;
            pendingLoad = false;
        }
    }

    /**
     * Each key is a question id: three of them open forum threads in onQuestionClick and the rest
     * open the FAQ screen.
     */
    private void loadQuestions(){
        //加载问题列表
        List<Creditsqnalist> mDatas = new ArrayList<>();
        mDatas.add(new Creditsqnalist(38,"积分是什么？"));
        mDatas.add(new Creditsqnalist(47,"什么情况下会被删帖、扣分？"));
        mDatas.add(new Creditsqnalist(40,"如何获得推理积分？"));
        mDatas.add(new Creditsqnalist(41,"如何获得破案经验？"));
        mDatas.add(new Creditsqnalist(42,"如何获得原创度？"));
        mDatas.add(new Creditsqnalist(65,"如何获得脑洞？"));
        mDatas.add(new Creditsqnalist(43,"如何获得英镑？"));
        mDatas.add(new Creditsqnalist(44,"如何获得贝壳币？"));

        adapter.setNewData(mDatas);
        adapter.setOnItemClickListener(this::onQuestionClick);

        //设定积分页头部
        inflateHeader();
    }

    /**
     * Keys 44, 47 and 65 open a thread by tid. Any other key, for example 38, opens FaqActivity
     * with questionid 38.
     */
    private void onQuestionClick(BaseQuickAdapter adapter, View view, int position){
        //部分问题打开帖子，其余打开FAQ
        if(this.adapter.getItem(position).getKey() == 44){
            Intent intent = new Intent(activity,ViewthreadActivity.class);
            intent.putExtra("tid", 91880);
            startActivity(intent);
        }else if(this.adapter.getItem(position).getKey() == 47){
            Intent intent = new Intent(activity,ViewthreadActivity.class);
            intent.putExtra("tid", 86826);
            startActivity(intent);
        }else if(this.adapter.getItem(position).getKey() == 65){
            Intent intent = new Intent(activity,ViewthreadActivity.class);
            intent.putExtra("tid", 113506);
            startActivity(intent);
        }else {
            Intent intent = new Intent(activity,FaqActivity.class);
            intent.putExtra("questionid", this.adapter.getItem(position).getKey());
            startActivity(intent);
        }
    }

    private void inflateHeader(){
        //设定积分页头部
        View headerView = activity.getLayoutInflater().inflate(R.layout.view_mycredits_header,null);
        // The header is inflated without a parent and so has no layout params; full width and
        // wrapped height are set here.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        crimesNum = headerView.findViewById(R.id.mycredits_crimes);                            //犯罪值
        extcredit8Title = headerView.findViewById(R.id.mycredits_extcredit8_title);            //贝壳币
        extcredit8Num = headerView.findViewById(R.id.mycredits_extcredit8_num);
        extcredit7Title = headerView.findViewById(R.id.mycredits_extcredit7_title);
        extcredit7Num = headerView.findViewById(R.id.mycredits_extcredit7_num);
        extcredit4Title = headerView.findViewById(R.id.mycredits_extcredit4_title);            //英镑
        extcredit4Num = headerView.findViewById(R.id.mycredits_extcredit4_num);
        extcredit3Title = headerView.findViewById(R.id.mycredits_extcredit3_title);
        extcredit3Num = headerView.findViewById(R.id.mycredits_extcredit3_num);
        extcredit2Title = headerView.findViewById(R.id.mycredits_extcredit2_title);            //破案经验
        extcredit2Num = headerView.findViewById(R.id.mycredits_extcredit2_num);
        extcredit5Title = headerView.findViewById(R.id.mycredits_extcredit5_title);
        extcredit5Num = headerView.findViewById(R.id.mycredits_extcredit5_num);
        extcredit6Title = headerView.findViewById(R.id.mycredits_extcredit6_title);            //脑洞
        extcredit6Num = headerView.findViewById(R.id.mycredits_extcredit6_num);

        formulaExpTip = headerView.findViewById(R.id.mycredits_credits_formulaexp_tip);
        formulaExp = headerView.findViewById(R.id.mycredits_credits_formulaexp);
        creditsNum = headerView.findViewById(R.id.mycredits_credits_num);

        //点击打开犯罪记录
        addDisposable(AppUtils.bindClick(headerView.findViewById(R.id.mycredits_crimes_layout), this::openCrimes));

        // Added as an adapter header so it scrolls with the question list.
        adapter.addHeaderView(headerView);
    }

    private void openCrimes(View view){
        startActivity(new Intent(activity, CrimeActivity.class));
    }

    private void loadCredits() {
        //获取积分数据, API存储在CreditsApi中
        addSubscription(new CreditsApi(new Subscriber<CreditsData>() {
            @Override
            public void onCompleted() {
                }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(CreditsData data) {
                //checkLogin
                if (AppUtils.getUid(activity) == 0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    return;
                }
                // Clears an error page left by an earlier failed attempt.
                hideErrorView();

                creditsNum.setText(String.valueOf(data.credits));
                formulaExp.setText(data.creditsformulaexp);
                formulaExpTip.setText(data.formulaexptip);

                extcredit5Num.setText(data.extcredits5.num);
                extcredit5Title.setText(data.extcredits5.title);
                extcredit2Num.setText(data.extcredits2.num);    //破案经验
                extcredit2Title.setText(data.extcredits2.title);
                extcredit3Num.setText(data.extcredits3.num);
                extcredit3Title.setText(data.extcredits3.title);
                extcredit4Num.setText(data.extcredits4.num);    //英镑
                extcredit4Title.setText(data.extcredits4.title);
                extcredit6Num.setText(data.extcredits6.num);    //脑洞
                extcredit6Title.setText(data.extcredits6.title);
                extcredit7Num.setText(data.extcredits7.num);
                extcredit7Title.setText(data.extcredits7.title);
                extcredit8Num.setText(data.extcredits8.num);    //贝壳币
                extcredit8Title.setText(data.extcredits8.title);

                crimesNum.setText(String.valueOf(data.crimes));
            }
        }).getSubscription());
    }

    /**
     * Bound to the error page's reload button. It reruns both loads, the same as the first load.
     */
    private void retry(View view) {
        loadQuestions();
        loadCredits();
    }

    /**
     * errorView must already be inflated; this is only called from showError after inflation.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub inflates only once; every call sets the text, image and reload button again.
     */
    private void showError(int msgRes, int drawableRes, final boolean reload) {
        if (errorView == null) {
            // A ViewStub can be inflated only once, so the resulting view is kept and reused.
            errorView = binding.errorLayout.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView error_text = errorView.findViewById(R.id.error_text);
        error_text.setText(msgRes);
        ImageView error_img = errorView.findViewById(R.id.error_img);
        error_img.setImageResource(drawableRes);
        if (reload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::retry));
    }


    /**
     * Applies exchange deltas to the numbers already on screen. It parses their text as int, so
     * it does nothing until a fetch has filled the header; the next fetch shows the new balances.
     */
    @Subscribe
    public void update(CreditsChangeEvent event){
        if (creditsNum == null || creditsNum.getText().length() == 0) return;
        //收到更新兑换消息
        if(event.isPoundExchange()) {
            //更新兑换英镑
            extcredit8Num.setText(String.valueOf(Integer.valueOf(extcredit8Num.getText().toString()) - event.getCost()));
            extcredit4Num.setText(String.valueOf(Integer.valueOf(extcredit4Num.getText().toString()) + event.getAmount()));
        }else if(event.isTransfer()){
            //更新英镑转出
            extcredit4Num.setText(String.valueOf(Integer.valueOf(extcredit4Num.getText().toString()) - event.getAmount()));
        }else {
            //更新兑换破案经验
            extcredit6Num.setText(String.valueOf(Integer.valueOf(extcredit6Num.getText().toString()) - event.getCost()));
            extcredit2Num.setText(String.valueOf(Integer.valueOf(extcredit2Num.getText().toString()) + event.getAmount()));
        }
    }

}
