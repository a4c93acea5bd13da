/*
 * Displays one tab of tasks in a RecyclerView, with the tab picked by the page number passed to
 * newInstance. onCreateView binds the views, attaches a TasklistAdapter over the datas list and
 * marks the fragment prepared. lazyLoad then requests the tab's task type once the fragment is
 * also visible. The request's subscriber fills the adapter or, on an empty result or a network
 * error, inflates the error stub with a message and image. While resumed, the fragment listens on
 * the event bus: a login reloads the tab and a logout shows a login prompt.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TasklistAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Tasklist;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.event.LoginEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.network.request.TaskListRequest;
import net.evlafen.app.ui.TaskActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialog.TaskdetailDialog;

public class TaskFragment extends BaseLazyFragment {

    /**
     * Key under which newInstance stores the page number that onCreate reads back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private List<Tasklist> datas = new ArrayList<>();
    private TasklistAdapter mAdapter;

    /**
     * Set once the view and adapter exist, and cleared after the first load, so lazyLoad fetches
     * at most once per created view.
     */
    private boolean isPrepared;
    private View errorView;
    private TaskActivity activity;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;
    /**
     * 1 shows "new" tasks and 2 shows "doing" tasks; any other value sends no request and leaves
     * the list empty.
     */
    private int page;

    /**
     * 新建实例
     */
    public static TaskFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check: the fragment must be created through newInstance, or
        // getArguments() returns null and this line throws.
        page = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpost,container,false);
        ButterKnife.bind(this, view);
        // The host must be a TaskActivity; otherwise the cast throws ClassCastException.
        activity = (TaskActivity) getActivity();


        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));

        mAdapter = new TasklistAdapter(BaseApplication.getContext(), R.layout.item_tasklist, datas);
        mRecyclerView.setAdapter(mAdapter);

        isPrepared = true;
        // Loads at once if the fragment is already visible; if it is not, the isVisibleToUser
        // check in lazyLoad turns this call into a no-op.
        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Needs both a ready view and the inherited isVisibleToUser flag. For example, a hidden
        // tab with a built view returns here and keeps isPrepared true for a later call.
        if (!isPrepared || !isVisibleToUser) {
            return;
        }
        loadByPageType();
        isPrepared = false;
    }

    private void loadByPageType() {
        switch (page) {
            case 1:
                requestTasks("new", false);
                break;
            case 2:
                requestTasks("doing", false);
                break;
        }
    }

    /**
     * 请求任务列表
     */
    private void requestTasks(String type, final boolean isLoadMore) {
        Subscriber mSubscriber = new Subscriber<TaskData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // The error is reported to analytics with the host activity before the network
                // placeholder is shown.
                MobclickAgent.reportError(activity,e);
                showError(R.string.error_network, R.drawable.place_holder_network_error);
            }

            @Override
            public void onNext(TaskData taskData) {
                handleData(taskData);
            }

            private void handleData(final TaskData data) {

                // A response with count 0 shows the empty-task placeholder and adds nothing to the
                // list.
                if(data.count == 0) {
                    showError(R.string.error_nodata_task, R.drawable.place_holder_dynamic);
                }
                else {
                    // Clears the adapter before inserting unless isLoadMore is set; every caller
                    // shown passes false.
                    if(!isLoadMore) {
                        mAdapter.a();
                    }
                    // Items are inserted from index 0 in response order.
                    int pos = 0;
                    for(TaskData.TaskItem item : data.tasklist) {
                        mAdapter.a(pos, new Tasklist(item.taskid, item.name, item.description, item.taskreward));
                        pos++;
                    }
                }
            }
        };
        addSubscription(new TaskListRequest(mSubscriber, type).execute());
        // The listener is set again on every request. A click opens a detail dialog built from the
        // task id, name and reward of the clicked position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                TaskdetailDialog dialog = new TaskdetailDialog(activity, mAdapter.b(position).getTaskid(),mAdapter.b(position).getName(),mAdapter.b(position).getTaskreward());
                dialog.show();
            }
        });
    }

    /**
     * Only the first call inflates the stub; every call makes it visible and sets the given
     * message and image.
     */
    private void showError(int messageRes, int imgeRes) {
        if(errorView == null) {
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView text = (TextView) errorView.findViewById(R.id.error_text);
        text.setText(messageRes);
        ImageView img = (ImageView) errorView.findViewById(R.id.error_img);
        img.setImageResource(imgeRes);
    }

    private void hideError() {
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The error view is hidden even when the event reports a logged-out state; only a
        // logged-in event reloads the current tab.
        hideError();
        if(event.isLoggedIn()) {
            loadByPageType();
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Shows the login prompt placeholder over the list.
        showError(R.string.error_nologin, R.drawable.place_holder_followee_dynamic);
        mAdapter.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so login and logout events sent while
        // the fragment is paused are not handled.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }
}
