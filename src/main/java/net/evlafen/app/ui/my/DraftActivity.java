/*
 * Lists locally saved drafts from the greenDAO Draftpost table, newest Dateline first, ten rows
 * per page with load-more. loadDrafts queries one page using page and removedCount, and
 * onDraftsLoaded either replaces or appends adapter data, then re-arms the load-more listener.
 * Tapping a row offers edit, which opens the thread or reply editor, or delete behind a
 * confirmation; the menu's clear action empties the table and reloads page 1. Bus events remove or
 * replace rows by adapter position, and per-row deletes bump removedCount so the next page's
 * offset stays aligned.
 */
package net.evlafen.app.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.DraftlistAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.CountEvent;
import net.evlafen.app.event.CountRecordEvent;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.ui.action.SendThreadActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.dao.DraftpostDao;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

public class DraftActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityBaseRecyclerviewRefreshBinding binding;
    private View emptyView;
    private DraftlistAdapter adapter;
    private List<Draftpost> draftList = new ArrayList<>();
    private DaoSession daoSession;

    /**
     * page is 1-based; page 1 means the list is being rebuilt, so its data replaces the adapter
     * contents instead of being appended.
     */
    int page = 1;
    int pageSize = 10;
    // Rows deleted from the loaded pages since the first page was loaded.
    private int removedCount = 0;
    /**
     * draftRx and daoSession are set in onCreate, so queries and deletes must not run before it.
     */
    private RxDao<Draftpost, Long> draftRx;
    private RxQuery<Draftpost> draftQuery;

    private void clearAllDrafts() {

        // After the table is emptied, the callback resets to page 1 on the main thread and
        // reloads, which returns no rows and shows the empty view.
        draftRx.deleteAll().observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onDeleteAllDone(v));

    }

    // 显示删除确认弹窗
    private void showDeleteDialog(int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除草稿");
        builder.setMessage("确定删除草稿《" + adapter.getItem(pos).getTitle() + "》吗？\n删除后无法复原");
        builder.setPositiveButton("确定", (dialog, which) -> onConfirmDelete(pos, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));

        builder.create().show();

    }

    // 删除操作已完成，重置数据并重新加载草稿列表
    private void onDeleteAllDone(Void v) {
        page = 1;
        loadDrafts();
    }

    // 执行单条草稿删除，更新列表并在列表为空时显示空状态视图
    private void onConfirmDelete(int pos, DialogInterface dialog, int which) {
        // The database delete runs asynchronously while the adapter row is removed at once;
        // counting it in removedCount shifts the next page's offset back by one.
        deleteDraftById(adapter.getItem(pos).getId());
        adapter.removeItem(pos);
        removedCount++;

        if (adapter.getItemCount() == 0) {
            showEmptyView(R.string.error_nodata, R.drawable.place_holder_thread);
        }

        dialog.dismiss();
    }

    // 取消删除操作，关闭弹窗
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    // 加载草稿列表，处理空列表状态并配置加载更多功能
    private void onDraftsLoaded(List<Draftpost> list) {

        int size = list.size();
        // An empty first page clears the adapter; an empty later page falls to the else branch and
        // appends nothing.
        if (size == 0 && page == 1) {
            adapter.setNewData(new ArrayList<>());
            showEmptyView(R.string.error_nodata, R.drawable.place_holder_thread);
        }
        else{
            hideEmptyView();
            // The adapter receives new Draftpost objects built from each row's fields, not the
            // entities the query returned.
            List<Draftpost> copyList = new ArrayList<>();
            for (Draftpost dp : list) {
                Draftpost copy = new Draftpost(dp.getId(), dp.getType(), dp.getFlag(), dp.getFid(), dp.getTitle(), dp.getMessage(), dp.getTid(), dp.getPid());
                copyList.add(copy);
            }
            if (page == 1) {
                adapter.setNewData(copyList);
            } else {
                adapter.addAll(copyList);
            }
        }

        // Ends the adapter's load-more spinner whether or not rows arrived.
        adapter.loadMoreComplete();

        binding.swipeContainer.setRefreshing(false);
        // After any load the pull-to-refresh gesture is switched off; reloads of page 1 then come
        // from clearing all drafts.
        binding.swipeContainer.setEnabled(false);

        // A full page is taken to mean more may exist: with exactly 20 drafts, page 3 is queried,
        // returns 0 rows, and only then is load-more ended.
        configureLoadMore(list.size() == pageSize);

    }

    // 处理草稿列表项的点击操作，根据类型启动相应的编辑页面（发帖或回复）
    private void onDraftActionSelected(int position, DialogInterface dialogInterface, int which) {

        // which is the index into items from showActionDialog: 0 edits, 1 deletes.
        if (which == 0) {
            //编辑草稿
            if (adapter.getItem(position).getType() == 1){
                Intent intent = new Intent(this, SendThreadActivity.class);
                intent.putExtra("forum_fid", adapter.getItem(position).getFid());
                intent.putExtra("draft_id", adapter.getItem(position).getId());
                intent.putExtra("draft_pos", position);
                startActivity(intent);
            }
            else if (adapter.getItem(position).getType() == 2){
                Intent intent = new Intent(this, SendReplyActivity.class);
                intent.putExtra("fid", adapter.getItem(position).getFid());
                intent.putExtra("tid", adapter.getItem(position).getFlag());
                intent.putExtra("subject", adapter.getItem(position).getTitle());
                intent.putExtra("draft_id", adapter.getItem(position).getId());
                intent.putExtra("draft_pos", position);
                startActivity(intent);
            }

        }
        else if (which == 1) {
            //删除草稿
            showDeleteDialog(position);

        }
    }

    // 从DAO加载草稿，配置分页，并设置列表项的点击监听器
    private void loadDrafts() {

        if (page == 1) {
            removedCount = 0;
        }
        // Example: page 3 with pageSize 10 after 2 deletions gives offset 20 - 2 = 18, because the
        // remaining rows moved up by two in Dateline order and would otherwise be skipped.
        int offset = (page - 1) * pageSize - removedCount;
        draftQuery = daoSession.getDraftpostDao().queryBuilder()
                .limit(pageSize)
                .offset(offset)
                .orderDesc(DraftpostDao.Properties.Dateline)
                .rx();

        draftQuery.list().observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::onDraftsLoaded);

        String[] items = new String[]{"编辑草稿", "删除草稿"};
        // The click listener is set again on every load; items is captured so the dialog always
        // offers the same two choices.
        adapter.setOnItemClickListener((adapter1, view, pos) -> showActionDialog(items, adapter1, view, pos));

    }

    // 显示允许编辑或删除当前草稿的操作对话框
    private void showActionDialog(String[] items, BaseQuickAdapter adapter1, View view, int pos) {
        new AlertDialog.Builder(this)
                .setItems(items, (dialogInterface, which) -> onDraftActionSelected(pos, dialogInterface, which))
                .create()
                .show();
    }

    // 结束加载更多并显示已全部加载的状态
    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    // 递增页码并加载草稿列表的下一页
    private void loadNextPage() {
        page = page + 1;
        loadDrafts();
    }

    // 通过Handler投递加载更多的处理，如果没有更多数据则结束加载，否则加载下一页
    private void postLoadMoreResult(boolean has_next_page) {
        // Each branch posts to a Handler on the current thread's looper, so the end or the
        // next-page load runs after the adapter's load-more callback has returned.
        if (!has_next_page)
            new Handler().post(this::endLoadMore);
        else
            new Handler().post(this::loadNextPage);
    }

    // 配置草稿列表的加载更多监听器，根据是否还有更多页来处理逻辑
    private void configureLoadMore(boolean has_next_page) {
        // has_next_page is fixed when the listener is built; each onDraftsLoaded replaces the
        // listener with the newest page's result.
        adapter.setOnLoadMoreListener(() -> postLoadMoreResult(has_next_page));
    }

    // 在对话框确认执行清空草稿后，执行清空草稿操作并关闭弹窗
    private void onConfirmClear(DialogInterface dialogInterface, int which) {
        clearAllDrafts();
        dialogInterface.dismiss();
    }

    // 取消清空草稿操作，关闭对话框
    private static void dismissClearDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    // 处理清空按钮点击，显示确认对话框，若列表为空则显示提示
    private void onClearClicked(Unit unit) throws Throwable {
        if (adapter.getItemCount() == 0) {
            ToastUtils.show("当前无草稿");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("清空草稿");
            builder.setMessage("确定清空草稿箱吗？\n清空草稿将删除所有草稿，无法复原");
            builder.setPositiveButton("确定", this::onConfirmClear);
            builder.setNegativeButton("取消", DraftActivity::dismissClearDialog);

            builder.create().show();
        }
    }

    // 显示空状态视图，首次显示时加载视图并设置文字和图片
    private void showEmptyView(int message, int img) {
        // Once inflated, later calls just re-show the view and ignore message and img, since the
        // stub in errorLayout can be inflated only once.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView = binding.errorLayout.inflate();
        ((TextView) emptyView.findViewById(R.id.error_text)).setText(message);
        ((ImageView) emptyView.findViewById(R.id.error_img)).setImageResource(img);
    }

    // 隐藏空状态视图
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    // 根据草稿ID从数据库中删除一条草稿
    private void deleteDraftById(long id) {
        // The subscription result is not used; callers remove the adapter row without waiting for
        // this delete to finish.
        draftRx.deleteByKey(id).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    // 响应删除后的位置清理事件，删除草稿并更新列表
    @Subscribe
    public void onDraftDeleted(CountEvent event) {

        // The event position indexes the adapter's current rows, like draft_pos sent to the
        // editors; the steps mirror onConfirmDelete without a dialog.
        deleteDraftById(adapter.getItem(event.getPosition()).getId());
        adapter.removeItem(event.getPosition());
        removedCount++;

        if (adapter.getItemCount() == 0) {
            showEmptyView(R.string.error_nodata, R.drawable.place_holder_thread);
        }
    }

    // 响应草稿内容更新事件，使列表中对应项目数据发生变化
    @Subscribe
    public void onDraftUpdated(CountRecordEvent event) {

        // Replaces the row at the event's position with the event's draft, without reloading or
        // changing page.
        adapter.setItem(event.getPosition(), event.getDraft());

    }

    // Activity初始化入口，设置布局，初始化工具栏、RecyclerView和刷新控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBaseRecyclerviewRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive
        // CountEvent and CountRecordEvent only while the activity exists.
        EventBus.getInstance().register(this);

        this.setTitle("草稿箱");

        binding.rv.setHasFixedSize(true);

        // draftList is only the adapter's initial backing list; later data arrives through
        // setNewData and addAll.
        adapter = new DraftlistAdapter(R.layout.item_draft, draftList);
        binding.rv.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(lm);
        DividerItemDecoration dd = new DividerItemDecoration(this, lm.getOrientation());
        binding.rv.addItemDecoration(dd);

        daoSession = BaseApplication.getDaoSession();
        // Must be set before onRefresh, since the first load and every delete go through
        // daoSession and draftRx.
        draftRx = daoSession.getDraftpostDao().rx();

        binding.swipeContainer.setOnRefreshListener(DraftActivity.this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(DraftActivity.this, R.color.SwipeColor));
        // Posting defers setRefreshing until the container has been laid out, so the spinner shows
        // during the first load.
        binding.swipeContainer.post(this::showRefreshing);

        // Starts the first load; page is still 1, so removedCount is reset and the adapter data
        // replaced.
        onRefresh();

    }

    // 创建选项菜单，设置清空草稿按钮的点击事件处理
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_draft, menu);

        // throttleFirst keeps only the first click in each 500 ms window so rapid taps open one
        // confirmation; the subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_delete)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onClearClicked));

        return super.onCreateOptionsMenu(menu);
    }

    // Activity销毁时，取消EventBus订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    // 显示刷新指示器
    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Posted so loadDrafts runs after the current callback returns rather than inside onCreate
        // or the refresh gesture.
        new Handler().post(this::loadDrafts);
    }

}
