/*
 * Lets the user pick a page to jump to. The constructor inflates the layout, binds the recycler
 * view, fills the adapter with numbers in order, and registers a handler that closes the sheet
 * before announcing the choice.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.event.LevelEvent;
import net.evlafen.app.widget.EventBus;

/**
 * Bottom sheet with a 5-column grid of page numbers. Tapping one posts LevelEvent.
 */
public class PasswordJumpDialog extends BottomSheetDialog {
  private List<Integer> pageNumbers = new ArrayList<>();
  private JumpLevelAdapter adapter;
  @BindView(R.id.rv) RecyclerView mRecyclerView;

  public PasswordJumpDialog(@NonNull Context context, int pages) {
    super(context);
    setContentView(getLayoutInflater().inflate(R.layout.view_jumplevel, null));
    ButterKnife.bind(this);

    GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    adapter = new JumpLevelAdapter(context, R.layout.item_floorjump, pageNumbers);
    mRecyclerView.setAdapter(adapter);
    int id = 0;
    // Fills 1 through pages minus 1: pages of 4 gives 1, 2 and 3, and pages of 1 or less leaves
    // the grid empty. id is the insertion index, so items go in ascending order.
    for(int i = 1; i < pages; i++){
      adapter.addItem(id, i);
      id++;
    }

    adapter.setOnItemClickListener((quickAdapter, view, position) -> {
      dismiss();
      // Position 0 holds page 1, so position plus one is the number shown: tapping the third cell
      // sends 3.
      EventBus.getInstance().post(new LevelEvent(position + 1  ));
    });
  }

  public class JumpLevelAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public JumpLevelAdapter(Context context, int layoutResId, List<Integer> data) {
      super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
      // Concatenating with an empty string passes the number as text, so 12 shows as 12.
      holder.setText(R.id.pagenum, item + "");
    }
  }
}
