/*
 * Lists the user's friends page by page in the recycler view set up by MyItemActivity. onCreate
 * registers on the event bus, attaches a FriendlistAdapter, highlights the friend entry in the
 * drawer and loads the current page. Each response is written into the adapter at that page's
 * offset and, beyond one page, the inherited load-more listener asks loadPage for the next. A new
 * login reloads from page 1, logout clears the list and shows the login placeholder, and a
 * night-mode change recreates the screen.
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
import net.evlafen.app.api.request.FriendRequest;
import net.evlafen.app.adapter.FriendlistAdapter;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Friendlist;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.widget.EventBus;

public class FriendActivity extends MyItemActivity {

    private List<Friendlist> friendList=new ArrayList<>();
    protected FriendlistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);

        setTitle(R.string.app_myfriend);
        adapter = new FriendlistAdapter(this,R.layout.item_friend,friendList);
        mRecyclerView.setAdapter(adapter);

        // Highlight the menu item
        highlightNavigationItem(R.id.navigation_friend, R.color.drawer_icon_friend, R.color.drawer_text_friend);

        // Initialize contents
        loadPage(page);
    }

    @Override
    protected void loadPage(int mpage) {
        Subscriber result = new Subscriber() {
            @Override
            public void onNext(Object o) {
                // Items arrive untyped and are cast to FriendData; any other type here throws
                // ClassCastException.
                handleData((FriendData) o);
            }

            @Override
            public void onCompleted() {
                if (maxPage > 1) {
                    setupLoadMore(adapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(FriendActivity.this, e);
                // Any failure is reported to analytics and then covers the list with the network
                // placeholder.
                showErrorView(R.string.error_network, R.drawable.place_holder_network_error);
            }

            public void handleData(FriendData friendData) {
                if (friendData.count == 0) {
                    // No result
                    showErrorView(R.string.error_nofriend, R.drawable.place_holder_followee_dynamic);
                } else {
                    // Rows are placed from (page - 1) * tpp: with tpp 10, page 2 fills positions
                    // 10 to 19 when it has ten entries.
                    int i = ((page) * friendData.tpp) - friendData.tpp;
                    maxPage = friendData.maxpage;
                    for (FriendData.F list : friendData.list) {
                        Friendlist friendlist = new Friendlist(list.username, list.note, list.recentnote, list.uid);
                        adapter.addItem(i++, friendlist);
                    }
                }
            }
        };
        FriendRequest requestModel = new FriendRequest(result, mpage);
        addSubscription(requestModel.execute());

        // 插入监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(FriendActivity.this, UserProfileActivity.class);
                // Both the uid and the username of the tapped row are passed to the profile
                // screen.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("name", adapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onPageEvent(PostDetailEvent event) {
        // A new login hides the placeholder and restarts from page 1; user info is shown, saved
        // and the session refreshed regardless.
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
        // maxPage 1 makes any still-attached load-more listener disable itself instead of
        // fetching.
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
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus no longer calls this destroyed instance.
        EventBus.getInstance().unregister(this);
    }

}
