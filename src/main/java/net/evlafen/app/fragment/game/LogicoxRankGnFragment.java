/*
 * Shows a ranking list in a pull-to-refresh list and loads it from the network once per view, the
 * first time lazyLoad finds the view built and the fragment not hidden. Every load goes through
 * onRefresh, which posts loadData. That single request, made with the "guessnum" argument, either
 * fills the adapter or shows a message in an error view inflated from a stub, and on every outcome
 * it stops the refresh spinner. The pull gesture and the error view's reload button take this same
 * path. Tapping a row opens that user's profile.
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

/**
 * 猜数排行
 */
public class LogicoxRankGnFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Set once the first load has started, so later lazyLoad calls do not load again until the view is made again.
   */
  private boolean dataLoaded;
  /**
   * True from onCreateView until lazyLoad starts a load; together with dataLoaded it keeps one
   * view from loading twice.
   */
  private boolean viewReady;
  private AppCompatActivity activity;

  private FragmentBaseRecyclerviewRefreshBinding binding;

  private LogicoxRankAdapter adapter;
  private List<LogicoxRanklist> list = new ArrayList<>();
  /**
   * Null until the first message for the current view; kept so the stub is inflated only once per
   * view.
   */
  private View errorView;

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater,container, false);
    activity = (AppCompatActivity) getActivity();

    binding.refreshLayout.setOnRefreshListener(this);
    binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
    // Unlike the line above, this setter takes a color value, so the resource is resolved to a
    // color first.
    binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(), true, false));
    adapter = new LogicoxRankAdapter(R.layout.item_logicox_rank, list);
    binding.recyclerView.setAdapter(adapter);

    // Calling lazyLoad as soon as the view exists lets the first load start at once when the
    // fragment is not hidden.
    viewReady = true;
    lazyLoad();

    return binding.getRoot();
  }


  @Override
  public void onRefresh() {
    // Posted through a Handler on the calling thread's looper, so loadData runs after the current
    // callback returns, whether the call came from a pull, lazyLoad or the reload button.
    new Handler().post(this::loadData);
  }

  private void loadData() {
    // Each call subscribes one new request and hands it to addSubscription; the item click
    // listener below is set again after every call.
    addSubscription(new LogicoxModel(new Subscriber<LogicoxRankData>() {
      @Override
      public void onCompleted() { }

      @Override
      public void onError(Throwable e) {
        // A network failure gets the reload button (isError true); the spinner is stopped and
        // pulling re-enabled so the user can retry either way.
        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);
      }

      @Override
      public void onNext(LogicoxRankData data) {
        // Success is judged from the "returnmessage" preferences, not from data: only msg_val
        // equal to "none" counts, and any other value shows msg_str without a reload button.
        String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
        String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

        if (msg_val.equals("none")) {
          if(data.list == null || data.list.size() == 0){
            // A null or empty list is shown as a plain message without a reload button, not as an
            // error.
            showErrorMessage("暂无排名", R.drawable.place_holder_common, false);
          } else {

            // Hides a message left by an earlier load before rows are shown.
            hideErrorView();

            List<LogicoxRanklist> pt = new ArrayList<>();

            for (LogicoxRankData.L item : data.list) {
              // Each row is copied field by field; the leading 1 is the same for every row.
              pt.add(new LogicoxRanklist(1, item.uid, item.acc, item.allpoints, item.order, item.avgtotimes, item.avgtime, item.username, item.grouptitle, item.osspath));
            }

            adapter.setNewData(pt);
          }
        } else {
          showErrorMessage(msg_str, R.drawable.place_holder_common, false);
        }
        // Reached on every onNext path, so the spinner stops whether rows or a message were shown.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);
      }
    }, "guessnum").getSubscription());

    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // the view made again loads again, with its own error view
    dataLoaded = false;
    errorView = null;
  }

  @Override
  protected void lazyLoad() {
    // isHidden reflects show/hide transactions; the method is a no-op before the view is ready,
    // after its load has started, or while hidden.
    if (!viewReady || dataLoaded || isHidden()) {
      return;
    }
    // Posting to the view defers setRefreshing until the view runs its queued work, so the spinner
    // shows for this first load even though no pull started it.
    binding.refreshLayout.post(this::beginRefresh);
    onRefresh();
    dataLoaded = true;
    // Cleared so only a new onCreateView lets lazyLoad load again.
    viewReady = false;
  }


  private void hideErrorView() {
    if (errorView != null) errorView.setVisibility(View.GONE);
  }

  /**
   * Same as showErrorMessage, with the text of a string resource.
   */
  private void showError(int resId, int imgResId, boolean isError) {
    showErrorMessage(getString(resId), imgResId, isError);
  }

  /**
   * The stub is inflated on the first call; text, image and reload button are set on every call.
   */
  private void showErrorMessage(String message, int imgResId, boolean isError) {
    if (errorView == null) {
      errorView = binding.errorLayoutStub.inflate();
      // The reload click is bound once per inflated view and its disposable is handed to
      // addDisposable.
      bindReload();
    }
    errorView.setVisibility(View.VISIBLE);
    ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
    ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);

    if(isError){
      showReloadButton();
    } else {
      hideErrorReload();
    }
  }

  private void showReloadButton() {
    errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
  }

  private void bindReload() {
    addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), view -> onReloadClick(view)));
  }

  private void hideErrorReload() {
    errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
  }

  private void onReloadClick(View view) {
    // A button press does not start the spinner the way a pull does, so it is shown here before
    // taking the same path as a pull.
    binding.refreshLayout.post(this::showRefreshing);
    onRefresh();
  }

  private void showRefreshing() {
    binding.refreshLayout.setRefreshing(true);
  }

  private void beginRefresh() {
    binding.refreshLayout.setRefreshing(true);
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    Intent intent = new Intent(activity, UserProfileActivity.class);
    // The profile screen receives the row's uid and name as extras.
    intent.putExtra("uid", adapter.getItem(i).getUid());
    intent.putExtra("name", adapter.getItem(i).getUsername());
    startActivity(intent);
  }

}
