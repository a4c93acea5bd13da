/*
 * Fetches the user's favorites through ApiRequest2. When data arrives, it builds two pages,
 * favorites and folders, and only then attaches the pager adapter. One menu item changes meaning
 * by page. On page 0 it toggles manage mode and broadcasts DismissEvent, but only when at least
 * one favorite exists. On page 1 it posts PingEvent. The manageMode flag is shared by the click
 * handler, the page listener that retitles the item, and a BlankEvent subscriber that resets it.
 */
package net.evlafen.app.ui.my;

import android.os.Bundle;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.MyfavpageAdapter;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Favlist;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.databinding.ActivityMyfavPageBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.BlankEvent;
import net.evlafen.app.event.DismissEvent;
import net.evlafen.app.event.PingEvent;
import net.evlafen.app.fragment.my.MyfavFragment;
import net.evlafen.app.fragment.my.MyfavlistFragment;
import net.evlafen.app.widget.EventBus;

import rx.Subscriber;

public class MyFavActivity extends ToolbarActivity {

    private ActivityMyfavPageBinding binding;
    /**
     * Filled from the response. onManageClicked checks it so that manage mode cannot start on an
     * empty list.
     */
    private List<Favoritelist> favoriteLists = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu runs. Item 0 is the entry that the handlers below retitle.
     */
    private Menu optionsMenu;
    private MyfavpageAdapter pagerAdapter;

    private boolean manageMode = false;

    /**
     * Example: on page 0 with favorites and manage mode off, the mode turns on, the title becomes
     * 取消, and DismissEvent(true) is posted. A second tap reverses all three.
     */
    private void onManageClicked(Unit event) throws Throwable {
        if (binding.viewPager.getCurrentItem() == 0) {
            if (favoriteLists.size() > 0) {
                if (manageMode) {
                    manageMode = false;
                    optionsMenu.getItem(0).setTitle("批量管理");
                    EventBus.getInstance().post(new DismissEvent(false));
                } else {
                    manageMode = true;
                    optionsMenu.getItem(0).setTitle("取消");
                    EventBus.getInstance().post(new DismissEvent(true));
                }
            }
        } else {
            EventBus.getInstance().post(new PingEvent());
        }
    }

    private void loadFavorites() {
        // If the request fails, no pages are added and a short message is shown.
        addSubscription(new ApiRequest2(new Subscriber<FavoriteData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(FavoriteData favoriteData) {
                // Each favorite starts with its flag set to false.
                for (FavoriteData.F favoriteItems : favoriteData.list) {
                    favoriteLists.add(new Favoritelist(favoriteItems.title, favoriteItems.realdateline, favoriteItems.author, favoriteItems.id, favoriteItems.favid, favoriteItems.typeid, false));
                }
                pagerAdapter.addFragment(MyfavFragment.newInstance(favoriteData));
                List<Favlist> favlists = new ArrayList<>();
                for (FavoriteData.FL folderItems : favoriteData.favlist) {
                    favlists.add(new Favlist(folderItems.favname, folderItems.description, folderItems.flid, folderItems.num));
                }
                // ArrayList is Serializable, so the cast holds.
                pagerAdapter.addFragment(MyfavlistFragment.newInstance((Serializable) favlists));
                // The adapter is set only after both fragments are added, so the pager and tabs
                // see both pages at once.
                binding.viewPager.setAdapter(pagerAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
            }
        }, 1, 0, 0).getSubscription());
    }

    @Subscribe
    public void onManageModeReset(BlankEvent event) {
        manageMode = false;
        if(binding.viewPager.getCurrentItem() == 0) {
            optionsMenu.getItem(0).setTitle("批量管理");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyfavPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        EventBus.getInstance().register(this);

        setTitle(R.string.app_myfav);

        pagerAdapter = new MyfavpageAdapter(getSupportFragmentManager());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the title that matches the current manage mode. Any other page
                // shows 创建收藏夹.
                if(binding.viewPager.getCurrentItem() == 0) {
                    if (manageMode) {
                        optionsMenu.getItem(0).setTitle("取消");
                    } else {
                        optionsMenu.getItem(0).setTitle("批量管理");
                    }
                } else {
                    optionsMenu.getItem(0).setTitle("创建收藏夹");
                }
            }
        });

        loadFavorites();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_myfav, optionsMenu);
        // As in the other screens, taps within 500 ms of the first are dropped.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_manage)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onManageClicked));
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

}
