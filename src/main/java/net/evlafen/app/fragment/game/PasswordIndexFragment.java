/*
 * Shows 25 puzzle levels in a five-column grid under a full-width header, loaded once per view
 * when lazyLoad finds the view ready and visible to the user. A successful load sets the player's
 * current level from the response and adds the header. It also posts the response's rank list as a
 * PasswordIndexListEvent, which PasswordRankFragment reads, and fills one item per level. Tapping
 * an unlocked level opens a PasswordViewFragment dialog, and each PasswordLevelEvent moves the
 * current level and redraws the items it changed. Failures show a message in an error view
 * inflated from a stub.
 */
package net.evlafen.app.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.PasswordPuzzleAdapter;
import net.evlafen.app.api.model.PasswordApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.PasswordPuzzlelist;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.PasswordIndexListEvent;
import net.evlafen.app.event.PasswordLevelEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.PasswordViewFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 关卡列表
 */
public class PasswordIndexFragment extends BaseLazyFragment {
  /**
   * Set once the first load has started, so later lazyLoad calls do nothing until the view is made again.
   */
  private boolean dataLoaded;
  /**
   * True from onCreateView until lazyLoad starts a load.
   */
  private boolean viewReady;
  private AppCompatActivity activity;

  private FragmentBaseRecyclerviewBinding binding;

  private PasswordPuzzleAdapter adapter;
  private List<PasswordPuzzlelist> list = new ArrayList<>();
  /**
   * Null until the first message for the current view; kept so the stub is inflated only once per
   * view.
   */
  private View errorView;

  private int currentLevel; //玩家当前关卡数

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);
    // Registered for PasswordLevelEvent while its view stands.
    EventBus.getInstance().register(this);

    activity = (AppCompatActivity) getActivity();

    // Five spans per row; with the span lookup below each level takes one span, so five levels fit
    // a row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
    binding.recyclerView.setLayoutManager(gridLayoutManager);
    binding.recyclerView.setHasFixedSize(true);;
    adapter = new PasswordPuzzleAdapter(activity, R.layout.item_password_puzzle, list);
    // the header spans the row, above the levels
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Example: with one header, position 0 takes all 5 spans and positions 1 to 25 take one
        // each, giving five rows of five levels.
        return position < adapter.getHeaderViewCount() ? 5 : 1;
      }
    });
    // 12 dp is converted to pixels because setPadding takes pixels.
    binding.recyclerView.setPadding(AppUtils.dp2px(activity, 12.0F), 0, AppUtils.dp2px(activity, 12.0F), 0);

    binding.recyclerView.setAdapter(adapter);

    viewReady = true;
    lazyLoad();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the register in onCreateView, so bus events stop reaching this fragment once its
    // view is gone.
    EventBus.getInstance().unregister(this);
    // the view made again loads again, with its own error view
    dataLoaded = false;
    errorView = null;
  }

  /**
   * loadData builds exactly this many items whatever the response holds.
   */
  private int totalLevels = 25; // 总关卡数

  private void loadData() {
    addSubscription(new PasswordApi(new Subscriber<PasswordindexData>() {
      @Override
      public void onCompleted() {}
      @Override
      public void onError(Throwable e) {
        // A network failure shows a message with the reload button; the grid keeps whatever it
        // already held.
        showError(R.string.error_network, R.drawable.place_holder_neterror,true);
      }

      @Override
      public void onNext(PasswordindexData data) {
        // Only msg_val equal to "none" counts as success; any other value shows msg_str without a
        // reload button.
        String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
        String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

        if (msg_val.equals("none")) {
          hideErrorView();

          // uinfo is taken as the player's current level: every item built below carries it, and
          // onItemClick compares taps against it.
          currentLevel = data.uinfo;
          addHeader();

          // The rank entries are not shown here; they go out on the bus, where
          // PasswordRankFragment stores the latest list.
          EventBus.getInstance().post(new PasswordIndexListEvent(data.rank));

          List<PasswordPuzzlelist> pt = new ArrayList<>();

          for (int i = 1; i <= totalLevels; i++) {
            // Example: with currentLevel 3, item i carries level i and now-level 3, for i from 1
            // to 25.
            pt.add(new PasswordPuzzlelist(i, currentLevel));
          }

          adapter.setNewData(pt);
        } else {
          showErrorMessage(msg_str, R.drawable.place_holder_common, false);
        }

      }

    }).getSubscription());

    // Set again after every load request.
    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
  }

  private void addHeader() {
    LayoutInflater inflater = activity.getLayoutInflater();
    // Inflated with no parent, so the layout params are set by hand to fill the width.
    View view = inflater.inflate(R.layout.view_password_header, null);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    adapter.addHeaderView(view);
  }

  @Override
  protected void lazyLoad() {
    if (!viewReady || dataLoaded) {
      return;
    }

    // If the fragment is not visible, nothing is marked, so a later lazyLoad while visible still
    // loads.
    if (isVisibleToUser) {
      loadData();
      dataLoaded = true;
      // Cleared so only a new onCreateView lets lazyLoad load again.
      viewReady = false;
    }
  }

  private void hideErrorView() {
    if (errorView != null) errorView.setVisibility(View.GONE);
  }

  private void showError(int resId, int imgResId, boolean isError) {

    showErrorMessage(getString(resId), imgResId, isError);

  }

  private void showErrorMessage(String msg, int imgResId, boolean isError) {
    if (errorView != null) {
      errorView.setVisibility(View.VISIBLE);
    } else {
      // On the first message for this view the stub is inflated and its reload click is bound;
      // later calls only show the cached view.
      errorView = binding.errorLayoutStub.inflate();
      addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), view -> onReloadClick(view)));
    }
    ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
    ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);

    if(isError){
      showReloadButton();
    } else {
      hideReload();
    }
  }


  private void showReloadButton() {
    errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
  }

  private void hideReload() {
    errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
  }


  private void onReloadClick(View view) {
    // Repeats the request directly, without showing a spinner.
    loadData();
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // Level 1 is always open; any other level opens only up to currentLevel. Example: with
    // currentLevel 3, levels 1 to 3 open the dialog and level 4 shows the toast.
    if(adapter.getItem(i).getLevel() != 1 && adapter.getItem(i).getLevel() > currentLevel){
      ToastUtils.show("您尚未解开之前的关卡，无法查看第" + adapter.getItem(i).getLevel() + "关");
    } else {
      // The item index i is passed along with the level; onLevelChanged treats an event position
      // as such an index into the adapter's data.
      PasswordViewFragment.newInstance(adapter.getItem(i).getLevel(), i, currentLevel).show(getChildFragmentManager(), "password_view");
    }
  }


  @Subscribe
  public void onLevelChanged(PasswordLevelEvent event) {
    // Events with a negative position are ignored.
    if (event.getPosition() >= 0) {
      // currentLevel follows the event, so later taps are checked against the new level.
      adapter.getItem(event.getPosition()).setNowlevel(event.getLevel());
      currentLevel = event.getLevel();
      if(event.getLevel() < 26){
        adapter.getItem(event.getPosition()+1).setNowlevel(event.getLevel()); //同时更新下一关
      }
      // notifyItemChanged takes adapter positions, which count the headers, so the header count is
      // added. Example: one header and position 4 redraw rows 5 and 6.
      adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount());
      if(event.getLevel() < 26){
        adapter.notifyItemChanged(event.getPosition() + 1 + adapter.getHeaderViewCount()); //同时刷新下一关
      }
    }
  }

}
