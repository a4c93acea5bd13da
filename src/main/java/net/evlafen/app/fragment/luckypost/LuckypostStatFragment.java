/*
 * Fetches lucky and evil ranking statistics once and shows them as two tabs, each backed by a
 * child fragment. When lazyLoad runs while visible, loadData subscribes. onNext appends the
 * response's gllist and bllist to luckyItems and evilItems, and onCompleted opens the lucky tab.
 * showLuckyTab and showEvilTab create their child fragment on first use, passing the matching list
 * through newInstance with the tags "lucky" and "evil". onCreateView looks up those tags so
 * existing children are reused. Every tab switch first commits a hide of both children, then
 * commits a show of the chosen one.
 */
package net.evlafen.app.fragment.luckypost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.LuckypostModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LuckypostStatlist;
import net.evlafen.app.data.LuckypostStatData;
import net.evlafen.app.databinding.FragmentLuckypoststatBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LuckypostStatFragment extends BaseLazyFragment {

    private FragmentLuckypoststatBinding binding;
    /**
     * These lists collect rows from onNext and are handed to the child fragments when those are
     * first created.
     */
    private List<LuckypostStatlist> luckyItems = new ArrayList<>();
    private List<LuckypostStatlist> evilItems = new ArrayList<>();
    private LuckypostStatLuckyFragment luckyFragment;
    private LuckypostStatEvilFragment evilFragment;
    /**
     * Set right after loadData starts, so the statistics are requested at most once per instance,
     * even if the request fails.
     */
    private boolean isDataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化binding
        binding = FragmentLuckypoststatBinding.inflate(inflater, container, false);
        // Children kept by the child FragmentManager are found again by tag, so a new view does
        // not add second copies.
        evilFragment = (LuckypostStatEvilFragment) getChildFragmentManager().findFragmentByTag("evil");
        luckyFragment = (LuckypostStatLuckyFragment) getChildFragmentManager().findFragmentByTag("lucky");

        // 设置点击监听器
        addDisposable(AppUtils.bindClick(binding.tabLucky, this::onLuckyTabClick));
        addDisposable(AppUtils.bindClick(binding.tabEvil, this::onEvilTabClick));

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // 只需要检查数据是否已加载和是否可见
        if (isDataLoaded || !isVisibleToUser) {
            return;
        }

        // 开始加载数据
        loadData();

        // 标记为已加载
        isDataLoaded = true;
    }

    private void loadData() {
        // This request takes no page or type, unlike the list fragments, and returns both rankings
        // in one response.
        addSubscription(new LuckypostModel(new Subscriber<LuckypostStatData>() {
            @Override
            public void onCompleted() {
                // An evil tab opened while loading holds an empty list; drop it so it is rebuilt
                if (evilFragment != null) {
                    // A removed evil fragment is set to null so that showEvilTab builds a new one
                    // from the now-filled evilItems.
                    getChildFragmentManager().beginTransaction().remove(evilFragment).commit();
                    evilFragment = null;
                }
                // 显示吉星Tab
                showLuckyTab();
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast appears. No tab is shown, and isDataLoaded is already
                // true, so lazyLoad does not retry.
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(LuckypostStatData data) {
                // 更新数据
                for (LuckypostStatData.G item : data.gllist) {
                    luckyItems.add(new LuckypostStatlist(item.times, item.uid, item.username, item.osspath));
                }

                for (LuckypostStatData.G item : data.bllist) {
                    evilItems.add(new LuckypostStatlist(item.times, item.uid, item.username, item.osspath));
                }
            }
        }).getSubscription());
    }

    private void onLuckyTabClick(View view) {
        showLuckyTab();
    }

    private void onEvilTabClick(View view) {
        showEvilTab();
    }

    /**
     * The tab states are updated before the fragments, so the highlighted tab changes even though
     * the transactions run later.
     */
    public void showEvilTab() {
        // 更新Tab状态
        binding.tabLucky.setSelected(false);
        binding.tabEvil.setSelected(true);

        // 切换显示的Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (evilFragment == null) {
            // The ArrayList itself is passed as the Serializable argument; the child reads it back
            // from its arguments in onCreateView.
            evilFragment = LuckypostStatEvilFragment.newInstance((Serializable) evilItems);
            transaction.add(R.id.fragment_container, evilFragment, "evil");
        }

        // hideAllTabs commits its own transaction first. The show in this transaction then runs
        // after that hide and makes the chosen child visible again.
        hideAllTabs();
        transaction.show(evilFragment);
        transaction.commit();
    }

    public void showLuckyTab() {
        // 更新Tab状态
        binding.tabLucky.setSelected(true);
        binding.tabEvil.setSelected(false);

        // 切换显示的Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // On first use the child is created with luckyItems and tagged "lucky", matching the
        // lookup in onCreateView.
        if (luckyFragment == null) {
            luckyFragment = LuckypostStatLuckyFragment.newInstance((Serializable) luckyItems);
            transaction.add(R.id.fragment_container, luckyFragment, "lucky");
        }

        hideAllTabs();
        transaction.show(luckyFragment);
        transaction.commit();
    }

    /**
     * Only children that exist are hidden; with neither created, an empty transaction is
     * committed.
     */
    private void hideAllTabs() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (luckyFragment != null) {
            transaction.hide(luckyFragment);
        }

        if (evilFragment != null) {
            transaction.hide(evilFragment);
        }

        transaction.commit();
    }
}
