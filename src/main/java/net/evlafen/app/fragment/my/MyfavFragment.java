/*
 * Shows the signed-in user's favorites as a list. The list is first filled from a serialized
 * FavoriteData passed in the arguments, then reloaded from the server by page and by forum filter.
 * onRefresh and forum selection reset page to 1 and call loadFavorites, while load-more raises
 * page before the same call, so one onNext either replaces or appends rows. A DismissEvent on the
 * bus switches check mode on or off. In check mode, checkedFavs collects "favorite[id]" keys that
 * the bulk unfavorite and move requests send. The move dialog gets requestId, and only a RateEvent
 * carrying that value starts the move request.
 */
package net.evlafen.app.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FavoriteAdapter;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.FavoriteForumlist;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityMyfavBinding;
import net.evlafen.app.event.PageInfoEvent;
import net.evlafen.app.event.RateEvent;
import net.evlafen.app.event.DismissEvent;
import net.evlafen.app.event.BlankEvent;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.FavMoveFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyfavFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 1-based page of the last request. loadNextPage raises it before loading, and onError lowers
     * it again so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Last page count reported by the server. Load-more is switched on only when it is above 1,
     * and onLoadMore stops once page reaches it.
     */
    private int maxPage = 1;
    /**
     * Set in onCreateView and cleared by the first lazyLoad that passes its visibility checks, so
     * the login check runs once per view.
     */
    private boolean needsLoad;
    private boolean loggedIn;
    /**
     * Stays null until the error stub is first inflated by showErrorView.
     */
    private View errorView;
    /**
     * Forum filter sent with every list request. 0 is the "All forums" entry at index 0 of forums.
     */
    private int forumId = 0;
    /**
     * Random value in [0, 1) made for each view. It is handed to the move dialog and compared with
     * RateEvent.getRate() so this fragment only reacts to its own move.
     */
    private double requestId;
    private AppCompatActivity activity;
    private ActivityMyfavBinding binding;

    private FavoriteAdapter adapter;
    /**
     * Initial backing list given to the adapter constructor. Later loads pass new lists to
     * setNewData or addAll.
     */
    private List<Favoritelist> favorites = new ArrayList<>();
    /**
     * Filter choices in menu order: "All forums" first, then the server's forums, so a menu item's
     * order is its index here.
     */
    private List<FavoriteForumlist> forums = new ArrayList<>();
    private boolean checkMode;
    private boolean forumsLoaded;
    /**
     * Selected favorites, keyed "favorite[favid]" with the favid as value, e.g. favid 305 maps
     * "favorite[305]" to 305. It is passed whole to the unfavorite and move requests.
     */
    private Map<String, Integer> checkedFavs;

    private FavoriteData favData;

    /**
     * Does nothing before the stub has been inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorView(@StringRes int error, @DrawableRes int drawable, boolean showButton) {
        // The stub can only be inflated once. Text, image and button are set on every call, so a
        // different error or drawable passed later replaces the earlier one.
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        TextView text = errorView.findViewById(R.id.error_text);
        ImageView img = errorView.findViewById(R.id.error_img);
        text.setText(error);
        img.setImageResource(drawable);
        if (showButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * The menu is rebuilt from forums on every open, so items always match the current forums
     * list.
     */
    private void showForumMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        fillForumMenu(popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(item -> onForumMenuItemClick(item));
    }

    /**
     * The position is captured when the menu opens and is passed on to the delete dialog and
     * request.
     */
    private void showItemMenu(View anchor, int position) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_myrepeat_more, popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(item -> onItemMenuItemClick(position, item));
    }

    /**
     * Only valid after showErrorView has inflated errorView. The click binding goes to
     * addDisposable so the base fragment manages its lifetime.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    /**
     * The loop stops before the footer rows: with 12 items and 1 footer it updates indexes 0 to
     * 10. The notify then covers the full count.
     */
    private void setAllShowCheck(boolean checkMode) {
        for (int i = 0; i < adapter.getItemCount()-adapter.getFooterViewCount(); i++) {
            adapter.getItem(i).setShowCheck(checkMode);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void setButtonsEnabled(boolean enabled) {
        binding.deleteItem.setEnabled(enabled);
        binding.moveItem.setEnabled(enabled);
    }

    /**
     * Unchecking clears the map and disables the buttons first. Checking enables them only inside
     * the loop, so an empty list leaves them as they were. Re-checking uses the same keys, so
     * entries are overwritten, not duplicated.
     */
    private void setAllChecked(boolean checked) {
        if (!checked) {
            checkedFavs.clear();
            setButtonsEnabled(false);
        }

        for (int i = 0; i < adapter.getItemCount()-adapter.getFooterViewCount(); i++) {
            if (checked) {
                setButtonsEnabled(true);
                checkedFavs.put("favorite[" + adapter.getItem(i).getFavid() + "]", adapter.getItem(i).getFavid());
            }
            adapter.getItem(i).setChecked(checked);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * tid here is the favid picked in onItemMenuItemClick. The confirm button passes it with the
     * row position to deleteFavorite.
     */
    private void showDeleteDialog(int position, int tid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定删除该收藏？");
        builder.setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(position, tid, dialog, which));
        builder.setNegativeButton("取消", MyfavFragment::dismissDialog);
        builder.create().show();
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Every item has id 0, so only its order, equal to the index in forums, tells items apart in
     * onForumMenuItemClick.
     */
    private void fillForumMenu(Menu menu) {
        menu.clear();
        for (int i = 0; i < forums.size(); i++) {
            menu.add(Menu.NONE, 0, i, forums.get(i).getName());
        }
    }

    /**
     * Starts the asynchronous delete, then closes the dialog. The row goes away only when the
     * server replies with success.
     */
    private void onDeleteConfirmed(int position, int tid, DialogInterface dialog, int which) {
        deleteFavorite(position, tid);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onUnfavoriteConfirmed(DialogInterface dialog, int which) {
        unfavoriteSelected();
        dialog.dismiss();
    }

    /**
     * Work is posted to a Handler on the current looper so it runs after the adapter's load-more
     * callback returns. With page 3 of 3 it ends load-more; with page 2 of 3 it requests page 3.
     */
    private void onLoadMore() {
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * page must rise before loadFavorites reads it, so the request asks for the next page and
     * onNext appends instead of replacing.
     */
    private void loadNextPage() {
        page++;
        loadFavorites();
    }

    private void onForumSelectClick(View view) {
        showForumMenu(binding.selectForum);
    }

    private void onUnfavoriteClick(View view) {
        showUnfavoriteDialog();
    }

    private void onMoveClick(View view) {
        showMoveDialog();
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setAllChecked(isChecked);
    }

    /**
     * Of the row's child views, only the more button reacts; it opens the per-row menu.
     */
    private void onItemMoreClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.more_button) {
            showItemMenu(view, position);
        }
    }

    /**
     * In check mode, a tap toggles the row's selection. The map is updated from the old checked
     * state before the flag is flipped, and removing the last key disables the buttons.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getItem(position).isShowCheck()) {
            if (this.adapter.getItem(position).isChecked()) {
                checkedFavs.remove("favorite[" + this.adapter.getItem(position).getFavid() + "]");

                if (checkedFavs.size() == 0) {
                    setButtonsEnabled(false);
                }
            } else {
                setButtonsEnabled(true);
                checkedFavs.put("favorite[" + this.adapter.getItem(position).getFavid() + "]", this.adapter.getItem(position).getFavid());
            }
            this.adapter.getItem(position).setChecked(!this.adapter.getItem(position).isChecked());
            this.adapter.notifyItemChanged(position);
        } else {
            Intent intent;
            // && binds tighter than ||, so typeid 17 opens the puzzle screen whatever the id.
            // Typeid 71 with id 54885 fails the first test and the second, and opens
            // ViewthreadActivity.
            if (this.adapter.getItem(position).getId() >= 54886 && this.adapter.getItem(position).getTypeid() == 71 || this.adapter.getItem(position).getTypeid() == 17) {
                intent = new Intent(activity, ViewthreadPuzzleActivity.class);
            } else if (this.adapter.getItem(position).getTypeid() == 72 && this.adapter.getItem(position).getId() >= 54885 || this.adapter.getItem(position).getTypeid() == 15) {
                intent = new Intent(activity, ViewthreadAnswerActivity.class);
            } else {
                intent = new Intent(activity, ViewthreadActivity.class);
            }
            intent.putExtra("tid", this.adapter.getItem(position).getId());
            startActivity(intent);
        }
    }

    /**
     * Page 1 makes onNext replace the adapter data instead of appending to it.
     */
    private void resetAndLoad() {
        page = 1;
        loadFavorites();
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * The item's order indexes forums to get the label and fid. The spinner is posted to the swipe
     * container's queue, and onRefresh reloads page 1 with the new filter. Returning true marks
     * the click as handled.
     */
    private boolean onForumMenuItemClick(MenuItem item) {
        binding.selectForum.setText(forums.get(item.getOrder()).getName());
        forumId = forums.get(item.getOrder()).getFid();
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
        return true;
    }

    /**
     * The clicked item is not checked, so every entry in this menu leads to the delete dialog.
     */
    private boolean onItemMenuItemClick(int position, MenuItem item) {
        showDeleteDialog(position, adapter.getItem(position).getFavid());
        return true;
    }

    private void beginRefresh() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Shows the spinner and reloads page 1 with the current forum filter.
     */
    private void onReloadClick(View view) {
        binding.swipeContainer.post(this::beginRefresh);
        onRefresh();
    }

    /**
     * Posts a BlankEvent before each request. The request is sent with the current page and
     * forumId, and addSubscription ties it to the base fragment.
     */
    private void loadFavorites() {
        EventBus.getInstance().post(new BlankEvent());
        addSubscription(new ApiRequest2(new Subscriber<FavoriteData>() {
                @Override
                public void onCompleted() {
                    // Runs after each successful load, so load-more is switched on once the server
                    // reports more than one page.
                    if (maxPage > 1) {
                        enableLoadMore();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Lowers page only when a later page failed, so page never drops below 1. The
                    // error view offers a reload button.
                    if (page > 1) {
                        page--;
                    }
                    adapter.loadMoreEnd(false);
                    showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                    binding.swipeContainer.setRefreshing(false);
                    binding.swipeContainer.setEnabled(true);
                }

                @Override
                public void onNext(FavoriteData data) {
                    // A zero count shows the empty view and clears the adapter, so rows from an
                    // earlier filter do not stay in the list behind it.
                    if (data.count == 0) {
                        adapter.setNewData(new ArrayList<>());
                        showErrorView(R.string.error_nofav, R.drawable.place_holder_favorite, false);
                    } else {
                        hideErrorView();
                        // maxPage is updated only when the result has rows. An empty result keeps
                        // the previous value.
                        maxPage = data.maxpage;//获取最大页数
                        List<Favoritelist> favoritelist = new ArrayList<>();
                        for (FavoriteData.F item : data.list) {
                            favoritelist.add(new Favoritelist(item.title, item.realdateline, item.author, item.id, item.favid, item.typeid, false));
                        }
                        if (page == 1) {
                            adapter.setNewData(favoritelist);
                        } else {
                            adapter.addAll(favoritelist);
                        }
                    }

                    // Runs for both the empty and non-empty results, so the load-more footer and
                    // the spinner always stop.
                    adapter.loadMoreComplete();
                    binding.swipeContainer.setRefreshing(false);
                    binding.swipeContainer.setEnabled(true);
                }
            }, page, forumId, 0
        ).getSubscription());
    }

    /**
     * Only the confirm button starts unfavoriteSelected. The cancel button just closes the dialog.
     */
    private void showUnfavoriteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定要取消收藏选中的内容吗？");
        builder.setPositiveButton("确定", this::onUnfavoriteConfirmed);
        builder.setNegativeButton("取消", MyfavFragment::dismissDialogOnCancel);
        builder.create().show();
    }

    /**
     * Sends the whole checkedFavs map with the form hash, so every selected favorite is removed in
     * one request.
     */
    private void unfavoriteSelected() {
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(MessageData data) {
                    String messageval = data.messageval;
                    String messagestr = data.messagestr;
                    if (messageval.equals("favorite_delete_succeed")) {
                        // Walks backward from the last non-footer row so that removing a row does
                        // not shift the indexes still to be visited.
                        for (int i = adapter.getItemCount()-1-adapter.getFooterViewCount(); i >= 0; i--) {
                            if (checkedFavs.containsKey("favorite[" + adapter.getItem(i).getFavid() + "]")) {
                                adapter.removeItem(i);
                            }
                        }
                        EventBus.getInstance().post(new BlankEvent());
                        adapter.setCheckable(true);
                        // The rows are removed before setAllChecked(false) clears checkedFavs,
                        // because the loop above needs the selected keys.
                        setAllShowCheck(false);
                        setAllChecked(false);
                        binding.manageLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }
            }, checkedFavs, AppUtils.getFormhash(activity)
        ).getSubscription());
    }

    /**
     * requestId is passed so that onFavMoveEvent can tell its own RateEvent from any other.
     */
    private void showMoveDialog() {
        FavMoveFragment dialog = FavMoveFragment.create(0, requestId);
        dialog.show(getChildFragmentManager(), "move_act");
    }

    /**
     * onCreateView reads this argument under the "favdata" key and casts it to FavoriteData, so
     * callers must pass that type.
     */
    public static MyfavFragment newInstance(Serializable favdata) {//利用Bundle向Fragment传递序列化的信息
        Bundle args = new Bundle();
        args.putSerializable("favdata", favdata);
        MyfavFragment fragment = new MyfavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the form hash and favid. On "do_success" it removes the row at the position captured
     * when the menu opened; any other reply shows the server's message.
     */
    private void deleteFavorite(int position, int tid) {
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(MessageData data) {
                    String messageval = data.messageval;
                    String messagestr = data.messagestr;
                    if (messageval.equals("do_success")) {
                        adapter.removeItem(position);
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }
            }, AppUtils.getFormhash(activity), tid
        ).getSubscription());
    }

    /**
     * isDismissed true enters check mode, which calls setCheckable(false) and shows the manage
     * bar. False leaves check mode, clears all selections and hides the bar.
     */
    @Subscribe
    public void onSelectModeEvent(DismissEvent dismiss) {
        if (dismiss.isDismissed()) {
            checkMode = true;
            adapter.setCheckable(false);
            setAllShowCheck(true);
            binding.manageLayout.setVisibility(View.VISIBLE);
        } else {
            checkMode = false;
            adapter.setCheckable(true);
            setAllShowCheck(false);
            setAllChecked(false);
            binding.manageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list from the arguments, registers on the bus and wires the listeners. It ends
     * with lazyLoad, whose login check runs only when the fragment is visible and not hidden.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityMyfavBinding.inflate(inflater, container, false);

        favData=(FavoriteData) getArguments().getSerializable("favdata");//接收序列化信息--收藏列表

        EventBus.getInstance().register(this);
        requestId = Math.random();//生成随机数，0.00~1.00
        activity = (AppCompatActivity) getActivity();

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, manager.getOrientation()));
        binding.recyclerView.setHasFixedSize(true);
        adapter = new FavoriteAdapter(R.layout.item_favorite, favorites);
        binding.recyclerView.setAdapter(adapter);

        // Seeds the list the same way onNext does, so the first page appears without a request. An
        // empty list shows the no-favorites view instead.
        if (favData.list.size() == 0) {
            showErrorView(R.string.error_nofav, R.drawable.place_holder_favorite, false);
        } else {
            maxPage = favData.maxpage;//获取最大页数
            List<Favoritelist> favoritelist = new ArrayList<>();
            for (FavoriteData.F item : favData.list) {
                favoritelist.add(new Favoritelist(item.title, item.realdateline, item.author, item.id, item.favid, item.typeid, false));
            }
            adapter.setNewData(favoritelist);
            if (maxPage > 1) {
                enableLoadMore();
            }
        }

        // "All forums" with fid 0 is always placed first, so a menu item's order equals its index
        // in forums.
        // forumsLoaded is a field, so the server's forum list is appended only on the first view
        // creation. The "All forums" row is added together with it.
        if (!forumsLoaded) {
            forums.add(0, new FavoriteForumlist("所有版块", 0));
            int i =1;
            for (FavoriteData.FO fo: favData.forumlist) {
                forums.add(i, new FavoriteForumlist(fo.name, fo.fid));
                i++;
            }
            forumsLoaded = true;
        }

        // A new map for each view, so selections never carry over from an earlier view. It is
        // created before the click listeners that write to it.
        checkedFavs = new LinkedHashMap<>();

        addDisposable(AppUtils.bindClick(binding.selectForum, this::onForumSelectClick));
        addDisposable(AppUtils.bindClick(binding.deleteItem, this::onUnfavoriteClick));
        addDisposable(AppUtils.bindClick(binding.moveItem, this::onMoveClick));

        binding.checkAll.setOnCheckedChangeListener(this::onCheckedChanged);

        adapter.setOnItemChildClickListener(this::onItemMoreClick);

        adapter.setOnItemClickListener(this::onItemClick);

        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment registers on the bus in onCreateView, which can run more than once, so it
        // unregisters with each view.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Called by the swipe gesture, forum selection and reload. Posting defers resetAndLoad until
     * the current callback returns.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::resetAndLoad);
    }

    /**
     * Runs once per needsLoad. It only checks the login state: a uid above 0 sets loggedIn, which
     * makes later calls skip this block; otherwise the not-logged-in view is shown.
     */
    @Override
    protected void lazyLoad() {
        if (needsLoad && !loggedIn && isVisibleToUser && !isHidden()) {
            if (AppUtils.getUid(activity) > 0) {
                loggedIn = true;
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            needsLoad = false;
        }
    }

    @Subscribe
    public void onFavMoveEvent(RateEvent ratevent) {
        // Exact double comparison against this fragment's random requestId, so moves started by
        // another instance are ignored.
        if (ratevent.getRate() != requestId) {
            return;
        }
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(MessageData data) {
                    String messageval = data.messageval;
                    String messagestr = data.messagestr;
                    if (messageval.equals("favorite_move_do_success")) {
                        for (int i = adapter.getItemCount()-1-adapter.getFooterViewCount(); i >= 0; i--) {
                            if (checkedFavs.containsKey("favorite[" + adapter.getItem(i).getFavid() + "]")) {
                                adapter.removeItem(i);
                            }
                        }
                        // checkedFavs.size() is read here, before setAllChecked(false) clears the
                        // map, so the event carries the number of moved favorites.
                        EventBus.getInstance().post(new PageInfoEvent(3, ratevent.getCount(), checkedFavs.size()));
                        EventBus.getInstance().post(new BlankEvent());
                        adapter.setCheckable(true);
                        setAllShowCheck(false);
                        setAllChecked(false);
                        binding.manageLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }
            }, checkedFavs, 0, ratevent.getCount()
        ).getSubscription());
    }

    /**
     * Registers onLoadMore as the adapter's load-more listener. Called after the initial data and
     * after each successful load when maxPage is above 1.
     */
    protected void enableLoadMore() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }
}
