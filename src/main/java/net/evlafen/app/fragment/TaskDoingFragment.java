/*
 * Lists in-progress tasks, requested from TaskListLoader with "doing", in a divided RecyclerView.
 * onCreateView only sets up the list and adapter; it does not call lazyLoad. The first lazyLoad
 * call made while isVisibleToUser is true starts loadTasks(false) and sets loaded. A result with
 * count zero shows a no-data placeholder without a reload button. Any other result inserts the
 * tasks, clearing old ones first when reload is true. A network failure shows a placeholder whose
 * reload button calls loadTasks(true). Tapping a task opens its detail dialog.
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

public class TaskDoingFragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Stays null until showError first inflates the stub.
     */
    private View errorView;

    private TaskListAdapter adapter;
    private List<Tasklist> tasks = new ArrayList<>();
    /**
     * Set as soon as the first request starts, so lazyLoad triggers at most one load.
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
        adapter = new TaskListAdapter(getContext(), R.layout.item_tasklist, tasks, true);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * reload is true only from the reload button. In that case old items are cleared before the
     * new ones are inserted.
     */
    private void loadTasks(final boolean reload) {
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
                // With no tasks the adapter is left as it was, and the no-data placeholder covers
                // the list.
                if (F.count == 0) {
                    showError(R.string.error_nodata_task, R.drawable.place_holder_common, false);
                } else {
                    hideError();
                    // On the first load (reload false) nothing is cleared, so new items go in at
                    // position 0 onward, ahead of any already present.
                    if(reload){
                        adapter.clear();
                    }
                    int i = 0;
                    for (TaskData.F f : F.tasklist) {
                        // Example: with two tasks, the first is inserted at 0 and the second at 1,
                        // keeping the server's order.
                        adapter.insertItem(i, new Tasklist(f.taskid, f.name, f.description, f.taskreward, f.icon, f.csc));
                        i++;
                    }
                }
            }
        }, "doing");
        addSubscription(taskListLoader.execute());
        // The dialog gets the tapped item's id, name, reward and icon, read from the adapter at
        // that position.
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
     * The stub inflates only once. Later calls reuse it and update the text, image and reload
     * button.
     */
    private void showError(int textRes, int imageRes, boolean showReload) {
        if (errorView == null) {
            errorView = stub_error.inflate();
        }
        // Visibility is set on every call, so a view hidden by hideError appears again. Its text
        // and image are also updated on every call.
        errorView.setVisibility(View.VISIBLE);
        //加载失败或无数据
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        // Only the network error offers a reload; the no-data case hides the button.
        if (showReload) {
            showReload();
        } else {
            hideReload();
        }

    }

    /**
     * Runs only after showError has inflated errorView.
     */
    private void hideReload() {
        (errorView.findViewById(R.id.error_reload)).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true so the retry replaces the list instead of adding to it.
                loadTasks(true);
            }
        });
    }

    /**
     * Does nothing before the first error, because errorView is still null.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //页面可见时只加载一次
    @Override
    protected void lazyLoad() {
        // There is no needLoad check here. Loading depends only on visibility and the loaded flag.
        if (!loaded && isVisibleToUser) {
            loadTasks(false);
            loaded = true;

        }
    }
}
