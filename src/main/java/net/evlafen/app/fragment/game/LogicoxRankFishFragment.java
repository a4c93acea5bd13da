/*
 * Shows a single-page ranking list fetched through LogicoxModel with the key "fish", and loads it
 * once per created view when the view is not hidden. onRefresh posts fetchRank. Its subscriber
 * first checks the stored "returnmessage" preferences. Unless msg_val is "none", it shows msg_str
 * instead of the list; otherwise it fills the adapter or shows an empty-ranking message. Tapping a
 * row opens UserProfileActivity with that row's uid and name. Errors and messages share one lazily
 * inflated view whose reload click is bound at most once, tracked by reloadBound.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LogicoxRankAdapter;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LogicoxRanklist;
import net.evlafen.app.data.LogicoxRankData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LogicoxRankFishFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentBaseRecyclerviewRefreshBinding binding;
    private LogicoxRankAdapter adapter;

    private AppCompatActivity activity;
    private View errorView;
    private boolean needsLoad;
    private boolean loaded;
    /**
     * True once the reload click is bound on the current errorView; cleared with errorView in
     * onDestroyView so a new view binds its own button.
     */
    private boolean reloadBound;
    private List<LogicoxRanklist> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        this.activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new LogicoxRankAdapter(R.layout.item_logicox_rank, items);
        binding.recyclerView.setAdapter(adapter);
        // Set before lazyLoad so this call can start the first fetch.
        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // No paging: every refresh refetches the whole list and replaces it.
        new Handler().post(this::fetchRank);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own error view
        loaded = false;
        errorView = null;
        // Reset together with errorView, because the new view's reload button has not been bound
        // yet.
        reloadBound = false;
    }

    @Override
    protected void lazyLoad() {
        if (needsLoad && !loaded && !isHidden()) {
            binding.refreshLayout.post(this::showRefreshIndicator);
            onRefresh();
            loaded = true;
            needsLoad = false;
        }
    }

    /**
     * The list is replaced on every successful reply; there is no page state.
     */
    private void fetchRank(){
        addSubscription(new LogicoxModel(new Subscriber<LogicoxRankData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The reload button is shown so the user can retry; the previous rows stay in the
                // adapter.
                showErrorView(R.string.error_network,R.drawable.place_holder_neterror,true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(LogicoxRankData data) {

                // Both values are read from the "returnmessage" preferences on every reply, so a
                // change there takes effect on the next refresh.
                String msgval = AppUtils.getPreferences(activity,"returnmessage").getString("msg_val","");
                String msgstr = AppUtils.getPreferences(activity,"returnmessage").getString("msg_str","");
                // Only the exact value "none" lets the list show; any other stored value,
                // including the default when the key is missing, shows msg_str with no reload
                // button.
                if(!msgval.equals("none")) {
                    showMessageView(msgstr, R.drawable.place_holder_common, false);
                }else {
                    // A null list is treated like an empty one, so neither fills the adapter.
                    if(data.list == null || data.list.size() == 0){
                        showMessageView("暂无排名",R.drawable.place_holder_common,false);
                    }else {
                        hideErrorView();
                        // Each entry becomes one row, in the order received.
                        List<LogicoxRanklist> itemList = new ArrayList<>();
                        for (LogicoxRankData.L entry : data.list) {
                            itemList.add(new LogicoxRanklist(
                                    2,
                                    entry.uid,
                                    entry.acc,
                                    entry.allpoints,
                                    entry.order,
                                    entry.avgtotimes,
                                    entry.avgtime,
                                    entry.username,
                                    entry.grouptitle,
                                    entry.osspath));
                        }
                        // Replaces all rows, since each reply carries the full ranking.
                        adapter.setNewData(itemList);
                    }
                }
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, "fish").getSubscription());
        // Set on every fetch, right after the request is registered and before any reply, so taps
        // work once rows are present.
        adapter.setOnItemClickListener(this::openUserProfile);
    }

    private void showRefreshIndicator() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void openUserProfile(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // Reads the row from the field adapter, not the parameter of the same name; position
        // indexes the rows set by setNewData.
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        intent.putExtra("name", this.adapter.getItem(position).getUsername());
        startActivity(intent);
    }

    private void startRefresh() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void onReloadClick(View view) {
        // Starts the spinner and refetches through onRefresh.
        binding.refreshLayout.post(this::startRefresh);
        onRefresh();
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // showMessageView calls this on every error, so without the flag each failed fetch would
        // add another click binding.
        if (!reloadBound) {
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
            reloadBound = true;
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Text, image and reload button are set on every call.
     */
    private void showErrorView(int resId, int imgResId, boolean showReloadBtn) {
        showMessageView(getString(resId), imgResId, showReloadBtn);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the stub with showErrorView; text, image and reload button are set on every call.
     */
    private void showMessageView(String str, int imgResId, boolean showReloadBtn) {
        // Unlike the list fragments, text, image and reload visibility below are applied on both
        // branches.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Inflated once per created view; onDestroyView clears errorView so the next view
            // inflates its own stub.
            errorView = binding.errorLayoutStub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(str);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
        // Errors pass true and server or empty-ranking messages pass false, so the button toggles
        // as the message changes.
        if (showReloadBtn) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }


}
