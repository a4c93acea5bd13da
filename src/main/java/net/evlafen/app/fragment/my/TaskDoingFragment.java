/*
 * Shows the tasks in progress as a list, fetched through TaskModel with the "doing" argument the
 * first time the page is visible after its view exists. loadTasks fills the adapter, shows a
 * no-data page when the count is zero, or shows a network error page whose reload button calls
 * loadTasks again. Tapping a row opens TaskDetailDialog with that task's id, name, reward and
 * icon. A single loaded flag and an adapter null check gate the load.
 */
package net.evlafen.app.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TaskAdapter;
import net.evlafen.app.api.model.TaskModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Tasklist;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.TaskDetailDialog;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class TaskDoingFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewBinding binding;
    private TaskAdapter adapter;
    private View errorView;

    /**
     * This field is the adapter's starting list. Responses replace the adapter's data through
     * setNewData and never write back to this field.
     */
    private List<Tasklist> tasks = new ArrayList<>();
    /**
     * onCreateView also calls lazyLoad, so a visibility callback from the base class that arrives
     * before onCreateView, while adapter is still null, is retried once the adapter exists.
     */
    private boolean loaded;

    private void loadTasks(boolean refresh) {
        // The callbacks use adapter and binding, which lazyLoad guarantees exist before this runs.
        // The "doing" argument selects which tasks TaskModel returns to this page.
        addSubscription(new TaskModel(new Subscriber<TaskData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(TaskData taskData) {
                // A zero count shows the no-data page without a reload button.
                if (taskData.count == 0) {
                    showError(R.string.error_nodata_task, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Each response item is copied into a Tasklist. The detail dialog later
                    // receives only the id, name, reward and icon from it.
                    List<Tasklist> dataList = new ArrayList<>();
                    for (TaskData.F taskItem : taskData.tasklist) {
                        dataList.add(new Tasklist(taskItem.taskid, taskItem.name, taskItem.description, taskItem.taskreward, taskItem.icon, taskItem.csc));
                    }
                    adapter.setNewData(dataList);
                }
            }
        }, "doing").getSubscription());
        // Item clicks are wired only here, not in onCreateView, so rows respond only after the
        // first load has started.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void onReloadClick(View v) {
        loadTasks(true);
    }

    /**
     * The stub inflates only once; each call sets the message, image and reload choice again.
     */
    private void showError(int text, int drawable, boolean reload) {
        if (errorView == null) {
            errorView = binding.errorLayoutStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView pageErrorText = (TextView) errorView.findViewById(R.id.error_text);
        pageErrorText.setText(text);
        ImageView pageErrorImg = (ImageView) errorView.findViewById(R.id.error_img);
        pageErrorImg.setImageResource(drawable);
        if (reload){
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The reload click is bound through AppUtils, and the returned disposable is handed to the
        // base class with addDisposable.
        addDisposable(AppUtils.bindClick(errorView
                .findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // All four values are read from the adapter item at the tapped position.
        TaskDetailDialog dialog = new TaskDetailDialog(activity, adapter.getItem(position).getTaskid(),
                adapter.getItem(position).getName(), adapter.getItem(position).getTaskreward(),
                adapter.getItem(position).getIcon());

        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // Any AppCompatActivity can host this page; the medal pages instead require a
        // MedalActivity.
        activity = (AppCompatActivity) getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(),
                true, false));
        // The last TaskAdapter argument is true here and false in TaskNewFragment.
        adapter = new TaskAdapter(activity, R.layout.item_tasklist, tasks, true);
        binding.recyclerView.setAdapter(adapter);
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Skips when a load has already run, the page is hidden, or onCreateView has not yet made
        // the adapter. For example, a call while hidden returns here, and a later visible call
        // does the one load. loaded is never cleared, so a recreated view does not fetch again.
        if (loaded || !isVisibleToUser || adapter == null)
            return;
        loadTasks(false);
        loaded = true;
    }
}
