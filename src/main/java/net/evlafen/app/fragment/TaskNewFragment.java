/*
 * Lists new tasks, requested from TaskListLoader with "new", in a divided RecyclerView. The first
 * load happens once the view exists and the page is visible. onCreateView builds the list and
 * adapter, sets needLoad and calls lazyLoad. lazyLoad starts loadTasks only while needLoad,
 * !loaded and isVisibleToUser all hold. A result with count zero shows a no-data placeholder
 * without a reload button. Any other result clears the adapter and inserts the tasks in order. A
 * network failure shows a placeholder whose reload button calls loadTasks again. Tapping a task
 * opens its detail dialog.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TaskListAdapter;
import net.evlafen.app.network.request.TaskListLoader;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Tasklist;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.widget.dialog.TaskdetailDialog;
import net.evlafen.app.widget.DividerItemDecoration;

public class TaskNewFragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Stays null until the first call to showError.
     */
    private View errorView;

    private TaskListAdapter adapter;
    private List<Tasklist> tasks = new ArrayList<>();
    /**
     * needLoad becomes true only after the adapter exists, which keeps lazyLoad from loading
     * before the view is built.
     */
    private boolean needLoad;
    /**
     * Set when the request starts, not when it succeeds. After a failure, only the reload button
     * tries again.
     */
    private boolean loaded;

    private AppCompatActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, view);
        // Used as the context for error reports and the detail dialog.
        activity = (AppCompatActivity)getActivity();

        //设置列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                mLayoutManager.getOrientation(), true, false));
        adapter = new TaskListAdapter(getContext(), R.layout.item_tasklist, tasks, false);
        mRecyclerView.setAdapter(adapter);

        needLoad = true;
        // Loads at once if the page is already visible. Otherwise it waits for a later lazyLoad
        // call.
        lazyLoad();
        return view;
    }

    /**
     * Used for both the first load and the retry, so it has no reload flag.
     */
    private void loadTasks() {
        TaskListLoader taskListLoader=new TaskListLoader(new Subscriber() {
            @Override
            public void onNext(Object o) {
                showTasks((TaskData)o);
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onCompleted() {

            }

            void showTasks(TaskData F) {
                if (F.count == 0) {
                    // With no tasks the old items stay in the adapter, under the no-data
                    // placeholder.
                    showError(R.string.error_nodata_task, R.drawable.place_holder_common, false);
                } else {
                    hideError();
                    // Clearing on every non-empty result makes a retry replace the list. With
                    // three tasks, the list ends up holding exactly those three, at 0, 1 and 2.
                    adapter.clear();
                    int i = 0;
                    for (TaskData.F f : F.tasklist) {
                        adapter.insertItem(i, new Tasklist(f.taskid, f.name, f.description, f.taskreward, f.icon, f.csc));
                        i++;
                    }
                }
            }
        }, "new");
        addSubscription(taskListLoader.execute());
        // The listener reads the item at the tapped position from the adapter, so it matches the
        // list currently shown.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                new TaskdetailDialog(activity,
                        adapter.getItem(position).getTaskid(),
                        adapter.getItem(position).getName(),
                        adapter.getItem(position).getTaskreward(),
                        adapter.getItem(position).getIcon()).show();
            }
        });
    }

    /**
     * The stub inflates only once. Later calls reshow the view and update its text, image and
     * reload button.
     */
    private void showError(int textRes, int imageRes, boolean showReload) {
        // Inflating the stub makes its view visible, so only the reuse branch has to set VISIBLE.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        //加载失败或无数据
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        // Only the network error gets a reload button; the no-data case hides it.
        if (showReload) {
            showReload();
        } else {
            hideReload();
        }

    }

    private void hideReload() {
        (errorView.findViewById(R.id.error_reload)).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries by calling loadTasks directly, because lazyLoad will not load again once
                // loaded is true.
                loadTasks();
            }
        });
    }

    private void hideError() {
        // Does nothing before the first error, because errorView is still null.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //视图创建后且页面可见时只加载一次
    @Override
    protected void lazyLoad() {
        // For example, if onCreateView runs while the page is hidden, needLoad is true but
        // isVisibleToUser is false, so the load waits.
        if (needLoad && !loaded && isVisibleToUser) {
            loadTasks();
            loaded = true;
            // Cleared together with loaded being set, so later lazyLoad calls do nothing.
            needLoad = false;
        }
    }
}
