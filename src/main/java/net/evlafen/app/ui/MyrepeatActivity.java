/*
 * Shows the user's alternate accounts in a divided vertical list fetched through RepeatPostApi,
 * and lets a tap on an unlocked entry switch the login to that account. loadData fills the adapter
 * from the server reply, or shows a placeholder view when the reply is empty or the request fails.
 * A successful switch calls loadData(true) so the list is rebuilt. The add button opens
 * AddMyrepeatDialog, and addAccountItem appends a placeholder row for a newly added name. Requests
 * are registered through addSubscription, and the error view is inflated on first use and then
 * reused.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.RepeatPostApi;
import net.evlafen.app.adapter.MyrepeatAdapter;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Myrepeatlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.MyrepeatData;
import net.evlafen.app.widget.dialog.AddMyrepeatDialog;

public class MyrepeatActivity extends ToolbarActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private MyrepeatAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created; in this class, rows are added and
     * cleared through the adapter.
     */
    private List<Myrepeatlist> repeatList = new ArrayList<>();
    /**
     * Null until the first error is shown; after that it holds the inflated placeholder layout.
     */
    private View errorView;

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myrepeat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_myrepeat);
        // Binding must happen before mRecyclerView is used below, since the field is null until
        // then.
        ButterKnife.bind(this);

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        adapter = new MyrepeatAdapter(this, R.layout.item_friend, repeatList);
        mRecyclerView.setAdapter(adapter);

        // Passes false because the adapter is still empty, so there is nothing to clear before
        // rows are added.
        loadData(false);
    }

    @OnClick(R.id.add_myrepeat)
    public void add() {
        new AddMyrepeatDialog(MyrepeatActivity.this, this).show();
    }

    /**
     * When onSwitch is true, existing rows are cleared before the reply's rows are inserted; when
     * it is false, existing rows are left in place.
     */
    void loadData(final boolean onSwitch) {

        addSubscription(new RepeatPostApi(new Subscriber<MyrepeatData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyrepeatActivity.this, e);
                showErrorView(R.string.error_network, R.drawable.place_holder_network_error);
            }

            @Override
            public void onNext(MyrepeatData myrepeatData) {
                handleData(myrepeatData);
            }

            public void handleData(MyrepeatData myrepeatData) {
                if (myrepeatData.data.isEmpty()) {
                    showErrorView(R.string.myrepeats_nodata, R.drawable.place_holder_followee_dynamic);
                } else {
                    hideErrorView();
                    if (onSwitch) {
                        adapter.clearAll();
                    }

                    // Positions 0, 1, 2 and so on follow the reply's order, so three entries A, B
                    // and C get positions 0, 1 and 2.
                    int i = 0;
                    for (MyrepeatData.F f : myrepeatData.data) {
                        adapter.addItem(i,new Myrepeatlist(f.uuid,f.locked,f.username,f.lastswitch,f.comment,f.avatar));
                        i++;
                    }

                }
            }
        }).getSubscription());

        // Set on every loadData call. Only rows whose locked value is 0 can be switched to; the
        // others show a locked-account snackbar.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                if(adapter.getItem(i).getLocked()==0){
                    switchAccount(adapter.getItem(i).getUsername());
                }else{
                    Snackbar.make(mRecyclerView, "此马甲账号被管理员锁定", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void addAccountItem(String username) {
        hideErrorView();
        // New rows go to the end with uuid 0, unlocked, a not-yet-used last-switch text and an
        // empty avatar. Any empty-state placeholder is hidden first so the row is visible.
        adapter.appendItem(adapter.getItemCount(),new Myrepeatlist(0,0,username,"尚未使用","comment_empty",""));
    }

    void switchAccount(String username) {

        addSubscription(new RepeatPostApi(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(MyrepeatActivity.this, e);
                Snackbar.make(mRecyclerView, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MessageData messageData) {
                handleMessage(messageData);
            }

            public void handleMessage(MessageData messageData) {
                String messageVal = messageData.messageval;
                String messageStr = messageData.messagestr;

                // Only this message value counts as success, and it reloads the list in switch
                // mode; any other value shows the server's message text.
                if (messageVal.equals("login_succeed")) {
                    loadData(true);
                    Snackbar.make(mRecyclerView, R.string.message_switch_succeed, Snackbar.LENGTH_SHORT).show();

                } else {
                    Snackbar.make(mRecyclerView, messageStr, Snackbar.LENGTH_SHORT).show();
                }
            }
        },username).getSubscription());

    }

    private void showErrorView(int textRes, int imgRes) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can inflate only once and leaves the hierarchy when it does, so the
            // inflated view is cached and later calls just make it visible.
            errorView = ((ViewStub) findViewById(R.id.error_layout)).inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
