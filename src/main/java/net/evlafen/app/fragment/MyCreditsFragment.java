/*
 * Shows the user's credit totals in a header above a list of questions about credits. onCreateView
 * sets up the list, registers on the event bus and calls lazyLoad. For a logged-in user, lazyLoad
 * builds the questions and header and fetches CreditsData once per view; otherwise it shows the
 * error layout. setupHeader creates the header text views, loadCredits fills them, and
 * onCreditsChange later adjusts them from exchange events without fetching again. Errors go to a
 * view inflated from a stub, whose reload button rebuilds the list and fetches again.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import reactive.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CreditsQnaAdapter;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Creditsqnalist;
import net.evlafen.app.network.api.ApiCall2;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.event.CreditsChangeEvent;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.ui.CrimeActivity;
import net.evlafen.app.ui.FaqActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.DividerItemDecoration;

public class MyCreditsFragment extends BaseLazyFragment {

    /**
     * pendingLoad is set by onCreateView and cleared after a load. loaded is set there too and
     * reset in onDestroyView, so each new view loads once.
     */
    private boolean loaded, pendingLoad;

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    private AppCompatActivity activity;
    /**
     * Null until the first showError inflates the stub, and reset to null when the view is
     * destroyed.
     */
    private View errorView;

    private CreditsQnaAdapter adapter;
    private List<Creditsqnalist> qnaList = new ArrayList<>();

    /**
     * These stay null until setupHeader runs; onCreditsChange checks creditsNum before touching
     * any of them.
     */
    private TextView extcredit8Title, extcredit8Num;
    private TextView extcredit7Title, extcredit7Num;
    private TextView extcredit4Title, extcredit4Num;
    private TextView extcredit3Title, extcredit3Num;
    private TextView extcredit2Title, extcredit2Num;
    private TextView extcredit5Title, extcredit5Num;
    private TextView extcredit6Title, extcredit6Num;
    private TextView crimesText;
    private TextView formulaExpTip, formulaExp, creditsNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycredits, container, false);
        ButterKnife.bind(this, view);
        // This registration is undone in onDestroyView(). Without that, a destroyed fragment would keep
        // receiving events.
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), manager.getOrientation(), true, false));
        adapter = new CreditsQnaAdapter(getContext(), R.layout.item_mycreditsqna, qnaList);
        mRecyclerView.setAdapter(adapter);
        // The flag, together with the loaded and visible checks in lazyLoad, keeps the fetch to
        // one run per view even if lazyLoad is called again later.
        pendingLoad = true;
        // If the fragment is not yet visible, nothing loads here and the pending flag keeps the
        // work for a later lazyLoad call.
        lazyLoad();

        return view;
    }

    private void loadCredits() {
        addSubscription(new ApiCall2(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((CreditsData) o);
            }

            public void handleResult(CreditsData data) {
                // A logged-out user gets the no-login error even though data arrived, and the
                // header is left unfilled.
                if (AppUtils.getUid(activity) == 0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                } else {
                    hideError();
                    // Safe only because each caller runs setupQnaList, and so setupHeader, before
                    // loadCredits, so these views exist when data arrives.
                    creditsNum.setText(String.valueOf(data.credits));
                    formulaExp.setText(data.creditsformulaexp);
                    formulaExpTip.setText(data.formulaexptip);
                    // These texts are later parsed back to integers by onCreditsChange.
                    extcredit5Num.setText(data.extcredits5.num);
                    extcredit5Title.setText(data.extcredits5.title);
                    extcredit2Num.setText(data.extcredits2.num);
                    extcredit2Title.setText(data.extcredits2.title);
                    extcredit3Num.setText(data.extcredits3.num);
                    extcredit3Title.setText(data.extcredits3.title);
                    extcredit4Num.setText(data.extcredits4.num);
                    extcredit4Title.setText(data.extcredits4.title);
                    extcredit6Num.setText(data.extcredits6.num);
                    extcredit6Title.setText(data.extcredits6.title);
                    extcredit7Num.setText(data.extcredits7.num);
                    extcredit7Title.setText(data.extcredits7.title);
                    extcredit8Num.setText(data.extcredits8.num);
                    extcredit8Title.setText(data.extcredits8.title);
                    crimesText.setText(String.valueOf(data.crimes));
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // Network errors offer the reload button; the no-login error does not.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onCompleted() {

            }
        }).execute());
    }

    /**
     * Adds the questions at fixed positions and then adds the header. If this runs again, for
     * example from the reload button, the questions shown before are cleared first and the new
     * header takes the old one's place.
     */
    private void setupQnaList() {
        adapter.clearAll();
        adapter.addItem(0, new Creditsqnalist(38, "积分是什么？"));
        adapter.addItem(1, new Creditsqnalist(47, "什么情况下会被删帖、扣分？"));
        adapter.addItem(2, new Creditsqnalist(40, "如何获得推理积分？"));
        adapter.addItem(3, new Creditsqnalist(41, "如何获得破案经验？"));
        adapter.addItem(4, new Creditsqnalist(42, "如何获得原创度？"));
        adapter.addItem(5, new Creditsqnalist(65, "如何获得脑洞？"));
        adapter.addItem(6, new Creditsqnalist(43, "如何获得英镑？"));
        adapter.addItem(7, new Creditsqnalist(44, "如何获得贝壳币？"));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // Keys 44, 47 and 65 open a fixed thread by tid. Every other key opens the FAQ
                // screen with the key as questionid, so tapping key 43 opens question 43.
                if (adapter.getItem(position).getKey() == 44) {
                    Intent intent = new Intent(activity, ViewthreadActivity.class);
                    intent.putExtra("tid", 91880);
                    startActivity(intent);
                } else if (adapter.getItem(position).getKey() == 47) {
                    Intent intent = new Intent(activity, ViewthreadActivity.class);
                    intent.putExtra("tid", 86826);
                    startActivity(intent);
                } else if (adapter.getItem(position).getKey() == 65){
                    Intent intent = new Intent(activity, ViewthreadActivity.class);
                    intent.putExtra("tid", 113506);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FaqActivity.class);
                    intent.putExtra("questionid", adapter.getItem(position).getKey());
                    startActivity(intent);
                }
            }
        });
        setupHeader();
    }

    private void setupHeader() {
        // Inflated with no parent, so the layout params are set by hand: -1 is match_parent for
        // the width and -2 is wrap_content for the height.
        View header = activity.getLayoutInflater().inflate(R.layout.view_mycredits_header, null);
        header.setLayoutParams(new DrawerLayout.LayoutParams(-1, -2));
        // Each call reassigns these fields, so after a reload they point into the new header.
        crimesText = header.findViewById(R.id.mycredits_crimes);
        extcredit8Title = header.findViewById(R.id.mycredits_extcredit8_title);
        extcredit8Num = header.findViewById(R.id.mycredits_extcredit8_num);
        extcredit7Title = header.findViewById(R.id.mycredits_extcredit7_title);
        extcredit7Num = header.findViewById(R.id.mycredits_extcredit7_num);
        extcredit4Title = header.findViewById(R.id.mycredits_extcredit4_title);
        extcredit4Num = header.findViewById(R.id.mycredits_extcredit4_num);
        extcredit3Title = header.findViewById(R.id.mycredits_extcredit3_title);
        extcredit3Num = header.findViewById(R.id.mycredits_extcredit3_num);
        extcredit2Title = header.findViewById(R.id.mycredits_extcredit2_title);
        extcredit2Num = header.findViewById(R.id.mycredits_extcredit2_num);
        extcredit5Title = header.findViewById(R.id.mycredits_extcredit5_title);
        extcredit5Num = header.findViewById(R.id.mycredits_extcredit5_num);
        extcredit6Title = header.findViewById(R.id.mycredits_extcredit6_title);
        extcredit6Num = header.findViewById(R.id.mycredits_extcredit6_num);
        formulaExpTip = header.findViewById(R.id.mycredits_credits_formulaexp_tip);
        formulaExp = header.findViewById(R.id.mycredits_credits_formulaexp);
        creditsNum = header.findViewById(R.id.mycredits_credits_num);
        ConstraintLayout layout_crimes = header.findViewById(R.id.mycredits_crimes_layout);
        layout_crimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CrimeActivity.class);
                startActivity(intent);
            }
        });
        adapter.addHeaderView(header);
    }

    @Subscribe
    public void onCreditsChange(CreditsChangeEvent event) {
        // The displayed numbers are adjusted in place rather than fetched again, so they must hold
        // plain integers: until a fetch has filled the header nothing is adjusted, and the next
        // fetch shows the new totals.
        if (creditsNum == null || creditsNum.getText().length() == 0) return;
        // Example: with isPoundsExchange true, a cost of 3 and an amount of 25, "100" in
        // extcredit8Num becomes 97 and "10" in extcredit4Num becomes 35.
        if (event.isPoundsExchange()) {
            extcredit8Num.setText(String.valueOf(Integer.valueOf(extcredit8Num.getText().toString()) - event.getCost()));
            extcredit4Num.setText(String.valueOf(Integer.valueOf(extcredit4Num.getText().toString()) + event.getAmount()));
        } else if (event.isPoundsSpent()) {
            extcredit4Num.setText(String.valueOf(Integer.valueOf(extcredit4Num.getText().toString()) - event.getAmount()));
        } else {
            // The remaining case trades extcredit6 for extcredit2: 14 paid for 7 received turns
            // "50" and "5" into 36 and 12.
            extcredit6Num.setText(String.valueOf(Integer.valueOf(extcredit6Num.getText().toString()) - event.getCost()));
            extcredit2Num.setText(String.valueOf(Integer.valueOf(extcredit2Num.getText().toString()) + event.getAmount()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so the bus stops calling onCreditsChange
        // with views that are gone.
        EventBus.getInstance().unregister(this);
        // A view made again for this fragment loads again, into its own error view.
        loaded = false;
        errorView = null;
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: a view was created since the last load, it has not loaded yet, and
        // the fragment is visible.
        if (pendingLoad && !loaded && isVisibleToUser) {
            // A uid of 0 or less skips the list and the fetch and shows the login error with no
            // reload button.
            if (AppUtils.getUid(activity) > 0) {
                setupQnaList();
                loadCredits();
            }
            else
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);

            // Set in both branches, so a logged-out view does not try again until the view is
            // created anew.
            loaded = true;
            pendingLoad = false;
        }
    }

    private void showError(int textId, int imageId, boolean reload) {
        // A ViewStub can be inflated only once, so later calls show the existing view with the
        // text, image and reload setting passed in.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
        // Only onError passes true, so only network failures can be retried from here.
        if (reload) showReloadButton();
        else hideReloadButton();
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A reload runs setupQnaList again, which puts the list items and the header back once.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setupQnaList must come first so the header views exist before loadCredits fills
                // them.
                setupQnaList();
                loadCredits();
            }
        });
    }

    private void hideError() {
        // Does nothing if no error has been shown yet, because the stub is still uninflated.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
