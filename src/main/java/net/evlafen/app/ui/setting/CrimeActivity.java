/*
 * Shows a paged list of a user's violation records fetched through CrimeApi, and on the signed-in
 * user's own list lets them pay to remove a record. onCreate picks the target uid, wires the
 * RecyclerView adapter and calls loadCrimeList. Each response fills or extends the adapter and
 * stores maxPage, and onCompleted registers load-more while pages remain, so page and maxPage are
 * the state that drives paging. Tapping a row asks the server for the removal price in
 * showDeleteDialog; confirming calls deleteCrime, and a success removes the row. An error view is
 * inflated on the first failure or empty result, and its reload button reruns loadCrimeList.
 */
package net.evlafen.app.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CrimeAdapter;
import net.evlafen.app.api.model.CrimeApi;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Crimelist;
import net.evlafen.app.data.CrimeData;
import net.evlafen.app.data.DelCrimeData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityBaseRecyclerviewBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class CrimeActivity extends ToolbarActivity {

    private ActivityBaseRecyclerviewBinding binding;
    /**
     * Kept from the options menu callbacks; onPrepareOptionsMenu reassigns it on each call.
     */
    private Menu menu;

    private View errorView;
    /**
     * Whose records are listed; comparing it with the signed-in uid gates the delete menu item and
     * the row taps.
     */
    private int uid;
    /**
     * Initial backing list handed to the adapter; later pages go through adapter calls rather than
     * this field.
     */
    private List<Crimelist> crimeList = new ArrayList<>();

    private CrimeAdapter adapter;

    /**
     * One-based page that the next loadCrimeList call requests; loadNextPage advances it.
     */
    private int page = 1;
    /**
     * Taken from the last response; it starts at 1, so load-more is never registered before the
     * first page arrives.
     */
    private int maxPage = 1;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBaseRecyclerviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        setTitle("违规记录");

        // Without a "uid" extra the screen shows the signed-in user's own records, which turns on
        // the owner-only features.
        uid = getIntent().getIntExtra("uid", AppUtils.getUid(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        adapter = new CrimeAdapter(R.layout.item_crime, crimeList);
        binding.rv.setAdapter(adapter);

        loadCrimeList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_crime, this.menu);

        // throttleFirst passes the first click and drops the rest for 500 ms, so a double tap
        // opens the rules dialog once; the subscription goes to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_del_crime)).throttleFirst(500 , TimeUnit.MILLISECONDS)
                .subscribe(this::onDeleteClicked));
        return super.onCreateOptionsMenu(this.menu);
    }

    private void onDeleteClicked( Unit unit) throws Throwable {
        showDeleteRules();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Item 0 of the inflated menu is shown and enabled only when the listed uid is the
        // signed-in one.
        if (uid == AppUtils.getUid(this)) {
            this.menu.getItem(0).setVisible(true);
            this.menu.getItem(0).setEnabled(true);
        } else {
            this.menu.getItem(0).setVisible(false);
            this.menu.getItem(0).setEnabled(false);
        }
        return super.onPrepareOptionsMenu(this.menu);
    }

    private void loadCrimeList() {
        // Requests page `page` for `uid`; the subscription is handed to addSubscription.
        addSubscription(new CrimeApi( new Subscriber<CrimeData>(){

            @Override
            public void onCompleted() {
                // Load-more is registered only when more than one page exists and this one is not
                // the last: with maxPage 3 it is registered after page 1 but not after page 3.
                if (maxPage > 1) {
                    if (page < maxPage) {
                        registerLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(CrimeData crimeData) {
                // An empty list shows the no-records placeholder with the reload button hidden.
                if (crimeData.clist.isEmpty()) {
                    showErrorView(R.string.error_nocrime, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Copies each CrimeData.C into a Crimelist in the order dateline, statu,
                    // content, title, type, cid.
                    List<Crimelist> crime = new ArrayList<>();
                    for(CrimeData.C crimeRecord : crimeData.clist){
                        Crimelist crimelist = new Crimelist(
                                crimeRecord.dateline,
                                crimeRecord.statu,
                                crimeRecord.content,
                                crimeRecord.title,
                                crimeRecord.type,
                                crimeRecord.cid
                        );
                        crime.add(crimelist);
                    }
                    // Page 1 replaces the adapter data, so a reload of page 1 starts fresh; later
                    // pages are appended.
                    if (page == 1) {
                        adapter.setNewData(crime);
                    } else {
                        adapter.addAll(crime);
                    }
                    adapter.loadMoreComplete();
                    // Read later by onCompleted and onLoadMoreRequested to decide whether more
                    // pages remain.
                    maxPage = crimeData.maxpage;
                    addTipHeader("→ 点击此处了解学院总版规");
                }
            }
        }, uid, page).getSubscription());

        // The row click listener is set right after the request is sent, whether or not it
        // succeeds, and only for the owner.
        if (uid == AppUtils.getUid(this)) {
            adapter.setOnItemClickListener(this::onCrimeItemClick);
        }
    }

    private void addTipHeader(String tipText) {
        // Inflated with no parent, so the layout params are set by hand below.
        View tipHeader = getLayoutInflater().inflate(R.layout.view_crimelist_header, null);
        ((TextView) tipHeader.findViewById(R.id.crimeTipHeader)).setText(Html.fromHtml(tipText));
        tipHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clicking the header opens the thread given in openThread.
        addDisposable(AppUtils.bindClick(tipHeader, this::openThread));
        adapter.addHeaderView(tipHeader);
    }

    private void openThread(View view) {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        // A fixed thread id, the same for every user.
        intent.putExtra("tid", 86826);
        startActivity(intent);
    }

    private void onCrimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the activity's adapter field, not the parameter of the same name, to read the cid
        // at the tapped position.
        showDeleteDialog(this.adapter.getItem(position).getCid(), position);
    }

    /**
     * Asks the server for the cost and monthly count for this cid first, and builds the dialog
     * only when the answer arrives.
     */
    private void showDeleteDialog(int cid, int position) {
        addSubscription(new CrimeApi( new Subscriber<DelCrimeData>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(DelCrimeData deleteCrime) {

                String message;

                // At three or more removals this month the dialog is only informative; with
                // monthtimes 2 it shows the price with cancel and continue.
                if (deleteCrime.monthtimes >= 3) {
                    message = "30 天内最多只允许消除 3 次违规记录。";
                } else {
                    message = "本次消除违规记录需要支付 " + deleteCrime.price+" 英镑，是否继续？";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(CrimeActivity.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                if (deleteCrime.monthtimes >= 3) {
                    builder.setPositiveButton("知道了", (dialog, which) -> dialog.dismiss());
                } else {
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("继续", (dialog, which) -> {
                        // The removal runs only after the user confirms; position is the one
                        // captured at tap time.
                        deleteCrime(cid, position);
                        dialog.dismiss();
                    });
                }
                builder.show();
            }
        }, cid).getSubscription());
    }

    private void deleteCrime(int cid, int position) {
        // Sends the cid together with the form hash from AppUtils.
        addSubscription(new CrimeApi( new Subscriber<MessageData>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData deleteCrimeResult) {
                String messageval = deleteCrimeResult.messageval;
                String messageStr = deleteCrimeResult.messagestr;
                // Success is an exact match of messageval with the success text, which removes the
                // row; any other result shows messagestr as a toast.
                if (messageval.equals("消除成功")) {
                    adapter.removeItem(position);
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, cid, AppUtils.getFormhash(this)).getSubscription());
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // The page is advanced before the request, so loadCrimeList fetches the next page and
        // onNext appends it because page is no longer 1.
        page++;
        loadCrimeList();
    }

    private void onLoadMoreRequested() {
        // With page 3 and maxPage 3 this ends load-more; either way the step is posted to a
        // Handler so it runs after the current adapter callback returns.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
            return;
        }
        new Handler().post(this::loadNextPage);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showDeleteRules() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消除违规记录");
        // The rules say only records of deleted posts can be removed, at most 3 in 30 days, and
        // the cost doubles each time.
        builder.setMessage("点击你想要消除的违规记录进行操作即可。\n\r" +
                "1. 仅允许消除被删帖的违规记录；\n\r" +
                "2. 30 天内仅允许消除 3 次；\n\r" +
                "3. 消除所耗费的英镑逐次翻倍。");
        builder.setPositiveButton("知道了", (dialog, which) -> dismissDialog(dialog, which));
        builder.show();
    }

    /**
     * Every call sets the text, image and reload button and makes the inflated view visible.
     */
    private void showErrorView(int textId, int drawableId, boolean retry) {
        // Inflated only once; the reload click is bound only then, so repeated errors don't stack
        // click handlers.
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView)errorView.findViewById(R.id.error_text)).setText(textId);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(drawableId);
        if (retry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideErrorView() {
        // errorView exists only after showErrorView has run once, so before that there is nothing
        // to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showReloadButton() {
        // Needs errorView already inflated; it is only called from showErrorView after that has
        // happened.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onReloadClick( View view) {
        // Reloads the current page value, which is not always page 1.
        loadCrimeList();
    }

    private void registerLoadMore() {
        // Connects the adapter's load-more callback to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }
}
