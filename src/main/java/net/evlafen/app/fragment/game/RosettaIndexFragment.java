/*
 * Shows pages of puzzles in a two-column grid under a full-width header, loaded when lazyLoad
 * first finds the view ready and visible to the user. Page 1 replaces the adapter's items and
 * later pages are appended. Once a response reports more than one page, the adapter's load-more
 * callback raises page and requests again until page reaches maxPage. A round id passed to
 * newInstance opens that round's RosettaViewFragment on the first load. Each RosettaStateEvent
 * updates one item's times and points in place, and failures show a message in an error view
 * inflated from a stub.
 */
package net.evlafen.app.fragment.game;

import android.os.Bundle;
import android.os.Handler;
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
import net.evlafen.app.adapter.RosettaPuzzleAdapter;
import net.evlafen.app.api.model.RosettaRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.RosettaPuzzlelist;
import net.evlafen.app.data.RosettaIndexData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.RosettaStateEvent;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.rosetta.RosettaViewFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Rosetta 谜题列表
 */
public class RosettaIndexFragment extends BaseLazyFragment {
  /**
   * Set once the first load has started; lazyLoad does nothing more until onDestroyView clears it.
   */
  private boolean dataLoaded;
  private boolean viewReady;
  private AppCompatActivity activity;


  private FragmentBaseRecyclerviewBinding binding;

  private RosettaPuzzleAdapter adapter;
  private List<RosettaPuzzlelist> list = new ArrayList<>();

  /**
   * Page to request next; reset to 1 along with the view.
   */
  private int page = 1;
  /**
   * Page count from the last successful response; it stays 1 until then, which leaves load-more
   * off.
   */
  private int maxPage = 1;
  /**
   * Round whose dialog opens on the first load; 0 means none, which is also the default when the
   * argument is absent.
   */
  private int roundId = 0;

  private View errorView;



  public static RosettaIndexFragment newInstance(int roid){
    Bundle data = new Bundle();
    // Read back in onCreateView and set to 0 in lazyLoad once it has been used.
    data.putInt("oproid", roid);
    RosettaIndexFragment fragment = new RosettaIndexFragment();
    fragment.setArguments(data);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);
    EventBus.getInstance().register(this);

    activity = (AppCompatActivity) getActivity();
    // Read again for every new view; after lazyLoad sets the argument to 0, a recreated view gets
    // 0 and opens no dialog.
    roundId = getArguments().getInt("oproid", 0);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
    binding.recyclerView.setLayoutManager(gridLayoutManager);
    binding.recyclerView.setHasFixedSize(true);;
    adapter = new RosettaPuzzleAdapter(activity, R.layout.item_rosetta_puzzle, list);
    // the header spans both columns, above the puzzles
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Example: with one header, position 0 takes both spans and each puzzle after it takes
        // one, two puzzles per row.
        return position < adapter.getHeaderViewCount() ? 2 : 1;
      }
    });
    binding.recyclerView.setAdapter(adapter);

    viewReady = true;
    lazyLoad();


    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getInstance().unregister(this);
    // the view made again loads again, from page 1 (which replaces the list), with its own error view
    dataLoaded = false;
    page = 1;
    errorView = null;
  }

  private void loadData() {
    addSubscription(new RosettaRequest(new Subscriber<RosettaIndexData>() {
      @Override
      public void onCompleted() {
        // Load-more is attached only when there is more than one page, and the listener is set
        // again after each completed request.
        if(maxPage > 1) setupLoadMore();
      }

      @Override
      public void onError(Throwable e) {
        // The reload button calls loadData with page unchanged, so a failed page is requested
        // again.
        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
      }

      @Override
      public void onNext(RosettaIndexData data) {
        String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
        String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

        if (msg_val.equals("none")) {
          hideErrorView();

          // maxPage follows every successful response, so onLoadMoreRequested compares against the
          // latest count.
          maxPage = data.maxpage;

          List<RosettaPuzzlelist> pt = new ArrayList<>();

          for (RosettaIndexData.D item : data.data) {
            pt.add(new RosettaPuzzlelist(item.roid, item.level, item.reward, item.price, item.starttime, item.endtime, item.point));
          }

          // Example: with maxPage 3, page 1 replaces the items, and pages 2 and 3 are each
          // appended after the current data.
          if (page == 1) {
            adapter.setNewData(pt);
          } else {
            adapter.addData(adapter.getData().size(), pt);
          }

          addHeader();
          adapter.loadMoreComplete();
        } else {
          // Any msg_val other than "none" shows msg_str without the reload button.
          showErrorMessage(msg_str, R.drawable.place_holder_common, false);
        }
      }
    }, page).getSubscription());

    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
  }

  private void addHeader() {
    LayoutInflater inflater = activity.getLayoutInflater();
    View view = inflater.inflate(R.layout.view_game_header, null);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    adapter.addHeaderView(view);
  }

  @Override
  protected void lazyLoad() {
    if (!viewReady || dataLoaded) {
      return;
    }

    if (isVisibleToUser) {
      loadData();
      // The dialog gets position -1, which onRosettaStateEvent ignores, and the argument is set to
      // 0 so a recreated view does not open it again.
      if (roundId > 0) {
        RosettaViewFragment.newInstance(roundId,-1).show(getChildFragmentManager(), "rosetta_view");
        getArguments().putInt("oproid", 0);
      }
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
    loadData();
  }

  private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // The item index i is passed with the round id; onRosettaStateEvent treats an event position
    // as such an index.
    RosettaViewFragment.newInstance(adapter.getItem(i).getRoid(), i).show(getChildFragmentManager(), "rosetta_view");
  }

  protected void setupLoadMore() {
    adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
  }

  private void onLoadMoreRequested() {
    // Example: with maxPage 3 and page 3 already loaded, load-more is ended; with page 2 it loads
    // page 3. Both branches are posted so they run after the adapter's callback returns.
    if(page >= maxPage) {
      new Handler().post(this::endLoadMore);
    } else {
      new Handler().post(this::loadNextPage);
    }
  }

  private void endLoadMore() {
    adapter.loadMoreEnd(true);
  }

  private void loadNextPage() {
    // page is raised before the request, so loadData sends the new page and onNext appends it
    // rather than replacing the list.
    page ++;
    loadData();
  }


  @Subscribe
  public void onRosettaStateEvent(RosettaStateEvent event) {
    // Negative positions, such as the -1 given to the dialog opened from roundId, are ignored.
    if (event.getPosition() >= 0) {
      adapter.getItem(event.getPosition()).setEndtime(event.getEndtime());
      adapter.getItem(event.getPosition()).setStarttime(event.getStarttime());
      // Points change only for a positive value, while start and end times are always taken from
      // the event.
      if(event.getPoint() > 0) adapter.getItem(event.getPosition()).setPoint(event.getPoint());
      // The header count turns the data index into an adapter position.
      adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount());
    }
  }

}
