/*
 * Shows the special medal list as a vertical list, fetched through MedalModel once the view exists
 * and the page is visible. onCreateView builds the list and adapter, marks a load as needed and
 * calls lazyLoad, which starts loadMedals at most once. On success each medal is copied into the
 * adapter together with its owners' ids, names and avatars. On a failed request the network error
 * page appears, with a reload button that loads again. Tapping a row opens a sheet listing the
 * medal's owners, or shows a toast when it has none.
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

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SpecialMedalAdapter;
import net.evlafen.app.api.model.MedalModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.SpecialMedallist;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.ui.my.MedalActivity;
import net.evlafen.app.widget.bottomsheetdialog.SpecialMedalOwnerSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class SpecialMedalFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewBinding binding;
    private SpecialMedalAdapter adapter;
    private View errorView;
    /**
     * Keeps the last fetched list, so a recreated view's adapter starts from it; lazyLoad does not
     * fetch a second time.
     */
    private List<SpecialMedallist> medals = new ArrayList<>();
    /**
     * onCreateView sets needsLoad and the first load sets hasLoaded, so lazyLoad fetches only
     * after the views exist and only once.
     */
    private boolean needsLoad;
    private boolean hasLoaded;

    private void loadMedals() {
        // Unlike the normal medal page, MedalModel gets true as a second argument, and the
        // subscriber expects a NormalMedalData.SpecialMedalList. The callbacks use adapter and
        // binding, so this must start after onCreateView.
        addSubscription(new MedalModel(new Subscriber<NormalMedalData.SpecialMedalList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(NormalMedalData.SpecialMedalList medalList) {
                List<SpecialMedallist> datas = new ArrayList<>();
                for (NormalMedalData.SpecialMedalList.M specialMedal : medalList.medallist) {
                    // Each item stores the title, icon and description together with the owners
                    // object's uid, username and avatar fields. Those three owner values are later
                    // passed together to the owner sheet.
                    datas.add(new SpecialMedallist(specialMedal.title, specialMedal.icon,
                            specialMedal.desc, specialMedal.owners.uid, specialMedal.owners.username, specialMedal.owners.avatar));
                }
                medals = datas;
                adapter.setNewData(datas);
                hideErrorView();
            }
        }, true).getSubscription());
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
     * The stub is inflated on the first call only. Later calls just make the error page visible
     * again and keep the text, image and reload choice from the first time.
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
        TextView pageErrorReload = (TextView) errorView.findViewById(R.id.error_reload);
        pageErrorReload.setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView
                .findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // An empty uid collection means nobody holds the medal, so a toast is shown instead of the
        // sheet. Otherwise the sheet receives the item's uid, username and avatar values.
        if (adapter.getItem(position).getUid().size() == 0) {
            ToastUtils.show("暂无人拥有");
        } else {
            SpecialMedalOwnerSheetDialog dialog = new SpecialMedalOwnerSheetDialog(activity,
                    adapter.getItem(position).getUid(), adapter.getItem(position).getUsername(),
                    adapter.getItem(position).getAvatar());
            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // The host must be a MedalActivity, or this cast throws.
        activity = (MedalActivity) getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SpecialMedalAdapter(activity, R.layout.item_specialmedallist, medals);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        needsLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Skips the load when no view has asked for one, a load has already run, or the page is
        // hidden. A view created while hidden therefore waits for a later visible call to fetch.
        if (!needsLoad || hasLoaded || !isVisibleToUser)
            return;
        loadMedals();
        hasLoaded = true;
        needsLoad = false;
    }
}
