/*
 * Lists locally stored view history from the greenDAO ViewHistory table, newest first, in pages of
 * fifteen. A shared page counter sets the query offset, and refresh or clear resets it to 1. Each
 * full page that arrives posts the load of the next one, so loading continues until a short page
 * ends it. A persisted history-enabled flag gates refresh and the menu actions. While it is off,
 * an error view offers a 开启 button that turns it back on. Tapping a row opens a thread, engram or
 * profile screen chosen by the entry's type.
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

import com.jakewharton.rxbinding4.view.RxMenuItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HistoryAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewRefreshBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.utils.AppUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

public class HistoryActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener  {

    private HistoryAdapter adapter;
    /**
     * Backing list handed to the adapter at construction. Later pages go through setNewData and
     * addAll.
     */
    private List<ViewHistory> items = new ArrayList<>();

    /**
     * Gates refresh, clear and close. It is read from AppUtils in onCreate and set to true by
     * enableHistory.
     */
    private boolean historyEnabled;
    /**
     * Null until the ViewStub is first inflated. Because a stub inflates once, every later access
     * reuses this view.
     */
    private View errorView;
    private ActivityBaseRecyclerviewRefreshBinding binding;

    /**
     * Persists the disabled setting, inflates the error view if needed, and switches it to the
     * closed-history message with the 开启 button.
     */
    private void showClosedHistoryError() {
        AppUtils.setHistoryEnabled(this, false);
        if (errorView == null) {
            inflateErrorView();
        }
        TextView tvTextView = errorView.findViewById(R.id.error_text);
        tvTextView.setText(R.string.error_closehistory);
        showEnableButton();
    }

    private DaoSession daoSession;
    private RxDao<ViewHistory, Long> rxDao;
    /**
     * Rebuilt on every loadHistory call with that page's limit and offset.
     */
    private RxQuery<ViewHistory> rxQuery;

    /**
     * The result is observed on the main thread because resetAndLoad touches the adapter.
     * Reloading page 1 of an empty table then shows the no-data view.
     */
    private void clearHistory() {
        rxDao.deleteAll().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::resetAndLoad);
    }

    /**
     * Assumes the error view is already inflated.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The Void parameter only matches the emission of deleteAll and is ignored.
     */
    private void resetAndLoad(Void v) {
        page = 1;
        loadHistory();
    }

    private void stopRefreshing() {
        binding.swipeContainer.setRefreshing(false);
    }

    /**
     * An empty first page shows the no-data view. Otherwise every row is copied, and a null or
     * empty subject becomes the literal text "null". Example: page 1 with 15 rows replaces the
     * list and posts a load of page 2. Page 2 with 4 rows is appended and ends loading.
     */
    private void onHistoryLoaded(List<ViewHistory> viewHistory) {
        if (viewHistory.size() == 0 && page == 1) {
            showErrorView(R.string.error_nodata, R.drawable.place_holder_thread, false);
        } else {
            hideErrorView();
            List<ViewHistory> tmpData = new ArrayList<>();
            for (ViewHistory vh : viewHistory) {
                String title = vh.getSubject();
                if (vh.getSubject() == null || vh.getSubject().equals("")) {
                    title = "null";
                }
                tmpData.add(new ViewHistory(vh.getId(), vh.getTid(), title, vh.getDateline(), vh.getType(), vh.getPage(), vh.getFid(), vh.getTypeid()));
            }
            if (page == 1) {
                adapter.setNewData(tmpData);
            } else {
                adapter.addAll(tmpData);
            }
        }
        adapter.loadMoreComplete();
        binding.swipeContainer.setEnabled(true);
        // The spinner is stopped 220 ms later rather than at once, after swiping has been
        // re-enabled.
        new Handler().postDelayed(this::stopRefreshing, 220);
        // A full page of 15 means more rows may exist. Any shorter page, including an empty one,
        // ends paging.
        handleLoadMore(viewHistory.size() == pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // The meaning of each field depends on type. For type 0, tid holds the thread id and
        // page the page. For type 2, tid is the doid and page the uid. For type 3, tid is the uid
        // and subject the user name.
        if (this.adapter.getItem(position).getType() == 0) {
            // Puzzle and answer threads open in their own viewers
            if (this.adapter.getItem(position).getTid() >= 54886 && this.adapter.getItem(position).getFid() == 71 || this.adapter.getItem(position).getFid() == 17) {
                // Since && binds tighter than ||, fid 17 opens the puzzle viewer for any tid,
                // while fid 71 needs a tid of 54886 or more. For example, fid 71 with tid 50000
                // falls through to the next test.
                intent = new Intent(this, ViewthreadPuzzleActivity.class);
            } else if (this.adapter.getItem(position).getFid() == 72 && this.adapter.getItem(position).getTid() >= 54885 || this.adapter.getItem(position).getFid() == 15) {
                // Likewise, fid 15 opens the answer viewer for any tid, while fid 72 needs a tid
                // of 54885 or more. Everything else opens the plain thread viewer.
                intent = new Intent(this, ViewthreadAnswerActivity.class);
            } else {
                intent = new Intent(this, ViewthreadActivity.class);
            }
            intent.putExtra("tid", this.adapter.getItem(position).getTid());
            intent.putExtra("page", this.adapter.getItem(position).getPage());
            startActivity(intent);
        } else if (this.adapter.getItem(position).getType() == 2) {
            Intent intent1 = new Intent(this, EngramDetailActivity.class);
            intent1.putExtra("doid", this.adapter.getItem(position).getTid());
            intent1.putExtra("uid", this.adapter.getItem(position).getPage());
            startActivity(intent1);
        } else if (this.adapter.getItem(position).getType() == 3) {
            Intent intent2 = new Intent(this, UserProfileActivity.class);
            intent2.putExtra("name", this.adapter.getItem(position).getSubject());
            intent2.putExtra("uid", this.adapter.getItem(position).getTid());
            startActivity(intent2);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * The page is incremented before the query, so loadHistory computes the offset of the new
     * page.
     */
    private void loadNextPage() {
        page++;
        loadHistory();
    }

    /**
     * Posting defers the next step until the current callback, including the adapter update, has
     * returned.
     */
    private void handleLoadMore(boolean canLoadMore) {
        if (!canLoadMore) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * Ignored while history is off. Otherwise it asks for confirmation, and only the positive
     * button clears.
     */
    private void onClearClicked(Unit event) throws Throwable {
        if (!historyEnabled) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除记录");
        builder.setMessage("确定清除浏览历史记录吗？");
        builder.setPositiveButton("确定", this::confirmClear);
        builder.setNegativeButton("取消", HistoryActivity::dismissClearDialog);
        builder.create().show();
    }

    private static void dismissClearDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmClear(DialogInterface dialog, int whichButton) {
        clearHistory();
        dialog.dismiss();
    }

    private void onCloseClicked(Unit event) throws Throwable {
        if (!historyEnabled) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("关闭功能");
        builder.setMessage("关闭后你的浏览历史将被清空，且不会再进行记录");
        builder.setPositiveButton("确定关闭", this::confirmClose);
        builder.setNegativeButton("取消", HistoryActivity::dismissCloseDialog);
        builder.create().show();
    }

    private static void dismissCloseDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears the table, then persists the disabled setting and swaps the message to the
     * closed-history text with the 开启 button.
     */
    private void confirmClose(DialogInterface dialog, int whichButton) {
        clearHistory();
        showClosedHistoryError();
        dialog.dismiss();
    }

    /**
     * When history is off, the spinner is stopped and swiping stays possible, but nothing is
     * queried.
     */
    private void refreshHistory() {
        if (!historyEnabled) {
            stopRefreshing();
            binding.swipeContainer.setEnabled(true);
            return;
        }
        page = 1;
        loadHistory();
    }

    /**
     * Re-enables recording both in the field and in the stored setting. It then shows the no-data
     * text and hides the button without querying.
     */
    private void enableHistory(TextView tvTextView, View button) {
        historyEnabled = true;
        AppUtils.setHistoryEnabled(this, true);
        tvTextView.setText(R.string.error_nodata);
        hideReloadButton();
    }

    /**
     * The offset comes from the 1-based page. For example, page 3 gives (3 - 1) * 15 = 30, so rows
     * 31 to 45 by descending Dateline are read.
     */
    private void loadHistory() {
        int offset = (page - 1) * pageSize;
        rxQuery = daoSession.getViewHistoryDao()
                .queryBuilder()
                .limit(pageSize).offset(offset)
                .orderDesc(ViewHistoryDao.Properties.Dateline)
                .rx();
        rxQuery.list().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryLoaded);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void setLoadMoreListener(boolean canLoad) {
        adapter.setOnLoadMoreListener(() -> handleLoadMore(canLoad));
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Text, image and button are set on every show; the 开启 click is bound once, when the view is
     * inflated.
     */
    private void showErrorView(int textRes, int imageRes, boolean showEnable) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            inflateErrorView();
        }
        TextView tvErrorText = errorView.findViewById(R.id.error_text);
        tvErrorText.setText(textRes);
        ImageView ivImage = errorView.findViewById(R.id.error_img);
        ivImage.setImageResource(imageRes);
        if (showEnable) {
            showEnableButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Reuses the reload button as the enable button. The error view must already be inflated.
     */
    private void showEnableButton() {
        TextView tvReload = errorView.findViewById(R.id.error_reload);
        tvReload.setText("开启");
        tvReload.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the 开启 click here, once per inflation. The subscription goes to addDisposable, and the
     * text view is captured for enableHistory.
     */
    private void inflateErrorView() {
        errorView = binding.errorLayout.inflate();
        TextView tvErrorText = errorView.findViewById(R.id.error_text);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), view -> enableHistory(tvErrorText, view)));
    }

    /**
     * 1-based page last requested. loadHistory, refresh, clear and load-more all read or reset it.
     */
    int page = 1;
    /**
     * Also the full-page threshold that decides whether to keep loading.
     */
    int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseRecyclerviewRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        EventBus.getInstance().register(this);

        setTitle("最近浏览");

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        binding.rv.setHasFixedSize(true);
        adapter = new HistoryAdapter(R.layout.item_history, items);
        binding.rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addItemDecoration(
            new DividerItemDecoration(this, layoutManager.getOrientation()));

        // The DAO must be ready before onRefresh, whose posted refresh queries through daoSession.
        daoSession = BaseApplication.getDaoSession();
        rxDao = daoSession.getViewHistoryDao().rx();

        historyEnabled = AppUtils.isHistoryEnabled(this);
        if (historyEnabled) {
            onRefresh();
        } else {
            showErrorView(R.string.error_closehistory, R.drawable.place_holder_thread, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        long timeMills = 500;
        Observable<Unit> deleteMenu = RxMenuItem.clicks(menu.findItem(R.id.action_delete));
        // throttleFirst passes the first tap and drops any others within 500 ms, so a quick double
        // tap opens one dialog.
        addDisposable(deleteMenu.throttleFirst(timeMills, TimeUnit.MILLISECONDS)
                .subscribe(this::onClearClicked));
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_close)).throttleFirst(timeMills, TimeUnit.MILLISECONDS)
                .subscribe(this::onCloseClicked));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * The refresh is posted rather than run directly, so it also works when called from onCreate
     * before the first layout.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::refreshHistory);
    }
}
