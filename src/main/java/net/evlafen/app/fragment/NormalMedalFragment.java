/*
 * Shows the medal list as a three-column grid and loads it through MedalListLoader. onCreateView
 * builds the grid and adapter, marks a load as pending and tries lazyLoad, which starts loadMedals
 * only when the fragment is visible and no load has run yet. Each response replaces the adapter's
 * contents. Tapping an item opens a MedalDetailDialog with its position, id and name, and each
 * MedalUpdateEvent from the event bus replaces the item at the given position. A failed request
 * reveals an error stub whose reload button calls loadMedals again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NormalMedalAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.NormalMedallist;
import net.evlafen.app.data.NormalMedalListData;
import net.evlafen.app.event.MedalUpdateEvent;
import net.evlafen.app.network.request.MedalListLoader;
import net.evlafen.app.ui.MedalActivity;
import net.evlafen.app.widget.RecyclerSpace;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.dialog.MedalDetailDialog;
import net.evlafen.app.widget.EventBus;

/**
 * Medal grid tab. The medals load once per view, when it first becomes visible, and single items
 * are updated in place from detail-dialog events.
 */
public class NormalMedalFragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private NormalMedalAdapter medalAdapter;
    private List<NormalMedallist> medalList = new ArrayList<>();

    private View errorView;
    private AppCompatActivity activity;
    /**
     * pendingLoad is set for each new view, and loaded records that loadMedals already ran for it,
     * so later visibility changes do not start a second request.
     */
    private boolean pendingLoad, loaded;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);
        // The host activity is cast to MedalActivity, so hosting this fragment in any other
        // activity fails here.
        activity = (MedalActivity) getActivity();

        // use a grid layout manager
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(BaseApplication.getContext(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerSpace(1, AppUtils.getColor(activity, R.color.ListDividerBgColor)));
        // Every item takes one of the three spans, so each row holds three medals.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // create an Object for Adapter
        medalAdapter = new NormalMedalAdapter(getContext(), R.layout.item_normalmedallist,  medalList);
        // set the adapter object to the Recyclerview
        mRecyclerView.setAdapter(medalAdapter);
        pendingLoad = true;
        lazyLoad();

        return view;
    }

    private void loadMedals() {
        MedalListLoader medalListLoader = new MedalListLoader(new Subscriber<NormalMedalListData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onNext( NormalMedalListData normalMedalListData) {
                // Clearing first makes a repeated response, such as one after reload, replace the
                // grid instead of adding to it; items then go to indexes 0, 1, 2 and so on.
                medalAdapter.clearData();
                int i = 0;
                for (NormalMedalListData.MedalItem medalItem: normalMedalListData.medallist) {
                    medalAdapter.addItem(i, new NormalMedallist(medalItem.medalid, medalItem.status, medalItem.name, medalItem.image));
                    i++;
                }
                hideError();
            }
        });
        addSubscription(medalListLoader.getSubscription());
        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                new MedalDetailDialog(activity, position, ((NormalMedallist)medalAdapter.getItem(position)).getMedalid(), ((NormalMedallist)medalAdapter.getItem(position)).getName()).show();
            }
        });
    }

    @Subscribe
    public void onMedalUpdateEvent(MedalUpdateEvent event) {
        // The item at the event's position is replaced with one built from the event's fields,
        // without reloading the list.
        medalAdapter.setItem(event.getPosition(), new NormalMedallist(event.getMedalid(), event.getStatus(), event.getName(), event.getImage()));
    }


    @Override
    protected void lazyLoad() {
        // All three conditions must hold: a load is pending, none has run for this view, and the
        // fragment is visible.
        if (!pendingLoad || loaded || !isVisibleToUser) return;

        loadMedals();
        loaded = true;
        pendingLoad = false;
    }

    /**
     * The stub inflates only once; later calls only make it visible, keeping the text, image and
     * reload state from the first call.
     */
    private void showError(int strId, int image, boolean show) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(strId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);
            if (show) {
                showReloadButton();
            } else {
                hideReloadButton();
            }

        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload calls loadMedals directly and skips the lazyLoad checks; the error stays
                // visible until a response arrives and onNext hides it.
                loadMedals();
            }
        });
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void ae() {
        super.ae();
        // Paired with the registration in onCreateView.
        EventBus.getInstance().unregister(this);
        // A view made again loads again, so its new adapter gets the medals and the click
        // listener, and its errors show in its own error view.
        loaded = false;
        errorView = null;
    }
}
