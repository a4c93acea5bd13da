/*
 * Shows new tasks as a list, fetched through TaskModel with the "new" argument once the view
 * exists and the page is visible. onCreateView builds the list and adapter, sets needsLoad and
 * calls lazyLoad, which starts loadTasks at most once. A response with a zero count shows the
 * no-data page without a reload button, and any other response replaces the adapter's data. A
 * failed request shows the network error page, whose reload button loads again. Tapping a row
 * opens TaskDetailDialog for that task.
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

public class TaskNewFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewBinding binding;
    private TaskAdapter adapter;
    private View errorView;

    /**
     * The adapter's starting list. Responses go to the adapter through setNewData and are not
     * written back here.
     */
    private List<Tasklist> tasks = new ArrayList<>();
    /**
     * onCreateView sets needsLoad and the first load sets hasLoaded, so lazyLoad fetches only
     * after the views exist and only once.
     */
    private boolean needsLoad;
    private boolean hasLoaded;

    private void loadTasks() {
        // The "new" argument selects which tasks TaskModel returns to this page. The callbacks use
        // adapter and binding, so this must run after onCreateView.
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
                // A zero count shows the no-data page with the reload button hidden, and the
                // adapter's data is left as it was.
                if (taskData.count == 0) {
                    showError(R.string.error_nodata_task, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Each response item is copied into a Tasklist, and the list replaces the
                    // adapter's data.
                    List<Tasklist> dataList = new ArrayList<>();
                    for (TaskData.F taskItem : taskData.tasklist) {
                        dataList.add(new Tasklist(taskItem.taskid, taskItem.name, taskItem.description, taskItem.taskreward, taskItem.icon, taskItem.csc));
                    }
                    adapter.setNewData(dataList);
                }
            }
        }, "new").getSubscription());
        // Item clicks are wired only here, so rows respond only after the first load has started.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void onReloadClick(View v) {
        loadTasks();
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
        addDisposable(AppUtils.bindClick(errorView
                .findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The id, name, reward and icon all come from the adapter item at the tapped position.
        TaskDetailDialog dialog = new TaskDetailDialog(activity, adapter.getItem(position).getTaskid(),
                adapter.getItem(position).getName(), adapter.getItem(position).getTaskreward(),
                adapter.getItem(position).getIcon());

        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(),
                true, false));
        // Same adapter and layout as TaskDoingFragment, but with false as the last argument.
        adapter = new TaskAdapter(activity, R.layout.item_tasklist, tasks, false);
        binding.recyclerView.setAdapter(adapter);
        needsLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Skips when no view has asked for a load, a load has already run, or the page is hidden.
        // A view created while hidden therefore fetches only on a later call made while visible.
        if (!needsLoad || hasLoaded || !isVisibleToUser)
            return;
        loadTasks();
        hasLoaded = true;
        needsLoad = false;

    }
}
