/*
 * Shows the saved threads of one favorites folder in a paged, pull-to-refresh list that can be
 * filtered by forum. It also lets the user edit or delete the folder, remove a single entry, or
 * pick entries in a manage mode and delete or move them together. onCreate reads the folder's
 * fields from the intent and calls onRefresh, which resets to page 1, leaves manage mode and calls
 * loadFavorites; later pages come from the adapter's load-more listener once maxPage is above 1.
 * Picked entries live in checkedFavorites, which the batch requests send and then use to remove
 * rows. Successful changes post a PageInfoEvent on the app EventBus, and the move flow returns
 * through a RateEvent matched against requestToken.
 */
package net.evlafen.app.ui.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FavoriteAdapter;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.FavoriteForumlist;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityMyfavDetailBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.PageInfoEvent;
import net.evlafen.app.event.RateEvent;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.FavMoveFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyFavDetailActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityMyfavDetailBinding binding;
    /**
     * Page to request next. A refresh resets it to 1 and loadNextPage raises it; page 1 replaces
     * the adapter data, while later pages are appended.
     */
    private int page = 1;
    /**
     * Taken from the last non-empty response and compared with page to decide whether another page
     * can be loaded; an empty response leaves it unchanged.
     */
    private int maxPage = 1;
    /**
     * Forum filter sent with every list request; 0 matches the "所有版块" entry kept at index 0 of
     * forumList.
     */
    private int forumId = 0;
    /**
     * Count shown in the info line. It starts from the intent extra and is then lowered locally
     * after each delete or move instead of being reloaded.
     */
    private int threadNum;
    /**
     * Set after the first non-empty response has filled forumList, so later pages and refreshes do
     * not insert the same forums again.
     */
    private boolean forumsLoaded;
    /**
     * Random per-instance value handed to FavMoveFragment; onFavMoved ignores any RateEvent whose
     * rate differs, so only moves started here are sent.
     */
    private double requestToken;
    /**
     * Passed back unchanged in the PageInfoEvent posted after the folder is edited or deleted.
     */
    private int pos;
    private String favName;
    /**
     * The string "0" means the folder has no description: the description view then stays hidden,
     * and an empty edit is stored as "0".
     */
    private String desc;
    /**
     * 0 means there is no folder: onCreate shows the no-favorites placeholder and binds no buttons
     * and loads nothing.
     */
    private int flId = 0;
    private boolean manageMode = false;
    private View errorView;
    /**
     * Saved in onCreateOptionsMenu. Item 0 is retitled when entering and leaving manage mode, and
     * exitManageMode does nothing while this is null.
     */
    private Menu menu;

    private FavoriteAdapter adapter;
    private List<Favoritelist> favoriteList = new ArrayList<>();
    /**
     * A row's index here doubles as its order in the forum popup menu, which is how a picked menu
     * item is mapped back to its fid.
     */
    private List<FavoriteForumlist> forumList = new ArrayList<>();
    /**
     * Picked entries keyed "favorite[favid]" and mapped to the favid. The map is passed as-is to
     * the batch delete and move requests, and a key already present is just overwritten.
     */
    private Map<String, Integer> checkedFavorites;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyfavDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        // Registers onFavMoved for RateEvent; onDestroy unregisters it.
        EventBus.getInstance().register(this);
        setupToolbar();
        setTitle("");

        requestToken = Math.random();

        Intent intent = getIntent();
        favName = intent.getStringExtra("favname");
        flId = intent.getIntExtra("flid", 0);
        desc = intent.getStringExtra("desc");
        threadNum = intent.getIntExtra("threadnum",0);
        pos = intent.getIntExtra("pos",0);

        // desc "0" means no description, so the view keeps its default visibility.
        if (!desc.equals("0")) {
            binding.description.setText(desc);
            binding.description.setVisibility(View.VISIBLE);
        }

        binding.info.setText("已收藏 " + threadNum + " 篇帖子");
        setTitle(favName);
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        binding.recyclerView.setHasFixedSize(true);  //使RV具有固定的大小，从而改善RV的性能

        adapter = new FavoriteAdapter(R.layout.item_favorite, favoriteList);
        binding.recyclerView.setAdapter(adapter);

        // Fixed "all forums" entry with fid 0 at index 0; forums from the first response are
        // inserted after it.
        forumList.add(0, new  FavoriteForumlist("所有版块", 0));

        checkedFavorites = new LinkedHashMap<>();

        if (flId == 0) {
            showErrorView(R.string.error_nofav_exist, R.drawable.place_holder_favorite, false);
        } else {
            addDisposable(AppUtils.bindClick(binding.selectForum, this::onForumSwitchClick));

            addDisposable(AppUtils.bindClick(binding.deleteButton, this::onDeleteFolderClick));
            addDisposable(AppUtils.bindClick(binding.editButton, this::onEditFolderClick));

            addDisposable(AppUtils.bindClick(binding.deleteItem, this::onCancelFavsClick));

            addDisposable(AppUtils.bindClick(binding.moveItem, this::onMoveClick));

            // Toggling the select-all box checks or unchecks every loaded row and fills or clears
            // checkedFavorites to match.
            binding.checkAll.setOnCheckedChangeListener(this::onSelectAllChanged);

            // Posted to the view's queue so the spinner is turned on after layout, while onRefresh
            // starts the first load.
            binding.swipeContainer.post(this::showRefreshing);
            onRefresh(); // 首次加载
        }

    }

    private void onForumSwitchClick(View v) {
        showForumPopupMenu(binding.selectForum);
    }

    private void onDeleteFolderClick(View btnView) {
        showDeleteFolderDialog();
    }

    private void onEditFolderClick(View btnView) {
        showEditFolderDialog();
    }

    private void onCancelFavsClick(View btnView) {
        showCancelFavoritesDialog();
    }

    private void onMoveClick(View btnView) {
        showMoveFavoritesDialog();
    }

    private void onSelectAllChanged(CompoundButton btn, boolean checked) {
        setAllItemsChecked(checked);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate( R.menu.menu_myfav, this.menu );

        // Clicks are throttled to one per 500 ms, so a double tap cannot enter and leave manage
        // mode at once.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_manage)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::toggleManageMode));

        return super.onCreateOptionsMenu(this.menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getInstance().unregister(this);
    }

    /**
     * Enters manage mode only when the adapter has at least one item, and turns load-more off so
     * no new page arrives while rows are being picked. A second click goes through exitManageMode,
     * which also clears the picks.
     */
    private void toggleManageMode(Unit obj) throws Throwable {
        if (manageMode) {
            exitManageMode();
        } else {
            if (adapter.getItemCount() > 0) {
                manageMode = true;
                adapter.setLoadMoreEnabled(false);
                menu.getItem(0).setTitle("取消");
                setItemsShowCheck(true);
                binding.manageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Defers the reload to a later message on the current thread's looper instead of running
        // it inside the refresh callback.
        new Handler().post(this::reloadFirstPage);
    }

    /**
     * Leaves manage mode first, so checkboxes and picks from the old list are cleared before page
     * 1 replaces it.
     */
    private void reloadFirstPage() {
        page = 1;
        exitManageMode();
        loadFavorites();
    }

    /**
     * Builds one list request from the current page, forumId and flId and ties its subscription to
     * the activity. The item click listeners are set again on every call.
     */
    private void loadFavorites() {
        ApiRequest2 request2 = new ApiRequest2(new Subscriber<FavoriteData>(){

            @Override
            public void onCompleted() {
                // The load-more listener is installed only when there is more than one page; with
                // maxPage 1 the list simply ends.
                if (maxPage > 1) {
                    //判断是否到底(还有更多)
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, shows the network error with a reload button and hands control of
                // the spinner back to the user.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(FavoriteData favoriteData) {
                List<Favoritelist> ml = new ArrayList<>();
                // A count of 0 shows the empty placeholder and clears the adapter's old rows.
                if (favoriteData.count == 0) {
                    adapter.setNewData(ml);
                    showErrorView(R.string.error_nofav, R.drawable.place_holder_favorite, false);
                } else {
                    hideErrorView();
                    // maxPage is updated only here, so paging follows the latest non-empty
                    // response.
                    maxPage = favoriteData.maxpage;

                    for (FavoriteData.F fav : favoriteData.list) {
                        // Every row starts unchecked; its checkbox visibility is set later by
                        // setItemsShowCheck.
                        ml.add(new Favoritelist(fav.title, fav.realdateline, fav.author, fav.id, fav.favid, fav.typeid, false));
                    }

                    if (page == 1)
                        adapter.setNewData(ml);
                    else
                        adapter.addAll(ml);

                    // Server forums are inserted at indexes 1, 2, ..., keeping the fixed "all
                    // forums" entry first.
                    if (!forumsLoaded) {
                        int i = 1;
                        for (FavoriteData.FO forum : favoriteData.forumlist) {
                            forumList.add(i, new FavoriteForumlist(forum.name, forum.fid));
                            i++;
                        }
                        forumsLoaded = true; // 设置标志为 true
                    }
                }
                // Runs for both empty and non-empty data, so the load-more footer and the spinner
                // are always reset after a response.
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, page, forumId, flId) ;
        addSubscription(request2.getSubscription());

        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    protected void setupLoadMore() {
        // Each load-more trigger goes through loadMoreOrEnd, which checks page against maxPage.
        adapter.setOnLoadMoreListener(this::loadMoreOrEnd);
    }

    /**
     * Example: with maxPage 3, two triggers load pages 2 and 3; the next one finds page >= maxPage
     * and ends load-more instead of requesting page 4.
     */
    private void loadMoreOrEnd() {
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        page++;
        loadFavorites();
    }

    private void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    private void showErrorView(int stringId, int drawableId, boolean showReloadBtn) {
        // The error view is inflated from the stub only once. Its text, image and reload button
        // are set on every call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            // The reload click is bound only when the stub is inflated, so repeated errors do not
            // add more click handlers.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringId);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(drawableId);
        if (showReloadBtn)
            showReloadButton();
        else
            hideReloadButton();
    }

    private void hideReloadButton() {
        // Needs errorView to be inflated; it is called only from showErrorView after that is
        // certain.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void showRefreshingOnRetry() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Turns the spinner on and reloads page 1 with the current folder and forum filter.
     */
    private void onRetryClick(View v) {
        binding.swipeContainer.post(this::showRefreshingOnRetry);
        onRefresh();
    }

    private void showForumPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        populateForumMenu(popupMenu.getMenu());
        popupMenu.show();
        // 设置菜单项点击监听器
        popupMenu.setOnMenuItemClickListener(this::onForumMenuItemClick);
    }

    /**
     * All items share id 0, so the order value i is the only link from a menu item back to
     * forumList.
     */
    private void populateForumMenu(Menu menu) {
        menu.clear(); // 清除原有的菜单项

        for (int i = 0; i < forumList.size(); i++) {
            menu.add(0, 0, i, forumList.get(i).getName());
        }
    }

    private void showRefreshingAfterForumChange() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * The item's order is its forumList index. The list is then reloaded from page 1 with the new
     * fid, and onRefresh also leaves manage mode.
     */
    private boolean onForumMenuItemClick(MenuItem menuItem) {
        binding.selectForum.setText(forumList.get(menuItem.getOrder()).getName());
        forumId = forumList.get(menuItem.getOrder()).getFid();
        binding.swipeContainer.post(this::showRefreshingAfterForumChange);
        onRefresh();
        return true;
    }

    /**
     * Only the row's more button is handled; other child views are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.more_button) {
            showMoreMenu(view, position);
        }
    }

    /**
     * In manage mode a tap toggles the row: the map and the action buttons are updated before the
     * checked flag is flipped. Example: checking two rows makes the map size 2 with both buttons
     * enabled, and unchecking both brings it to 0, which disables them. Outside manage mode the
     * tap opens the thread.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (adapter.getItem(position).isShowCheck()) {
            if (adapter.getItem(position).isChecked()) {
                checkedFavorites.remove("favorite[" + adapter.getItem(position).getFavid() +"]");
                if (checkedFavorites.size() == 0) {
                    setActionButtonsEnabled(false);
                }
            } else {
                setActionButtonsEnabled(true);
                checkedFavorites.put("favorite[" + adapter.getItem(position).getFavid() +"]", adapter.getItem(position).getFavid());
            }
            adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
            adapter.notifyItemChanged(position);
        } else {
            Intent intent1;
            // The thread id and typeid together choose between the puzzle screen, the answer
            // screen and the plain thread screen; each one gets the id as "tid".
            if ((adapter.getItem(position).getId() >= 54886 && adapter.getItem(position).getTypeid() == 71)
                    || adapter.getItem(position).getTypeid() == 17) intent1 = new Intent(this, ViewthreadPuzzleActivity.class);
            else if ((adapter.getItem(position).getTypeid() == 72 && adapter.getItem(position).getId() >= 54885)
                    || adapter.getItem(position).getTypeid() == 15) intent1 = new Intent(this, ViewthreadAnswerActivity.class);
            else intent1 = new Intent(this, ViewthreadActivity.class);
            intent1.putExtra("tid", adapter.getItem(position).getId());
            startActivity(intent1);
        }
    }

    private void showMoreMenu(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_myrepeat_more, popupMenu.getMenu());
        popupMenu.show();

        // 设置菜单项点击监听器
        popupMenu.setOnMenuItemClickListener(menuItem -> onMoreMenuItemClick(position, menuItem));
    }

    private boolean onMoreMenuItemClick(int position, MenuItem menuItem) {
        // The row's favid is passed into the parameter named tid.
        showDeleteFavDialog(position, adapter.getItem(position).getFavid());
        return true;
    }

    /**
     * The positive button deletes the entry at position, and the negative one only closes the
     * dialog.
     */
    private void showDeleteFavDialog(int position, int tid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该收藏？");
        builder.setPositiveButton("确定", (dialogInterface, which) -> confirmDeleteFavorite(position, tid, dialogInterface, which));
        builder.setNegativeButton("取消", MyFavDetailActivity::dismissDeleteFavDialog);
        builder.create().show();
    }

    private static void dismissDeleteFavDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void confirmDeleteFavorite(int position, int tid, DialogInterface dialogInterface, int which) {
        deleteFavorite(position, tid);
        dialogInterface.dismiss();
    }

    /**
     * Sends the form hash and the favid. On "do_success" the row at the captured position is
     * removed, even if the list was reloaded in the meantime; any other reply shows the server's
     * message.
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
            public void onNext(MessageData item) {
                String messageval = item.messageval;
                String messagestr = item.messagestr;
                if (messageval.equals("do_success")) {
                    // Removes by the captured position, then updates threadNum and the info line.
                    adapter.removeItem(position);
                    threadNum = threadNum - 1;
                    binding.info.setText("已收藏 " + threadNum + " 篇帖子");
                    // Posts this folder's id with a change of -1, the same shape the batch delete
                    // and move use with their counts.
                    EventBus.getInstance().post(new PageInfoEvent(3,flId,-1));
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, AppUtils.getFormhash(this), tid).getSubscription());
    }

    private void setActionButtonsEnabled(boolean enabled) {
        binding.deleteItem.setEnabled(enabled);
        binding.moveItem.setEnabled(enabled);
    }

    private void setItemsShowCheck(boolean showCheck) {
        // Stops before the load-more footer, so only data rows are touched, and then redraws the
        // whole range.
        for (int i = 0; i < adapter.getItemCount() - adapter.getLoadMoreViewCount(); i++) {
            adapter.getItem(i).setShowCheck(showCheck);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Unchecking clears every pick and disables the buttons. Checking adds the favid of every
     * loaded row to the map and enables the buttons, but when there are no rows the buttons stay
     * as they were.
     */
    private void setAllItemsChecked(boolean checked) {
        // 清空已选中的收藏
        if (!checked) {
            checkedFavorites.clear();
            setActionButtonsEnabled(false);
        }
        for (int i = 0; i < adapter.getItemCount() - adapter.getLoadMoreViewCount(); i++) {
            if (checked) {
                setActionButtonsEnabled(true);
                checkedFavorites.put("favorite[" + adapter.getItem(i).getFavid() +"]", adapter.getItem(i).getFavid());
            }
            adapter.getItem(i).setChecked(checked);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void showDeleteFolderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除这个收藏夹吗？");
        // The positive button deletes the whole folder, and the negative one only closes the
        // dialog.
        builder.setPositiveButton("确定", this::confirmDeleteFolder);
        builder.setNegativeButton("取消", MyFavDetailActivity::dismissDeleteFolderDialog);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void dismissDeleteFolderDialog(DialogInterface dialogInterface, int o) {
        dialogInterface.dismiss();
    }

    private void confirmDeleteFolder(DialogInterface dialogInterface, int i) {
        deleteFolder();
        dialogInterface.dismiss();
    }

    /**
     * Sends the folder id and the form hash. On "favorite_del_success" it closes this screen and
     * posts the folder's pos, name and description with a count of 0; otherwise it shows the
     * server's message.
     */
    private void deleteFolder() {
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData item) {
                String messageval = item.messageval;
                String messagestr = item.messagestr;
                if (messageval.equals("favorite_del_success")) {
                    finish();
                    EventBus.getInstance().post(new PageInfoEvent(2, pos, favName, desc, 0));
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, flId, AppUtils.getFormhash(this), true).getSubscription());
    }

    private void showEditFolderDialog() {
        // A positive button is registered before show so the dialog creates it; after show its
        // click listener is replaced, so invalid input keeps the dialog open.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_creatfav, null);
        EditText favname = dialogView.findViewById(R.id.favname);
        favname.setText(favName);
        EditText description = dialogView.findViewById(R.id.desc);
        if (!desc.equals("0")) description.setText(desc);
        AlertDialog.Builder editFolderBuilder = new AlertDialog.Builder(this);
        editFolderBuilder.setTitle("编辑收藏夹").setView(dialogView);
        editFolderBuilder.setPositiveButton("提交", MyFavDetailActivity::doNothingDialog);
        AlertDialog dialog = editFolderBuilder.create();
        dialog.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v-> validateAndEditFolder(favname, description, dialog, v));
    }

    private static void doNothingDialog(DialogInterface dialogInterface, int i) {

    }

    /**
     * Checks in order: a name over 20 by AppUtils.getTextLength, then an empty name, then a
     * description over 100. Only input that passes all three is sent. An empty description becomes
     * "0", for example name "A" with no description sends ("A", "0").
     */
    private void validateAndEditFolder(EditText favname, EditText description, AlertDialog dialog, View view) {
        if (AppUtils.getTextLength(favname.getText().toString()) > 20) {
            ToastUtils.show("收藏夹名称字数过多");
        } else {
            if (favname.getText().toString().length() == 0) {
                ToastUtils.show("请输入收藏夹名称");
            } else {
                String desc = description.getText().toString();
                if (AppUtils.getTextLength(desc) > 100) {
                    ToastUtils.show("收藏夹简介字数过多");
                } else {
                    if (desc.length() == 0) desc = "0";
                    editFolder(favname.getText().toString(), desc);
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * On "favorite_edit_success" the stored name and description, the title and the description
     * view are all updated, and the new values are posted with the current threadNum; otherwise
     * the server's message is shown.
     */
    private void editFolder(String newName, String newDesc) {
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData item) {
                String messageval = item.messageval;
                String messagestr = item.messagestr;
                if (messageval.equals("favorite_edit_success")) {
                    favName = newName;
                    desc = newDesc;
                    setTitle(newName);
                    binding.description.setText(newDesc);
                    // "0" hides the description, matching how onCreate treats the extra.
                    binding.description.setVisibility(newDesc.equals("0") ? View.GONE : View.VISIBLE);
                    EventBus.getInstance().post(new PageInfoEvent(1, pos, newName, newDesc, threadNum));
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, flId, newName, newDesc, AppUtils.getFormhash(this)).getSubscription());

    }

    private void showCancelFavoritesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要取消收藏选中的内容吗？");
        builder.setPositiveButton("确定", this::confirmBatchDelete);
        builder.setNegativeButton("取消", MyFavDetailActivity::dismissCancelFavsDialog);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void dismissCancelFavsDialog(DialogInterface dialogInterface, int o) {
        dialogInterface.dismiss();
    }

    private void confirmBatchDelete(DialogInterface dialogInterface, int i) {
        deleteCheckedFavorites();
        dialogInterface.dismiss();
    }

    /**
     * Sends every picked key with the form hash. On success the rows whose key is in the map are
     * removed and threadNum drops by the map's size.
     */
    private void deleteCheckedFavorites() {
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData item) {
                String messageval = item.messageval;
                String messagestr = item.messagestr;
                if (messageval.equals("favorite_delete_succeed")) {
                    // Walks from the last data row down to 0, so removing a row does not shift the
                    // rows not yet visited.
                    for (int i = adapter.getItemCount() - 1 - adapter.getLoadMoreViewCount(); i >= 0; i--) {
                        if (checkedFavorites.containsKey("favorite[" + adapter.getItem(i).getFavid() +"]")) {
                            adapter.removeItem(i);
                        }
                    }
                    threadNum = threadNum - checkedFavorites.size();
                    binding.info.setText("已收藏 " + threadNum + " 篇帖子");
                    EventBus.getInstance().post(new PageInfoEvent(3,flId,-checkedFavorites.size()));
                    // Must come after the map's size is read, because leaving manage mode clears
                    // checkedFavorites.
                    exitManageMode();
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, checkedFavorites, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Restores load-more and the "批量管理" title, hides the checkboxes, clears every pick and hides
     * the action bar.
     */
    private void exitManageMode() {
        if (menu != null) {
            manageMode = false;
            adapter.setLoadMoreEnabled(true);
            menu.getItem(0).setTitle("批量管理");
            setItemsShowCheck(false);
            // 取消选中所有条目
            setAllItemsChecked(false);
            binding.manageLayout.setVisibility(View.GONE);
        }
    }

    private void showMoveFavoritesDialog() {
        // Passes the current folder and requestToken; the fragment's choice comes back as a
        // RateEvent handled by onFavMoved.
        @SuppressLint("CommitTransaction") DialogFragment dialogFragment = FavMoveFragment.newInstance(flId, requestToken);
        dialogFragment.show(getSupportFragmentManager(), "move_act");
    }

    /**
     * Acts only on events carrying this instance's requestToken. It sends the picked keys, this
     * folder's flId and event.getCount() in a folder-id position.
     */
    @Subscribe
    public void onFavMoved(RateEvent event) {

        if (event.getRate() != requestToken) {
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

            @SuppressLint({"SetTextI18n", "UnsafeIntentLaunch"})
            @Override
            public void onNext(MessageData item) {
                String messageval = item.messageval;
                String messagestr = item.messagestr;
                if (messageval.equals("favorite_move_do_success")) {
                    // Same backward removal as the batch delete, so the indexes stay valid while
                    // rows are removed.
                    for (int i = adapter.getItemCount() - 1 - adapter.getLoadMoreViewCount(); i >= 0; i--) {
                        if (checkedFavorites.containsKey("favorite[" + adapter.getItem(i).getFavid() +"]")) {
                            adapter.removeItem(i);
                        }
                    }
                    threadNum = threadNum - checkedFavorites.size();
                    binding.info.setText("已收藏 " + threadNum + " 篇帖子");
                    EventBus.getInstance().post(new PageInfoEvent(3,flId,-checkedFavorites.size()));
                    // The first event lowers this folder by the number moved, and this one raises
                    // the folder from event.getCount() by the same number; both read the size
                    // before exitManageMode clears the map.
                    EventBus.getInstance().post(new PageInfoEvent(3,event.getCount(),checkedFavorites.size()));
                    exitManageMode();
                } else {
                    ToastUtils.show(messagestr);
                }
            }
        }, checkedFavorites, flId, event.getCount()).getSubscription());
    }
}
