/*
 * Lists the user's favorites page by page in the recycler view set up by MyItemActivity. onCreate
 * registers on the event bus, attaches a FavoriteAdapter and loads the current page. Each response
 * is written into the adapter at that page's offset, and when more than one page exists the
 * inherited load-more listener calls loadPage for the next one. Bus events reload from page 1 on a
 * new login, clear the list on logout and recreate the screen on a night-mode change.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDelegate;
import android.view.View;

import rx.Subscriber;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.adapter.FavoriteAdapter;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.widget.EventBus;

public class FavoriteActivity extends MyItemActivity {

    private List<Favoritelist> favoriteList = new ArrayList<>();
    private FavoriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);

        setTitle(R.string.app_myfav);
        mRecyclerView.setHasFixedSize(true);
        adapter = new FavoriteAdapter(R.layout.item_favorite, favoriteList);
        mRecyclerView.setAdapter(adapter);

        // Initialize contents
        loadPage(page);

        // Highlight the menu item
        highlightNavigationItem(R.id.navigation_fav, R.color.drawer_icon_fav, R.color.drawer_text_fav);

    }

    @Override
    protected void loadPage(int mpage) {
        Subscriber result = new Subscriber() {
            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to FavoriteData, so the request must emit that type.
                handleData((FavoriteData) o);
            }

            @Override
            public void onCompleted() {
                // maxPage was set by handleData during onNext, so load-more is wired only when the
                // server reports a second page.
                if (maxPage > 1) {
                    setupLoadMore(adapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(FavoriteActivity.this, e);
                showErrorView(R.string.error_network, R.drawable.place_holder_network_error);
            }

            public void handleData(FavoriteData favoriteData) {
                if (favoriteData.count == 0) {
                    // No result
                    showErrorView(R.string.error_nofav, R.drawable.place_holder_collection);
                } else {
                    // Start index is (page - 1) * tpp: with tpp 20, the rows of page 3 go to
                    // positions 40, 41 and on. It reads the field page, which callers set to the
                    // value passed as mpage.
                    int i = ((page) * favoriteData.tpp) - favoriteData.tpp;
                    maxPage = favoriteData.maxpage;
                    for (FavoriteData.F mList : favoriteData.list) {
                        Favoritelist favoritelist = new Favoritelist(mList.title, mList.realdateline, mList.author, mList.id, mList.favid, mList.typeid, false);
                        adapter.addItem(i++, favoritelist);
                    }
                }
            }
        };
        ApiRequest2 requestModel = new ApiRequest2(result, mpage, 0, 0);
        addSubscription(requestModel.getSubscription());

        // 插入监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(FavoriteActivity.this, ViewthreadActivity.class);
                intent.putExtra("tid", adapter.getItem(position).getId());
                startActivity(intent);

            }
        });
    }

    @Subscribe
    public void onPageEvent(PostDetailEvent event) {
        // A new login hides any placeholder and restarts at page 1; user info is shown, saved and
        // the session refreshed on every event.
        if (event.isNewLogin()) {
            hideErrorView();
            page = 1;
            loadPage(page);
        }
        showUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits());
        saveUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits(), event.getReadaccess());
        refreshSession(event.isNewLogin());
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        showLoggedOut();
        requestLogout(event.getMessage());
        showErrorView(R.string.error_nologin, R.drawable.place_holder_followee_dynamic);
        // With maxPage back at 1, a still-attached load-more listener finds page >= maxPage and
        // disables itself.
        maxPage = 1;
        adapter.clearAll();
    }

    @Subscribe
    public void onNightModeEvent(BrightnessEvent event) {
        if (event.isNightMode()) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        // recreate rebuilds the activity under the local night mode just set, with the fade
        // animation chosen above.
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

}
