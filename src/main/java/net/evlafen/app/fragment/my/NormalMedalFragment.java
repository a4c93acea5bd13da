/*
 * Shows the normal medal list as a three-column grid, fetched through MedalModel once the view
 * exists and the page is visible. onCreateView builds the grid and adapter, marks a load as needed
 * and calls lazyLoad, which starts loadMedals at most once. On success the subscriber replaces the
 * adapter's data and hides the error page; on a failed request it shows the network error page,
 * whose reload button calls loadMedals again. Tapping a cell opens MedalDetailDialog, and a
 * MedalGetEvent from the event bus replaces the item at the position the event carries.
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NormalMedalAdapter;
import net.evlafen.app.api.model.MedalModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.NormalMedallist;
import net.evlafen.app.data.NormalMedalListData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.MedalGetEvent;
import net.evlafen.app.ui.my.MedalActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.RecyclerSpace;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.MedalDetailDialog;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class NormalMedalFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewBinding binding;
    private NormalMedalAdapter adapter;
    private View errorView;
    /**
     * Holds the last fetched list. A recreated view builds its new adapter from this field, and
     * hasLoaded stays true, so lazyLoad does not fetch again.
     */
    private List<NormalMedallist> medals = new ArrayList<>();
    /**
     * onCreateView sets needsLoad and the first load sets hasLoaded. Together they make lazyLoad
     * fetch only after the views exist, and only once.
     */
    private boolean needsLoad;
    private boolean hasLoaded;

    private void loadMedals() {
        // The callbacks use adapter and binding, so this must only start after onCreateView has
        // created them. The subscription is handed to the base class through addSubscription.
        addSubscription(new MedalModel(new Subscriber<NormalMedalListData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(NormalMedalListData medalList) {
                // Each response item is copied into a new NormalMedallist. The whole list then
                // replaces the adapter's data instead of being appended to it.
                List<NormalMedallist> datas = new ArrayList<>();
                for (NormalMedalListData.M medalListItem : medalList.medallist) {
                    datas.add(new NormalMedallist(medalListItem.medalid, medalListItem.status, medalListItem.name, medalListItem.image));
                }
                medals = datas;
                adapter.setNewData(datas);
                hideErrorView();
            }
        }).getSubscription());
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void onReloadClick(View v) {
        loadMedals();
    }

    /**
     * The error layout is inflated from its stub on the first call only. Later calls just make it
     * visible again and keep the text, image and reload choice set the first time.
     */
    private void showError(int text, int drawable, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        errorView = binding.errorLayoutStub.inflate();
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
        // The dialog gets the grid position together with the medal id and name, which are read
        // from the adapter item at that position.
        MedalDetailDialog medalDetailDialog = new MedalDetailDialog(activity, position,
                adapter.getItem(position).getMedalid(), adapter.getItem(position).getName());
        medalDetailDialog.show();
    }

    @Subscribe
    public void onMedalUpdated(MedalGetEvent event) {
        // The event's position is used directly as an adapter index, so it must point into the
        // list the adapter holds now.
        int position = event.getPosition();
        adapter.setItem(position, new NormalMedallist(event.getMedalid(), event.getStatus(), event.getName(), event.getImage()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // Registered here and unregistered in onDestroyView, so a recreated view registers once.
        EventBus.getInstance().register(this);

        // The host must be a MedalActivity, or this cast throws.
        activity = (MedalActivity) getActivity();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new RecyclerSpace(1, AppUtils.getColor(activity, R.color.ListDividerBgColor)));
        adapter = new NormalMedalAdapter(activity, R.layout.item_normalmedallist, medals);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        needsLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Any of three conditions skips the load: no view has asked for one, a load has already
        // run, or the page is hidden. For example, a view created while hidden sets needsLoad,
        // returns here, and fetches on a later call once it is visible.
        if (!needsLoad || hasLoaded || !isVisibleToUser)
            return;
        loadMedals();
        hasLoaded = true;
        needsLoad = false;
    }
}
