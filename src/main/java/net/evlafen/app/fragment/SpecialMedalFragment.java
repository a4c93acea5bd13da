/*
 * Shows the special medals in a RecyclerView and loads them once, the first time the view exists
 * and the page is visible. onCreateView sets up the list and adapter, sets needLoad and calls
 * lazyLoad. lazyLoad starts loadMedals only when needLoad, !loaded and isVisibleToUser all hold;
 * otherwise it waits for a later lazyLoad call. A successful result replaces the adapter's items.
 * A failure inflates an error stub whose reload button calls loadMedals again. Tapping a medal
 * opens its owner dialog, or shows a toast when the medal has no owners.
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

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SpecialMedalAdapter;
import net.evlafen.app.network.request.MedalListLoader;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.SpecialMedallist;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.ui.MedalActivity;
import net.evlafen.app.widget.dialog.SpecialMedalOwnerDialog;

public class SpecialMedalFragment extends BaseLazyFragment {


    /**
     * Assigned by a cast to MedalActivity in onCreateView, so any other host throws
     * ClassCastException. It is the context for error reports and the owner dialog.
     */
    private AppCompatActivity activity;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Stays null until the first error, which inflates stub_error into it.
     */
    private View errorView;

    private SpecialMedalAdapter adapter;
    private List<SpecialMedallist> medals = new ArrayList<>();
    /**
     * needLoad becomes true only once the view and adapter exist, so lazyLoad cannot load into a
     * null list.
     */
    private boolean needLoad;
    /**
     * Set when the first request starts, not when it succeeds, so lazyLoad never retries a failed
     * load. Only the reload button does that.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        // Must run before mRecyclerView or stub_error is used, because both are null until they
        // are bound.
        ButterKnife.bind(this, view);
        activity = (MedalActivity)getActivity();

        //设置列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new SpecialMedalAdapter(getContext(), R.layout.item_specialmedallist, medals);
        mRecyclerView.setAdapter(adapter);

        needLoad = true;
        // If the page is already visible, loading starts now. If not, nothing happens until a
        // later lazyLoad call.
        lazyLoad();
        return view;
    }

    private void loadMedals() {

        MedalListLoader mMedalListLoader = new MedalListLoader(new Subscriber() {
            @Override
            public void onNext(Object o) {
                showMedals((NormalMedalData.SpecialMedalList) o);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the network error with a reload button, then reports the throwable to
                // analytics.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
            }

            @Override
            public void onCompleted() {

            }

            void showMedals(NormalMedalData.SpecialMedalList f) {

                // Clearing first makes a reload replace the list instead of appending to it. Items
                // go in at rising positions, so three medals land at 0, 1 and 2 in the order the
                // server sent them.
                adapter.clear();
                int i = 0;
                for (NormalMedalData.SpecialMedalList.M M : f.medallist) {
                    // The owners' uid and username are copied into each item, and the click
                    // handler checks the size of the uid list.
                    adapter.addItem(i, new SpecialMedallist(M.title, M.icon, M.desc, M.owners.uid, M.owners.username));
                    i++;
                }

                hideError();
            }
        }, true);
        addSubscription(mMedalListLoader.execute());

        // The listener reads the item at the tapped position from the adapter, so it always sees
        // the current list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // With no owners there is nothing to show in the dialog, so a toast appears
                // instead.
                if(adapter.getItem(position).getUid().size() == 0){
                    ToastUtils.show("暂无人拥有");
                }else {
                    new SpecialMedalOwnerDialog(activity,
                            adapter.getItem(position).getUid(),
                            adapter.getItem(position).getUsername()).show();
                }

            }
        });

    }

    //视图创建后且页面可见时只加载一次
    @Override
    protected void lazyLoad() {
        // For example, after onCreateView but before the page is visible: needLoad is true, loaded
        // is false and isVisibleToUser is false. Nothing loads until the page becomes visible.
        if (needLoad && !loaded && isVisibleToUser) {
            loadMedals();
            loaded = true;
            needLoad = false;
        }
    }

    private void showError(int textRes, int imageRes, boolean showReload) {
        // A ViewStub can be inflated only once. Later calls just show the view again, so it keeps
        // the text, image and reload state from the first call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub_error.inflate();
        //加载失败
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        if (showReload) {
            showReload();
        } else {
            hideReload();
        }

    }

    /**
     * Called only from showError after errorView has been inflated.
     */
    private void hideReload() {
        (errorView.findViewById(R.id.error_reload)).setVisibility(View.GONE);
    }

    private void showReload() {
        ((TextView) errorView.findViewById(R.id.error_reload)).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries by calling loadMedals directly. This skips lazyLoad, whose loaded flag
                // is already true.
                loadMedals();
            }
        });
    }

    /**
     * Does nothing before the first error, because errorView is still null then.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
