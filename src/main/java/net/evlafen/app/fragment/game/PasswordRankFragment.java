/*
 * Shows the rank list that PasswordIndexFragment posts as a PasswordIndexListEvent, one row per
 * entry, in a vertical list with dividers. The event only stores the entries. Rows are built in
 * lazyLoad, once per view, when the view is prepared and visible to the user, so the list shows
 * whichever entries had arrived by then. Tapping a row opens that user's profile.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.BuyRateAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.BuyRatelist;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.PasswordIndexListEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.EventBus;

/**
 * 密室排名
 */
public class PasswordRankFragment extends BaseLazyFragment {
  /**
   * Set once the list has been filled, so later visibility does not rebuild it until the view is made again.
   */
  private boolean listFilled;
  /**
   * True while a view exists: set in onCreateView and cleared in onDestroyView.
   */
  private boolean isPrepared;
  private AppCompatActivity activity;

  private BuyRateAdapter adapter;
  private List<BuyRatelist> list = new ArrayList<>();

  /**
   * Latest entries from the bus; still empty if no event has come yet, and lazyLoad then builds an
   * empty list.
   */
  private List<PasswordindexData.E> rankEntries = new ArrayList<>();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    FragmentBaseRecyclerviewBinding binding = FragmentBaseRecyclerviewBinding.inflate(inflater,container, false);
    // Registered only while the view stands, so events posted while no view exists are not
    // received.
    EventBus.getInstance().register(this);

    activity = (AppCompatActivity) getActivity();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, linearLayoutManager.getOrientation()));
    adapter = new BuyRateAdapter(R.layout.item_buyratelist, list);
    binding.recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

    isPrepared = true;
    lazyLoad();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getInstance().unregister(this);
    isPrepared = false;
    // the view made again fills its list again
    listFilled = false;
  }


  @Override
  protected void lazyLoad() {
    if (isPrepared && !listFilled && isVisibleToUser) {
        List<BuyRatelist> pt = new ArrayList<>();

        for (PasswordindexData.E item : rankEntries) {
          // The row text shows level minus one as the last level finished. Example: level 8 gives
          // "完成第 7 关". The fourth value is the same for every row.
          pt.add(new BuyRatelist(item.userid, item.username, "完成第 " + (item.level - 1) + " 关", "已通关", item.osspath));
        }

        adapter.setNewData(pt);
      // Set only after a fill, so a lazyLoad that runs while the fragment is not visible leaves it
      // false and a later visible call still fills.
      listFilled = true;
      }
  }

  @Subscribe
  public void onRankEvent(PasswordIndexListEvent event){
    // Only replaces the stored reference; rows already shown are rebuilt only when lazyLoad fills
    // a new view.
    rankEntries = event.getList();
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i){
    Intent intent = new Intent(activity, UserProfileActivity.class);
    intent.putExtra("uid", adapter.getItem(i).getUid());
    // Only the uid is passed to the profile screen.
    activity.startActivity(intent);
  }


}
