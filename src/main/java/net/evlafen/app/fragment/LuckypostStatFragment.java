/*
 * Loads lucky and evil stats in one request the first time the fragment becomes visible, and shows
 * them in two tabs. handleData appends the gllist rows to luckyList and the bllist rows to
 * evilList; onCompleted then sets dataReady and opens the lucky tab. Each tab click selects its
 * button, creates that tab's child fragment on first use with its list as an argument, hides both
 * children in a separate transaction, and shows the chosen one in fragment_container.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LuckypostStatlist;
import net.evlafen.app.data.LuckypostStatData;
import net.evlafen.app.network.request.LuckypostListRequest;

public class LuckypostStatFragment extends BaseLazyFragment {

    @BindView(R.id.lucky) TextView luckyButton;
    @BindView(R.id.evil) TextView evilButton;

    private LuckypostStatLuckyFragment luckyFragment;
    private LuckypostStatEvilFragment evilFragment;

    private boolean loaded;

    /**
     * Stays false until the request completes, including after an error, and blocks both tab
     * handlers until then.
     */
    private boolean dataReady;

    private List<LuckypostStatlist> luckyList = new ArrayList<>();
    private List<LuckypostStatlist> evilList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luckypoststat, container, false);
        ButterKnife.bind(this, view);

        return view;

    }

    private void loadStats() {

        addSubscription(new LuckypostListRequest(new Subscriber() {

            @Override
            public void onNext(Object listData) {
                handleData((LuckypostStatData) listData);
            }

            @Override
            public void onCompleted() {
                dataReady = true;
                showLucky();
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(getActivity(), e);
                // On failure only a toast is shown; dataReady stays false, so tab taps do nothing,
                // and lazyLoad does not retry for this instance.
                ToastUtils.show(R.string.error_network);
            }

            public void handleData(LuckypostStatData result) {
                for(LuckypostStatData.StatItem item : result.gllist) {
                    luckyList.add(new LuckypostStatlist(item.times, item.uid, item.username));
                }
                for(LuckypostStatData.StatItem item : result.bllist) {
                    evilList.add(new LuckypostStatlist(item.times, item.uid, item.username));
                }
            }

        }).subscribe());

    }

    @OnClick(R.id.lucky) public void showLucky() {
        if(!dataReady) {
            return;
        }
        luckyButton.setSelected(true);
        evilButton.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Each child is created once and reused after that; a tap before the data arrives is
        // ignored.
        if(luckyFragment == null) {
            luckyFragment = new LuckypostStatLuckyFragment();
            // The list object itself is handed over as the child's argument; the cast works
            // because luckyList holds an ArrayList.
            luckyFragment = LuckypostStatLuckyFragment.newInstance((Serializable) luckyList);
            fragmentTransaction.add(R.id.fragment_container, luckyFragment);
        }

        // hideFragments commits its own transaction hiding whichever children exist; the show in
        // this transaction then leaves only the chosen one visible.
        hideFragments();
        fragmentTransaction.show(luckyFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.evil) public void showEvil() {
        if(!dataReady) {
            return;
        }
        luckyButton.setSelected(false);
        evilButton.setSelected(true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if(evilFragment == null) {
            evilFragment = new LuckypostStatEvilFragment();
            evilFragment = LuckypostStatEvilFragment.newInstance((Serializable) evilList);
            fragmentTransaction.add(R.id.fragment_container, evilFragment);
        }

        hideFragments();
        fragmentTransaction.show(evilFragment);

        // Unlike showLucky, this uses commit(), which throws if it is called after the host's
        // state has been saved.
        fragmentTransaction.commit();
    }

    private void hideFragments() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if(luckyFragment != null) {
            fragmentTransaction.hide(luckyFragment);
        }

        if(evilFragment != null) {
            fragmentTransaction.hide(evilFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void lazyLoad() {
        // loaded makes this run once per instance, on the first visible call; the request here is
        // built from the subscriber alone, with no page arguments.
        if(!loaded && isVisibleToUser) {
            loadStats();
            loaded = true;
        }
    }
}
