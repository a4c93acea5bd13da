/*
 * Shows the user's fixed-term deposits as a paged list. It offers a form to start a new deposit
 * and, when the server reports no bank account, a form to open one. lazyLoad starts loadBankList
 * once per view. On the first page a response clears the adapter and adds a header that holds the
 * deposit form and list title, and rows are then appended at positions derived from page and tpp.
 * page and maxPage are shared across loading, paging, retry, deposit and event paths: paging
 * raises page, and the other paths reset it to 1 before reloading. Event-bus registration in
 * onCreateView is paired with unregistration in onDestroyView, which also resets loaded, page and
 * errorView so a recreated view starts over.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.BankfixAdapter;
import net.evlafen.app.network.request.ApiCall;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Bankfixlist;
import net.evlafen.app.event.BankRefreshEvent;
import net.evlafen.app.event.RefreshEvent;
import net.evlafen.app.data.BankData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialog.BankfixDialog;

public class BankfixFragment extends BaseLazyFragment {

    @BindView(R.id.bank_bankpass) TextInputLayout bankBankPass;
    @BindView(R.id.bank_bankpass2) TextInputLayout bankBankPass2;
    @BindView(R.id.bank_bankpass_input) TextInputEditText bankBankPassInput;
    @BindView(R.id.bank_bankpass2_input) TextInputEditText bankBankPass2Input;
    @BindView(R.id.rv) RecyclerView mRecyclerView;

    @BindView(R.id.bank_noaccount) NestedScrollView bankNoAccount;

    /**
     * True once the list has been requested for the current view; it gates both lazyLoad and
     * onDataRefresh.
     */
    private boolean loaded;
    private AppCompatActivity activity;

    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the error stub is first inflated. A ViewStub inflates only once, so later errors
     * reuse this view; onDestroyView clears it for the next view.
     */
    private View errorView;
    /**
     * Points at the title in the newest header. handleData writes it on every page, relying on the
     * page-1 response having created a header first.
     */
    private TextView listTitle;

    /**
     * page is 1-based and is the page the next loadBankList requests; maxPage is overwritten from
     * every list response.
     */
    private int page = 1;
    private int maxPage = 1;

    private BankfixAdapter adapter;
    /**
     * Backing list handed to the adapter; rows reach it only through adapter calls.
     */
    private List<Bankfixlist> bankList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_fix, container, false);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        LinearLayoutManager lLayout = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(lLayout);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), lLayout.getOrientation(), false, false));

        adapter = new BankfixAdapter(getContext(), R.layout.item_bankfix, bankList);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Requests page `page` of the "fix" list and applies the result in the subscriber. Each call
     * also sets the item child click listener again on the same adapter.
     */
    private void loadBankList() {
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleData((BankData) o);
            }

            public void handleData(BankData data) {
                hideError();
                if (data.mybankstatus == 0) { // 尚未开户
                    // The no-account panel replaces the list, so nothing else in the response is
                    // used on this branch.
                    bankNoAccount.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    if (page == 1) // 需要刷新
                        adapter.clearAll();
                    if(page == 1) // 添加Header
                        addHeader(data.fix_myshow);

                    // Stored before onCompleted runs, so the paging check there sees this
                    // response's page count.
                    maxPage = data.maxpage; // 重置翻页
                    if (data.datalist.size() == 0) {
                        listTitle.setText("无定期存款记录");
                    } else {
                        listTitle.setText("定期存款记录");
                        // First row position for this page: with page 3 and tpp 10, rows go to
                        // positions 20 through 29, one per datalist entry.
                        int i = page * data.tpp - data.tpp; // 起始位置
                        for (BankData.F item : data.datalist) {
                            adapter.appendItem(i, new Bankfixlist(item.id, item.opnum, item.cur_accrual, item.begintimeshow, item.endtimeshow, item.rate));
                            i++;
                        }
                    }

                    mRecyclerView.setVisibility(View.VISIBLE);
                    bankNoAccount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted() {
                // The load-more listener is only set when the server reports more than one page; a
                // single-page list never pages. The loading row asks again only once a page is in.
                adapter.loadMoreComplete();
                if (maxPage > 1) { // 如果有多页，则添加加载更多
                    setLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error view offers a reload button, which restarts from page 1.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }
        };
        addSubscription(new ApiCall(subscriber, "fix", page).execute());

        // item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback parameter hides the field of the same name, so the fragment's
                // adapter is reached through the outer instance to look up the row's id.
                int itemId = BankfixFragment.this.adapter.getItem(position).getId();
                new BankfixDialog(activity, itemId, position).show();
            }
        });
    }

    // 添加Header
    private void addHeader(String myShow) {
        // Inflated without a parent, so layout params are set by hand: full width, height wrapping
        // the content.
        View headerView = activity.getLayoutInflater().inflate(R.layout.view_bank_fix_header, null);
        headerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        TextView fixMyShow = headerView.findViewById(R.id.bank_fix_myshow);
        AppCompatButton fixSubmit = headerView.findViewById(R.id.bank_fix_submit);

        TextInputLayout bankNum = headerView.findViewById(R.id.banknum);
        TextInputLayout bankPass = headerView.findViewById(R.id.bank_pass);
        TextInputLayout dayNum = headerView.findViewById(R.id.daynum);

        TextInputEditText bankNumInput = headerView.findViewById(R.id.banknum_input);
        TextInputEditText bankPassInput = headerView.findViewById(R.id.bank_pass_input);
        TextInputEditText dayNumInput = headerView.findViewById(R.id.daynum_input);

        // The server's text is rendered as HTML markup rather than shown as raw tags.
        fixMyShow.setText(Html.fromHtml(myShow));
        fixSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 提交数据
                // The listener captures this header's own fields, so a later header's form never
                // feeds an older one's submit.
                submitDeposit(bankNum, dayNum, bankPass, bankNumInput, bankPassInput, dayNumInput);
            }
        });

        // Assigned before the header is attached; the rest of handleData then sets this title's
        // text.
        listTitle = headerView.findViewById(R.id.bank_fix_list_title);
        adapter.addHeaderView(headerView);
    }

    // 加载更多监听器
    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is loaded, loading more is switched off in a posted message
                // instead of inside the callback.
                if (page >= maxPage) { // 上限制
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // The next page is requested after a 1000 ms delay; page is raised inside the
                    // runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page += 1; // 页码++
                            loadBankList(); // 重新加载
                        }
                    }, 1000);
                }
            }
        });
    }

    // 提交定期存款申请
    private void submitDeposit(final TextInputLayout bankNum, final TextInputLayout dayNum, final TextInputLayout bankPass, final TextInputEditText bankNumInput, final TextInputEditText bankPassInput, final TextInputEditText dayNumInput) {
        // Fields are checked in order amount, days, password, and the first failure stops the
        // submit. Fields that passed have their error cleared. Example: amount "abc" reports
        // invalid, "0" reports zero, days "29" is rejected and "30" passes.
        final String bankNumStr = bankNumInput.getText().toString();
        final String bankPassStr = bankPassInput.getText().toString();
        final String dayNumStr = dayNumInput.getText().toString();

        if (bankNumStr.length() == 0) {
            bankNum.setError("操作金额不得为空");
            return;
        } else if (!isInt(bankNumStr)) {
            bankNum.setError("操作金额无效");
            return;
        } else if (Integer.parseInt(bankNumStr) <= 0) {
            bankNum.setError("操作金额不得为0");
            return;
        } else {
            bankNum.setErrorEnabled(false);
        }

        if (dayNumStr.length() == 0) {
            dayNum.setError("天数不得为空");
            return;
        } else if (!isInt(dayNumStr)) {
            dayNum.setError("天数无效");
            return;
        } else if (Integer.parseInt(dayNumStr) < 30) {
            dayNum.setError("天数不得小于30天");
            return;
        } else {
            dayNum.setErrorEnabled(false);
        }

        if (bankPassStr.length() == 0) {
            bankPass.setError("密码不得为空");
            return;
        } else {
            bankPass.setErrorEnabled(false);
        }

        // The HUD is shown now and is dismissed in both the result and error callbacks;
        // onCompleted leaves it alone.
        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("操作中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).setDimAmount(0.6f).show();

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleMessage((MessageData) o);
            }

            public void handleMessage(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // Dismissed before branching, so both success and server-side failure release the
                // HUD.
                hud.dismiss();
                if (messageval.equals("action_success")) {
                    listTitle.setText("定期存款记录");
                    listTitle.setVisibility(View.VISIBLE);
                    bankNumInput.setText("");
                    bankPassInput.setText("");
                    dayNumInput.setText("");
                    bankNum.clearFocus();
                    bankPass.clearFocus();
                    dayNum.clearFocus();

                    // A successful deposit restarts the list at page 1, so the new record appears
                    // after clearAll and a fresh header.
                    page = 1;
                    loadBankList();

                    ToastUtils.show("操作完成");
                } else {
                    // For any other result the server's own message text is shown as given.
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show("网络连接错误");
                hud.dismiss();
            }
        };

        // Amount and days are parsed again from strings already validated above.
        addSubscription(new ApiCall(subscriber, "fix", "in", Integer.parseInt(bankNumStr), Integer.parseInt(dayNumStr), bankPassStr).execute());
    }

    /**
     * Accepts a leading sign, so "-5" counts as an int and is then stopped by the positive-amount
     * check.
     */
    private static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 开户按钮被点击
    @OnClick(R.id.bank_banksubmit)
    public void kaihu_submit() {
        final String bankPass = bankBankPassInput.getText().toString();
        final String bankPass2 = bankBankPass2Input.getText().toString();

        // If either password is empty, the error is shown on the first field, even when only the
        // confirmation is blank.
        if (bankPass.length() == 0 || bankPass2.length() == 0) {
            bankBankPass.setError("密码不得为空");
            return;
        } else {
            bankBankPass.setErrorEnabled(false);
        }

        if (!(bankPass2.equals(bankPass))) {
            bankBankPass2.setError("两次输入的密码不一致");
            return;
        } else {
            bankBankPass2.setErrorEnabled(false);
        }

        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("开户中", AppUtils.getColor(activity, R.color.hud_text_color))
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color)).setDimAmount(0.6f).show();

        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleMessage((MessageData) o);
            }

            public void handleMessage(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                hud.dismiss();
                if (messageval.equals("open_success")) {
                    // This fragment is registered on the bus, so onDataRefresh receives the event
                    // and reloads page 1 if a load has already happened.
                    EventBus.getInstance().post(new BankRefreshEvent());
                    ToastUtils.show("银行开户完成");
                } else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络连接错误");
                hud.dismiss();
            }
        };

        // Both password entries are sent, though they have already been checked to match.
        addSubscription(new ApiCall(subscriber, "open", bankPass, bankPass2).execute());
    }

    @Override
    protected void lazyLoad() {
        // The list is fetched once per view, on the first load while visible; later loads come from
        // paging, the retry button, a deposit or a BankRefreshEvent.
        if (!loaded && isVisibleToUser) {
            loadBankList();
            loaded = true;
        }
    }

    /**
     * When the error view already exists, only its visibility changes. The message, image and
     * reload button set by the first call stay as they were.
     */
    private void showError(int message, int img, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub_error.inflate();
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(message);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(img);
        if (showReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry starts over at page 1; the next successful response hides the
                        // error view through hideError.
                        page = 1;
                        loadBankList();
                    }
                });
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onItemRefresh(RefreshEvent refreshEvent) {
        // Refreshes adapter rows starting at the event's position, passing position and position +
        // 1 as the range.
        adapter.notifyRangeChanged(refreshEvent.getPosition(), refreshEvent.getPosition() + 1);
    }

    // 数据刷新
    @Subscribe
    public void onDataRefresh(BankRefreshEvent refreshEvent) {
        // Events that arrive before the first load are ignored, so they cannot fetch ahead of
        // lazyLoad.
        if(loaded) {
            page = 1;
            loadBankList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Reset so that the next view loads again from page 1 and inflates its own error stub.
        loaded = false;
        page = 1;
        errorView = null;
    }
}
